// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data;

/** A named sample range [start, finish) on a channel (-1: all channels). */
public class Mark {
    public int channel;
    public int start;
    public int finish;
    public String name;
    public String color;
    public String label_color;

    public Mark(int channel, int start, int finish, String name, String color, String label_color) {
        this.channel = channel;
        this.start = start;
        this.finish = finish;
        this.name = name;
        this.color = color;
        this.label_color = label_color;
    }
}
