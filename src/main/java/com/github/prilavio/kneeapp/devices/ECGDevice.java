package com.github.prilavio.kneeapp.devices;

import com.github.prilavio.kneeapp.ObservableDevice;

/**
 * A simulated device for trying the app without a prosthesis: a 60 beats per minute
 * electrocardiogram sampled every 4 ms (the period ObservableDevice emits at), with a charge that
 * drops by one percent per minute of samples. Column 3 is the charge, as in the prosthesis'
 * samples.
 */
public class ECGDevice extends ObservableDevice {
    private static final String[] CHANNELS = {"Время", "Отсчёт", "Статус", "Заряд", "ЭКГ"};
    private static final double SAMPLE_PERIOD = 0.004;
    private static final double BEAT_PERIOD = 1.0;
    /**
     * P, Q, R, S and T waves as Gaussians: amplitude (mV), centre and width (parts of a beat).
     */
    private static final double[][] WAVES = {
            {0.15, 0.20, 0.025},
            {-0.15, 0.36, 0.010},
            {1.20, 0.40, 0.012},
            {-0.25, 0.44, 0.010},
            {0.35, 0.65, 0.040}};
    private static int count = 0;

    private final String name;

    public ECGDevice() {
        synchronized (ECGDevice.class) {
            name = "Тестовое устройство ЭКГ " + (++count);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String[] getChannels() {
        return CHANNELS;
    }

    /**
     * Columns sample .. sample + PACK - 1.
     */
    @Override
    public double[][] getDataPack(int sample) {
        double[][] pack = new double[CHANNELS.length][PACK];
        for (int i = 0; i < PACK; i++) {
            int n = sample + i;
            double t = n * SAMPLE_PERIOD;
            pack[0][i] = t;
            pack[1][i] = n;
            pack[2][i] = 0;
            pack[3][i] = Math.max(0.0, 100.0 - t / 60.0);
            pack[4][i] = ecg(t);
        }
        return pack;
    }

    private static double ecg(double t) {
        double phase = (t % BEAT_PERIOD) / BEAT_PERIOD;
        double value = 0;
        for (double[] w : WAVES) {
            double d = phase - w[1];
            value += w[0] * Math.exp(-d * d / (2 * w[2] * w[2]));
        }
        return value;
    }
}
