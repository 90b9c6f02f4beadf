/*
 * Periodic task that, on each run, writes every pending parameter to the device as a control
 * packet keyed by parameter id, then requests the device configuration. The pending map can be
 * replaced between runs through updateParams, and a run sends nothing while it is empty or while
 * no sender or active device exists.
 */
package com.github.prilavio.kneeapp.utils.tasks;

import android.util.Log;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParametersWriteRepeater implements Runnable {
    public boolean answerReceived = false;

    Map<Integer, DeviceInformation.ParamLine> paramsMap = new HashMap<Integer, DeviceInformation.ParamLine>();

    public ParametersWriteRepeater(Map<Integer, DeviceInformation.ParamLine> params){
        // The caller's map is kept by reference, replacing the empty field initializer, so later
        // changes the caller makes to it are seen by the next run.
        this.paramsMap = params;
    }

    @Override
    public void run() {
        // An empty map skips the whole round, including the configuration request.
        if (paramsMap.size() != 0){
        Log.d("TEST2","Sending params: "+answerReceived);

            if (BluetoothConnection.mControlPacketSender != null && MainActivity.instance.activeDevice != null) {

                Iterator it = paramsMap.entrySet().iterator();

                while(it.hasNext()){
                    // The raw Iterator returns untyped entries, so each one is cast back to the
                    // typed entry.
                    Map.Entry<Integer,DeviceInformation.ParamLine> entry = (Map.Entry) it.next();
                    int key = entry.getKey();
                    DeviceInformation.ParamLine value = entry.getValue();
                    int paramType = value.getType();

                    // type 1 is a boolean parameter, everything else is sent as an int
                    switch (paramType){
                        case 1:
                            boolean newValueB = (boolean)value.getProfileParam();
                            BluetoothConnection.mControlPacketSender.SendControlPacket(key, newValueB);
                            break;
                        default:
                            int newValueI = (int)value.getProfileParam();
                            BluetoothConnection.mControlPacketSender.SendControlPacket(key, newValueI);
                    }
                }

                // One configuration request follows each full pass over the parameters, not one
                // per parameter.
                BluetoothConnection.mControlPacketSender.SendRequestConfigPacket();
            }
        }
    }

    public void updateState(boolean answer){
        answerReceived = answer;
    }

    /**
     * Replaces the map by reference; once it is empty, later rounds send nothing, though the
     * schedule itself keeps running.
     */
    public void updateParams(Map<Integer, DeviceInformation.ParamLine> params){
        paramsMap = params;
        Log.d("CRITICAL", "New param size: "+paramsMap.size());

        if (paramsMap.size() == 0){
            Log.d("CRITICAL", "No difference anymore: "+paramsMap.size());
        }
    }
}
