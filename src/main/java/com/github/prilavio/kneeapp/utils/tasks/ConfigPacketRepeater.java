/*
 * Periodic task that, until it is marked answered, asks the device for its configuration and sends
 * a calendar packet on each run.
 */
package com.github.prilavio.kneeapp.utils.tasks;

import android.util.Log;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;

public class ConfigPacketRepeater implements Runnable {
    public boolean answerReceived = false;

    public ConfigPacketRepeater(){
    }

    @Override
    public void run() {
        if (!answerReceived) {
            Log.d("ConfigPacketRepeater", "Sending questions. Answer received?: " + answerReceived);

            // With no packet sender or no active device the round is skipped quietly, and the
            // schedule keeps going.
            if (BluetoothConnection.mControlPacketSender != null && MainActivity.instance.activeDevice != null) {
                BluetoothConnection.mControlPacketSender.SendRequestConfigPacket();
                BluetoothConnection.mControlPacketSender.SendCalendarPacket();
            }
        }
    }

    /**
     * Passing true stops sending; passing false would let it resume.
     */
    public void updateState(boolean answer){
        answerReceived = answer;
        if(answer){
            Log.d("ConfigPacketRepeater","Answer received");
        }
    }
}
