// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** An axis of the chart; the app only meets it as a ValueFormatter argument. */
public abstract class AxisBase {
}
