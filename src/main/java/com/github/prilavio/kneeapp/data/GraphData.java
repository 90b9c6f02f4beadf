/*
 * Holds one plotted series as parallel value and time arrays with a legend, and runs an optional
 * callback whenever both arrays are replaced through setData.
 */
package com.github.prilavio.kneeapp.data;

public class GraphData {
    public String legend;
    private double[] data;
    private double[] time;
    private Runnable actionOnUpdate = null;

    public GraphData(String legend, double[] data, double[] time) {
        this.legend = legend;
        this.data = data;
        this.time = time;
    }

    /**
     * Replaces both arrays together, then fires actionOnUpdate if one is set; the constructor
     * never fires it.
     */
    public void setData(double[] data, double[] time) {
        this.data = data;
        this.time = time;
        if (actionOnUpdate != null) {
            actionOnUpdate.run();
        }
    }

    public double[] getData() {
        return data;
    }

    public double[] getTime() {
        return time;
    }

    public void setActionOnUpdate(Runnable actionOnUpdate) {
        this.actionOnUpdate = actionOnUpdate;
    }

    /**
     * Runnable whose run(GraphData) stores the target in a volatile field before calling run(), so
     * the subclass's run() can read toUpdate.
     */
    public static abstract class GraphDataUpdateAction implements Runnable {
        public volatile GraphData toUpdate = null;

        public final void run(GraphData toUpdate) {
            this.toUpdate = toUpdate;
            run();
        }
    }
}
