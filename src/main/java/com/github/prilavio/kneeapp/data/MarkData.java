/*
 * Display form of one mark: name, start and end times, color, and callbacks the holder runs to
 * delete or select it.
 */
package com.github.prilavio.kneeapp.data;

public class MarkData {
    public String name;
    /**
     * Start and end are stored as given; nothing here checks that start comes before end.
     */
    public double start;
    public double end;
    public String color;
    public Runnable actionDelete;
    public Runnable actionSelect;

    public MarkData(String name, double start, double end, String color, Runnable actionDelete, Runnable actionSelect) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.color = color;
        this.actionDelete = actionDelete;
        this.actionSelect = actionSelect;
    }
}
