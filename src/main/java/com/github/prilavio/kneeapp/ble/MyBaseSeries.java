package com.github.prilavio.kneeapp.ble;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Points are kept in a ring list. getValues always returns an iterator over the same reused list,
 * values. That list is overwritten on every call, so callers must finish iterating before the next
 * call.
 */
public abstract class MyBaseSeries implements Series<DataPoint04> {
    static final int LINEAR_SEARCH_LIMIT = 100;

    private RingArrayList<DataPoint04> mData;
    private String mTitle;
    private int mColor = 0xFF0077CC;

    private final int DEFAULT_ARRAY_SIZE = 200001;
    private final int DEFAULT_ONSCREEN_SIZE = 1000;
    private int onscreen_array_size = DEFAULT_ONSCREEN_SIZE;
    private int array_size = DEFAULT_ARRAY_SIZE;
    private int averageMethod;


    public MyBaseSeries() {
        mData = new RingArrayList(array_size);
        mGraphViews = new ArrayList<>();
        values = new ArrayList(onscreen_array_size);
        for (int i = 0; i < onscreen_array_size; i++) {
            // values always holds exactly onscreen_array_size points, which makeValues overwrites
            // in place.
            values.add(new DataPoint04(0, 0));
        }
    }

    public MyBaseSeries(int array_size, int onscreen, int averaging) {
        mData = new RingArrayList(array_size);
        this.array_size = array_size;
        this.onscreen_array_size = onscreen;
        this.averageMethod = averaging;
        mGraphViews = new ArrayList<WeakReference<GraphView>>();

        values = new ArrayList(onscreen_array_size);
        for (int i = 0; i < onscreen; i++) {
            // Placeholders here have NaN y. The other constructors use 0.
            values.add(new DataPoint04(0, Double.NaN));
        }
    }

    public MyBaseSeries(DataPoint04[] data) {
        // The ring list gets the default capacity whatever the length of data.
        mData = new RingArrayList(array_size);
        this.array_size = data.length;
        this.mGraphViews = new ArrayList<WeakReference<GraphView>>(array_size);

        for (DataPoint04 d : data) {
            checkValueOrder(d.getX(), d.getY());
            mData.add(d);
        }

        // ready class for the copy of the values for interpolation
        values = new ArrayList(onscreen_array_size);
        // 1000 placeholders, matching DEFAULT_ONSCREEN_SIZE.
        for (int i = 0; i < 1000; i++) {
            values.add(new DataPoint04(0, 0));
        }
    }

   /**
     * Caching variable.
     * it is cleared by clearCursorModeCache.
     */
    private Boolean mIsCursorModeCache;
    /**
     * registered graphviews.
     */
    private List<WeakReference<GraphView>> mGraphViews;
    /**
     * user ondatapoint click listener
     */

    protected OnDataPointTapListener mOnDataPointTapListener;



    @Override
    public double getLowestValueX() {
        synchronized (mData) {
            if (mData.isEmpty()) {
                return 0;
            }
            return mData.get(0).getX();
        }
    }

    @Override
    public double getHighestValueX() {
            if (mData.isEmpty()) {
                return 0;
            }
            synchronized (mData) {
                // A null last slot falls back to the second-to-last point, but only when more than
                // two points exist.
                if (mData.get(mData.size() - 1) != null) {
                    return mData.get(mData.size() - 1).getX();
                } else {
                    if (mData.size() > 2) {
                        return mData.get(mData.size() - 2).getX();
                    } else {
                        return 0;
                    }
                }
            }
        }

    /**
     * NaN means not yet computed. resetData sets it back to NaN, and appendData only widens an
     * already computed value.
     */
    private double mLowestYCache = Double.NaN;

    @Override
    public double getLowestValueY() {
        synchronized (mData) {
        if (mData.isEmpty()) {
            return 0;
        }
        if (!Double.isNaN(mLowestYCache)) {
            return mLowestYCache;
        }

        double l = mData.get(0).getY();
        for (int i = 1; i < mData.size(); i++) {
            double c = mData.get(i).getY();
            if (l > c) {
                l = c;
            }
        }
        mLowestYCache = l;
        return l;
        }
    }

    private double mHighestYCache = Double.NaN;

    @Override
    public double getHighestValueY() {
        synchronized (mData) {
        if (mData.isEmpty()) {
            return 0;
        }
        if (!Double.isNaN(mHighestYCache)) {
            return mHighestYCache;
        }

        double h = mData.get(0).getY();
        for (int i = 1; i < mData.size(); i++) {
            double c = mData.get(i).getY();
            if (h < c) {
                h = c;
            }
        }
        mHighestYCache = h;
        return h;
        }
    }

    private int first=0;
    private int last=0;

    // reserve same volume for temp purpose
    ArrayList<DataPoint04> values;

