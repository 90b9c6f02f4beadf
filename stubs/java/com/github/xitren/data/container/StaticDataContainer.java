// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data.container;

/** Fixed samples, e.g. a recording read from a file. */
public class StaticDataContainer implements DataContainer {
    private final double[] values;

    public StaticDataContainer(double[] values) {
        this.values = values.clone();
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public double get(int index) {
        return values[index];
    }

    @Override
    public void add(double value) {
        throw new UnsupportedOperationException("static container is read-only");
    }

    @Override
    public double[] toArray() {
        return values.clone();
    }
}
