/*
 * Holds one experiment entry: a name, a data string, and two callbacks the holder can run to
 * delete or load it.
 */
package com.github.prilavio.kneeapp.data;

public class ExperimentData {
    public String name;
    public String data;
    public Runnable actionDelete;
    public Runnable actionLoad;

    public ExperimentData(String name, String data, Runnable actionDelete, Runnable actionLoad) {
        this.name = name;
        this.data = data;
        this.actionDelete = actionDelete;
        this.actionLoad = actionLoad;
    }
}
