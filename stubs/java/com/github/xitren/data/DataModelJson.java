// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data;

/**
 * JSON form of a recording: one row of samples per line, and the marks as parallel arrays
 * (mark i is start[i], finish[i], name[i], channel[i], color[i], label_color[i]).
 */
public class DataModelJson {
    public String signal_type;
    public String person_name;
    public double[][] data;
    public String[] data_label;
    public int[] channel;
    public int[] start;
    public int[] finish;
    public String[] name;
    public String[] color;
    public String[] label_color;

    /** For JSON readers. */
    public DataModelJson() {
    }

    public DataModelJson(int lines, int marks) {
        data = new double[lines][];
        data_label = new String[lines];
        channel = new int[marks];
        start = new int[marks];
        finish = new int[marks];
        name = new String[marks];
        color = new String[marks];
        label_color = new String[marks];
    }
}