    @Override
    public Iterator<DataPoint04> getValues(double from, double until) {
        // if the current viewport covers all points - return all
        // ArrayList don't work with negative index
       if ((from <= getLowestValueX() && until >= getHighestValueX()) || mData.size() == 0) {
                synchronized (mData) {
                    if (mData.size() > 0) makeValues(0, mData.size() - 1);
                }
                return values.iterator();
            } else {
           // get the Y average between "from" and "until" and pass it to the GUI
                synchronized (mData) {
                    // first and last persist between calls, so a small scroll moves them only a
                    // few steps. They are clamped here in case the data shrank.
                    if (last >= mData.size()) last = mData.size() - 1;
                    if (first >= mData.size()) first = mData.size() - 1;

                    // move the cached indices linearly from their old positions
                    if (mData.get(first).getX() > from) {
                        // scroll left
                        while (first > 0 && mData.get(first - 1).getX() >= from) {
                            if (first > 0) first--;
                        }
                    } else {
                        // scroll right
                        while (mData.get(first).getX() < from && first < mData.size() - 2) first++;
                    }

                    if (mData.get(last).getX() > until) {
                        while (last > 0 && mData.get(last - 1).getX() > until) last--;
                    } else {
                        while (last < mData.size() - 2 && mData.get(last).getX() <= until) last++;
                    }

                    makeValues(first,last);
                    return values.iterator();
                }
            }
    }

    public void makeValues(int first, int last) {
        synchronized(mData) {
            int pointer = first;
            // With fewer points than slots, points are copied one to one. The last point then
            // repeats to fill the rest. For example, first=0, last=2 and 1000 slots: slots 3 to
            // 999 all repeat point 2.
            if ((last - first) < onscreen_array_size) {
                // return the values without interpolation
                for (int i = 0; i < onscreen_array_size; i++) {
                    values.get(i).setXY(mData.get(pointer).getX(), mData.get(pointer).getY());
                    if (pointer < last) pointer++;
                }
            } else {
                // return the values with interpolation
                // so we need an fixed size interval
                double interval = (mData.get(last).getX() - mData.get(first).getX()) / onscreen_array_size;
                // buckets of fixed width, starting at the first point
                double startX = mData.get(first).getX();
                double endX = mData.get(first).getX() + interval;
                double avg = Double.NaN;
                double avgCount;
                double avgSum;
                // an empty bucket keeps the previous average
                for (int i = 0; i < onscreen_array_size; i++) {
                    avgSum = avgCount = 0;
                    while (pointer <= last && mData.get(pointer).getX() <= endX) {
                        avgCount++;
                        avgSum += mData.get(pointer).getY();
                        pointer++;
                    }
                    if (avgCount > 0) avg = avgSum / avgCount;
                    values.get(i).setXY(startX, avg);
                    startX = endX;
                    endX += interval;
                }
            }
        }
    }


    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * @param mTitle title of this series
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    /**
     * @param mColor color of this series
     */
    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    @Override
    public void setOnDataPointTapListener(OnDataPointTapListener l) {
        mOnDataPointTapListener = l;
    }

    @Override
    public void onTap(float x, float y) {
        if (mOnDataPointTapListener != null) {
            DataPoint04 p = findDataPoint(x, y);
            if (p != null) {
                mOnDataPointTapListener.onTap(this, p);
            }
        }
    }

    /**
     * the representation of a data point on screen.
     * Is used in @findDataPoint to find the neareast point
     * to the touch gesture.
     */
    private Map<PointF, DataPoint04> mDataPoints = new HashMap<PointF, DataPoint04>();

    /**
     * find a neareast datapoint to x|y
     *
     * @param x screen coord x
     * @param y screen coord y
     * @return the neareast datapoint
     */
    protected DataPoint04 findDataPoint(float x, float y) {
        DataPoint04 shortest = null;
        float shortestDistance = Float.NaN;
        for (Map.Entry<PointF, DataPoint04> entry : mDataPoints.entrySet()) {
            PointF p = entry.getKey();
            float distance = (float) Math.sqrt((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y));
            if (shortest == null || distance < shortestDistance) {
                shortestDistance = distance;
                shortest = entry.getValue();
            }
        }
        // The tap must lie within 120 screen units of a registered point.
        if (shortest==null || !(shortestDistance < 120)) return null; // nearest datapoint must be similar -> radius
        return shortest;
    }

    public DataPoint04 findDataPointAtX(float x) {
        DataPoint04 shortest = null;
        float shortestDistance = Float.NaN;
        for (Map.Entry<PointF, DataPoint04> entry : mDataPoints.entrySet()) {
            PointF p = entry.getKey();
            float distance = Math.abs(p.x - x);
            if (shortest == null || distance < shortestDistance) {
                shortestDistance = distance;
                shortest = entry.getValue();
            }
        }
        // Only the horizontal distance counts here, with a tolerance of 200 screen units.
        if (shortest==null || !(shortestDistance < 200)) return null; // nearest datapoint must be similar -> radius
        return shortest;
    }

