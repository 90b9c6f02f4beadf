/*
 * Contract for a point whose x and y are read separately but set together.
 */
package com.github.prilavio.kneeapp.ble;

public interface CircleDataPointInterface {
    double getX();
    double getY();
    void setXY(double x, double y);
}
