/*
 * Holds one integer mode and notifies registered PropertyChangeListeners of each change made
 * through setFactoryMode. fireUpdateData moves the mode along a fixed cycle.
 */
package com.github.prilavio.kneeapp.ui.observers;

import android.util.Log;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class StatesData {
    int factoryMode = 0;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        support.removePropertyChangeListener(pcl);
    }

    public int getFactoryMode() {
        return factoryMode;
    }

    public void setFactoryMode(int factoryMode) {
        Log.d("STATES DATA","changed: "+this.factoryMode+" to: "+factoryMode);
        // The event fires before the field is assigned, so a listener that reads getFactoryMode
        // during it still sees the old value. Equal old and new values fire no event.
        support.firePropertyChange("factoryMode", this.factoryMode, factoryMode);
        this.factoryMode = factoryMode;
    }

    public void fireUpdateData() {
        // Mode 1 moves to 3, after which 3 and 4 alternate; any other value stays unchanged.
        if(factoryMode == 1) {
            setFactoryMode(3);
        } else if(factoryMode ==3) {
            setFactoryMode(4);
        } else if(factoryMode == 4) {
            setFactoryMode(3);
        }
    }
}
