/*
 * Callback that receives a device id and the boolean result when a confirmation dialog finishes.
 */
package com.github.prilavio.kneeapp.ble;

public interface ConfirmBooleanListener {
    void onFinishConfirmBooleanDialog(int device_id, boolean operationResult);
}
