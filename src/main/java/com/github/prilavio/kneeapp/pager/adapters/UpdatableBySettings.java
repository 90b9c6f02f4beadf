/*
 * Contract for components that take a TelemetrySystem sample through setSample.
 */
package com.github.prilavio.kneeapp.pager.adapters;

import com.github.prilavio.kneeapp.ble.TelemetrySystem;

public interface UpdatableBySettings {
    void setSample(TelemetrySystem sample);
}
