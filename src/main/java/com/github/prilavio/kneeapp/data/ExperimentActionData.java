/*
 * Pairs an int name value with a Runnable action for one experiment option.
 */
package com.github.prilavio.kneeapp.data;

public class ExperimentActionData {
    public int name;
    public Runnable action;

    public ExperimentActionData(int name, Runnable action) {
        this.name = name;
        this.action = action;
    }
}
