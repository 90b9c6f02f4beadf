// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data.container;

import java.util.Arrays;

/** Growing sample store for live data; safe to fill from one thread while another reads. */
public class DynamicDataContainer implements DataContainer {
    private double[] values = new double[1024];
    private int size;

    @Override
    public synchronized int size() {
        return size;
    }

    @Override
    public synchronized double get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException(index + " of " + size);
        return values[index];
    }

    @Override
    public synchronized void add(double value) {
        if (size == values.length) values = Arrays.copyOf(values, size * 2);
        values[size++] = value;
    }

    @Override
    public synchronized double[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
