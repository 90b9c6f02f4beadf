/*
 * Contract for components fed a TelemetrySystem sample through setSample, with the same signature
 * as UpdatableBySettings.
 */
package com.github.prilavio.kneeapp.pager.adapters;

import com.github.prilavio.kneeapp.ble.TelemetrySystem;

public interface UpdatableByTelemetry {
    void setSample(TelemetrySystem sample);
}
