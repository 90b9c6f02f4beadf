/*
 * Wraps a single CalibratorTest, created fresh by the constructor and exposed as a public field.
 */
package com.github.prilavio.kneeapp.data;

import com.github.prilavio.kneeapp.ui.widgets.calibrator.CalibratorTest;

public class CalibratorData {

    public CalibratorTest calib;

    public CalibratorData() {
        calib = new CalibratorTest();
    }
}
