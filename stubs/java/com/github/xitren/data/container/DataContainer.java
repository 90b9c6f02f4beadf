// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data.container;

/** Storage of one line's samples, in arrival order. */
public interface DataContainer {
    int size();

    double get(int index);

    void add(double value);

    double[] toArray();
}
