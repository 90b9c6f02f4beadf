/*
 * Splits notifications into two separate java.util.Observable channels, one for telemetry and one
 * for settings, so observers subscribe to only the kind they need. Each update stores the new
 * object, marks the channel changed and then notifies every observer synchronously on the caller's
 * thread, passing the new object as the argument. setChanged must come before notifyObservers,
 * which otherwise does nothing.
 */
package com.github.prilavio.kneeapp.ble;

import java.util.Observable;
import java.util.Observer;

public class DeviceDataObservatory {

    private ObservableTelemetry obsTelemetry = new ObservableTelemetry();
    private ObservableSettings obsSettings = new ObservableSettings();

    public class ObservableTelemetry extends Observable {
        TelemetrySystem data;
        public void updateValue(TelemetrySystem data) {
            this.data = data;
            setChanged();
            notifyObservers(this.data);
        }
    }

    public class ObservableSettings extends Observable {
        SettingsSystem data;
        public void updateValue(SettingsSystem data) {
            this.data = data;
            setChanged();
            notifyObservers(this.data);
        }
    }

    public void addTelemetryObserver (Observer o) {
        obsTelemetry.addObserver(o);
    }

    public void addSettingsObserver (Observer o) {
        obsSettings.addObserver(o);
    }

    public void clearObservers() {
        obsTelemetry.deleteObservers();
        obsSettings.deleteObservers();
    }

    public void removeTelemetryObserver (Observer o) {
        obsTelemetry.deleteObserver(o);
    }

    public void removeSettingsObserver (Observer o) {
        obsSettings.deleteObserver(o);
    }

    public void updateTelemetry(TelemetrySystem data) {
        obsTelemetry.updateValue(data);
    }

    public void updateSettings(SettingsSystem data) {
        // Logs how many observers will be notified before they are called.
        System.out.println("Observers updating: " + obsSettings.countObservers());
        obsSettings.updateValue(data);
    }

}