    /**
     * store a screen position with related datapoint.
     * this is necessary for OnDataPointTapListener.
     *
     * @param x screen coord
     * @param y screen coord
     * @param dp related datapoint
     */
    protected void registerDataPoint(float x, float y, DataPoint04 dp) {
        // Positions are recorded only with a tap listener or in cursor mode. Otherwise both find
        // methods return null.
        if (mOnDataPointTapListener != null || isCursorMode()) {
            mDataPoints.put(new PointF(x, y), dp);
        }
    }

    protected void resetDataPoints() {
        mDataPoints.clear();
    }

    public abstract void drawSelection(GraphView graphView, Canvas canvas, boolean isSecondPass, DataPointInterface dataPoint);

    /**
     * cursor mode is enabled when this series is registered at a graphview with cursor mode.
     *
     * @return true if at least one graphview has cursor mode
     */
    private boolean isCursorMode() {
        // The answer is cached until clearCursorModeCache, so graph views attached later do not
        // change it.
        if (mIsCursorModeCache != null) {
            return mIsCursorModeCache;
        }
        // find one graphview, which has enabled cursor
        for (WeakReference<GraphView> graphView : mGraphViews) {
            if (graphView != null && graphView.get() != null && graphView.get().isCursorMode()) {
                mIsCursorModeCache = true;
                return true;
            }
        }
        mIsCursorModeCache = false;
        return false;
    }

    /**
     * needed to update graphview bounds, when the data has changed.
     *
     * @param data    new data
     */

    public void resetData(DataPoint04[] data) {
        mData.clear();
        for (DataPoint04 d : data) {
            checkValueOrder(d.getX(), d.getY());
            mData.add(d);
        }

        // recalculate y borders
        mLowestYCache = Double.NaN;
        mHighestYCache = Double.NaN;

        // update graphview
        for (WeakReference<GraphView> gv : mGraphViews) {
            if (gv != null && gv.get() != null) gv.get().onDataChanged(true, false);
        }
    }

    @Override
    public void onGraphViewAttached(GraphView graphView) {
        mGraphViews.add(new WeakReference(graphView));
    }

    /**
     * appends a data point.
     *
     *
     * @param x, y
     *            value to add. x must be in a ascending order
     * @param maxDataPoints
     *            if max data count is reached, the oldest data value will be
     *            lost
     */

    public void appendData(double x, double y, boolean scrollToEnd, int maxDataPoints) {
        appendData(x, y, scrollToEnd, maxDataPoints, false);
    }

    /**
     * appends a data point.
     *
     *
     * @param x, y
     *            value to add. x must be in a ascending order
     * @param scrollToEnd
     *            not used
     * @param maxDataPoints
     *            if max data count is reached, the oldest data value will be
     *            lost
     * @param silent           not used
     */
    public synchronized void appendData(double x, double y, boolean scrollToEnd, int maxDataPoints, boolean silent) {
        checkValueOrder(x, y);
        // An x equal to the last x is accepted. Only a smaller x throws.
        if (!mData.isEmpty() && x < mData.get(mData.size()-1).getX()) {
            throw new IllegalArgumentException("new x-value must be greater then the last value. x-values has to be ordered in ASC.");
        }

        synchronized (mData) {
            int curDataCount = mData.size();
            DataPoint04 tempPoint;
            // At capacity the oldest point is removed and its object reused for the new values. A
            // DataPoint04 held elsewhere can therefore change.
            if (curDataCount < maxDataPoints) {
                // enough space
                mData.add(new DataPoint04(x, y));
            } else {
                // not enough space
                tempPoint = mData.get(0);
                mData.remove(0);
                tempPoint.setXY(x, y);
                mData.add(tempPoint);
            }
            // update caching
            double dataPointY = y;
            // Caches are only widened when already computed. A NaN cache is left for the next full
            // scan.
            if (!Double.isNaN(mHighestYCache) && dataPointY > mHighestYCache ) {
                mHighestYCache = dataPointY;
            }
            if (!Double.isNaN(mLowestYCache) && dataPointY < mLowestYCache ) {
                mLowestYCache = dataPointY;
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }


    protected void checkValueOrder(double x, double y) {
        // The check starts only once two points exist, so a smaller x after a single point passes
        // here.
        if (mData.size() > 1 && x < mData.get(mData.size()-1).getX()) {
            throw new IllegalArgumentException("new x-value must be greater then the last value. x-values has to be ordered in ASC.");
        }
    }

    /**
     * reset caching variables
     */
    public void clearCursorModeCache() {
        mIsCursorModeCache = null;
    }
    @Override
    public void clearReference(GraphView graphView) {
        for (WeakReference<GraphView> view : mGraphViews){
            if (view != null && view.get() != null && view.get() == graphView) {
                // Removing during the loop is followed by an immediate break, so the iteration
                // does not continue over the modified list.
                mGraphViews.remove(view);
                break;
            }
        }
    }

}
