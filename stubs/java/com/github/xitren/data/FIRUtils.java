// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data;

public final class FIRUtils {
    private FIRUtils() {
    }

    /**
     * Windowed-sinc band-pass FIR: order + 1 taps passing lowHz..highHz at the given sample rate
     * (difference of two low-pass sincs, Hamming window).
     */
    public static double[] createBandpass(int order, double lowHz, double highHz, double sampleRate) {
        double fl = lowHz / sampleRate;
        double fh = highHz / sampleRate;
        double[] taps = new double[order + 1];
        for (int n = 0; n <= order; n++) {
            double t = n - order / 2.0;
            double window = order == 0 ? 1 : 0.54 - 0.46 * Math.cos(2 * Math.PI * n / order);
            taps[n] = (2 * fh * sinc(2 * fh * t) - 2 * fl * sinc(2 * fl * t)) * window;
        }
        return taps;
    }

    private static double sinc(double x) {
        return x == 0 ? 1 : Math.sin(Math.PI * x) / (Math.PI * x);
    }
}
