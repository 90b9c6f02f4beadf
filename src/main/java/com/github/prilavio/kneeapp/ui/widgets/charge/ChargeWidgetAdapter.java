/*
 * Observer that acts only when the notification argument is a double[][]; any other argument type
 * is ignored.
 */
package com.github.prilavio.kneeapp.ui.widgets.charge;

import java.util.Observable;
import java.util.Observer;

public class ChargeWidgetAdapter implements Observer {

    @Override
    public void update(Observable o, Object arg) {

        if (arg instanceof double[][]) {
            double[][] d = (double[][]) arg;
        }
    }
}
