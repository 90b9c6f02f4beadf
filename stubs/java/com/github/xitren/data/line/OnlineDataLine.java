// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data.line;

import com.github.xitren.data.container.DataContainer;

import java.util.EnumMap;
import java.util.Map;

/**
 * One named channel: its samples, a view window over them (zero-padded past the end) computed in
 * any DataLineMode, and a fixed-size overview of the whole line.
 */
public class OnlineDataLine<T extends DataContainer> {
    /** Samples per second. */
    public static final int DISCRETIZATION = 500;
    public static final int VIEW_SIZE = 1024;
    public static final int OVERVIEW_SIZE = 1024;

    private final T data;
    private final String name;
    private int viewStart = 0;
    private int viewSize = VIEW_SIZE;
    /** FIR taps applied in the filtered modes; null passes samples through. */
    private double[] filter;
    /** Views already computed for the current window, per mode. */
    private final Map<DataLineMode, double[]> modeViews = new EnumMap<>(DataLineMode.class);

    public OnlineDataLine(T data, String name) {
        this.data = data;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int size() {
        return data.size();
    }

    public void add(double value) {
        data.add(value);
        clearModes();
    }

    public double[] toArray() {
        return data.toArray();
    }

    public synchronized void setView(int start, int size) {
        viewStart = Math.max(0, start);
        viewSize = Math.max(1, size);
        modeViews.clear();
    }

    public synchronized int getViewStart() {
        return viewStart;
    }

    public synchronized int getViewSize() {
        return viewSize;
    }

    /** Largest view start that still ends at the last sample. */
    public synchronized int getMaxView() {
        return Math.max(0, data.size() - viewSize);
    }

    public synchronized void setFilter(double[] taps) {
        filter = taps;
        modeViews.clear();
    }

    public synchronized void clearModes() {
        modeViews.clear();
    }

    public synchronized void clearParsers() {
        filter = null;
        modeViews.clear();
    }

    public synchronized double[] getDataView(DataLineMode mode) {
        double[] view = modeViews.get(mode);
        if (view == null) {
            view = computeView(mode);
            modeViews.put(mode, view);
        }
        return view;
    }

    /** Seconds of each view sample, or for the spectrum modes the frequency of each bin in Hz. */
    public synchronized double[] getSecondsView(DataLineMode mode) {
        double[] t = new double[viewSize];
        if (mode == DataLineMode.FOURIER || mode == DataLineMode.FILTERED_FOURIER) {
            int n = fftSize(viewSize);
            for (int k = 0; k < viewSize; k++) t[k] = (double) k * DISCRETIZATION / n;
        } else {
            for (int i = 0; i < viewSize; i++) t[i] = (double) (viewStart + i) / DISCRETIZATION;
        }
        return t;
    }

    /** Mean of each of OVERVIEW_SIZE equal buckets over the whole line (zero past the end). */
    public double[] getDataOverview() {
        double[] all = data.toArray();
        double step = Math.max(all.length, OVERVIEW_SIZE) / (double) OVERVIEW_SIZE;
        double[] out = new double[OVERVIEW_SIZE];
        for (int i = 0; i < OVERVIEW_SIZE; i++) {
            int from = (int) (i * step);
            int to = Math.max(from + 1, (int) ((i + 1) * step));
            double sum = 0;
            int count = 0;
            for (int j = from; j < to && j < all.length; j++, count++) sum += all[j];
            out[i] = count == 0 ? 0 : sum / count;
        }
        return out;
    }

    public double[] getSecondsOverview() {
        double step = Math.max(data.size(), OVERVIEW_SIZE) / (double) OVERVIEW_SIZE;
        double[] t = new double[OVERVIEW_SIZE];
        for (int i = 0; i < OVERVIEW_SIZE; i++) t[i] = (int) (i * step) / (double) DISCRETIZATION;
        return t;
    }

    private double[] computeView(DataLineMode mode) {
        switch (mode) {
            case FILTER:
                return filtered();
            case FOURIER:
                return spectrum(raw());
            case FILTERED_FOURIER:
                return spectrum(filtered());
            case POWER: {
                double[] x = raw();
                for (int i = 0; i < x.length; i++) x[i] = x[i] * x[i];
                return x;
            }
            default:
                return raw();
        }
    }

    private double sample(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : 0;
    }

    private double[] raw() {
        double[] x = new double[viewSize];
        synchronized (data) {
            for (int i = 0; i < viewSize; i++) x[i] = sample(viewStart + i);
        }
        return x;
    }

    /** Convolution with the taps, reading samples before the window where they exist. */
    private double[] filtered() {
        if (filter == null) return raw();
        double[] y = new double[viewSize];
        synchronized (data) {
            for (int i = 0; i < viewSize; i++) {
                double acc = 0;
                for (int k = 0; k < filter.length; k++) acc += filter[k] * sample(viewStart + i - k);
                y[i] = acc;
            }
        }
        return y;
    }

    private static int fftSize(int n) {
        int m = 1;
        while (m < 2 * n) m <<= 1;
        return m;
    }

    /** Magnitude of the zero-padded FFT; bins 0..x.length-1 span 0 to half the sample rate. */
    private static double[] spectrum(double[] x) {
        int n = fftSize(x.length);
        double[] re = new double[n];
        double[] im = new double[n];
        System.arraycopy(x, 0, re, 0, x.length);
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(ang * k), wi = Math.sin(ang * k);
                    int a = i + k, b = a + len / 2;
                    double br = re[b] * wr - im[b] * wi, bi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - br; im[b] = im[a] - bi;
                    re[a] += br; im[a] += bi;
                }
            }
        }
        double[] mag = new double[x.length];
        for (int k = 0; k < mag.length; k++) mag[k] = Math.hypot(re[k], im[k]) / x.length;
        return mag;
    }
}
