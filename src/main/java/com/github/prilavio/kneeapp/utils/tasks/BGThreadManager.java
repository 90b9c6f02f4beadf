/*
 * Repeatedly sends packets to the connected device on one background thread, and stops them after
 * a fixed timeout unless a confirmation arrives first. startResend runs a ConfigPacketRepeater
 * every second for up to ten seconds, and startResendWithHope runs a ParametersWriteRepeater every
 * ten seconds for up to thirty. Both share the executor, the two task handles and the repeater
 * references, and each start method first stops any session still running. The confirm and abort
 * methods end the session through terminateAll, while the timeout task cancels only the repeating
 * task and then runs the caller's action.
 */
package com.github.prilavio.kneeapp.utils.tasks;

import android.util.Log;

import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BGThreadManager {
    private ConfigPacketRepeater configRepeater;
    private ParametersWriteRepeater pwRepeater;

    private ScheduledFuture<?> longTaskHandler;
    private ScheduledFuture<?> timeoutTaskHandler;
    private ScheduledExecutorService exec;

    /**
     * Values are in seconds: with a 1 s pause and a 10 s timeout the config repeater runs at 0, 1,
     * … 9 s, so about ten rounds happen before the timeout cancels it.
     */
    private final long PACKET_RESENDER_PAUSE = 1;
    private final long PACKET_RESENDER_TIMEOUT = 10;
    /**
     * With a 10 s pause and a 30 s timeout the parameter repeater runs at 0, 10 and 20 s, so about
     * three rounds happen before the timeout fires.
     */
    private final long PACKET_RESENDER_HOPE_PAUSE = 10;
    private final long PACKET_RESENDER_HOPE_TIMEOUT = 30;

    public BGThreadManager() {
    }

    public void attachLoadingScreen() {
    }

    private void updateTimeout() {
        if (timeoutTaskHandler != null) {
            timeoutTaskHandler.cancel(true);
        }
        timeoutTaskHandler = exec.schedule(new Runnable() {
            @Override
            public void run() {
                Log.d("RESENDER", "Resending timeouted with no answer. Terminating process.");
                longTaskHandler.cancel(true);
            }
        }, PACKET_RESENDER_TIMEOUT, TimeUnit.SECONDS);
    }

    public void startResend(Runnable afterTimeoutAction) {
        // setup handlers
        if (exec != null) {
            // Shuts down the previous executor so its repeating and timeout tasks cannot keep
            // firing next to the new session.
            terminateAll();
            exec = null;
        }

        // A single thread means the repeating task and the timeout task never run at the same
        // moment.
        exec = Executors.newSingleThreadScheduledExecutor();
        configRepeater = new ConfigPacketRepeater();
        // Clearing this marks the session as config mode, so confirmPacketReceived will terminate
        // it.
        pwRepeater = null;
        longTaskHandler = exec.scheduleAtFixedRate(configRepeater, 0, PACKET_RESENDER_PAUSE, TimeUnit.SECONDS);
        // The timeout cancels only the repeating task and leaves the executor alive until
        // terminateAll shuts it down; the action may be null.
        timeoutTaskHandler = exec.schedule(new Runnable() {
            @Override
            public void run() {
                Log.d("RESENDER", "Resending timeouted with no answer. Terminating process.");
                longTaskHandler.cancel(true);
                if (afterTimeoutAction != null) {
                    afterTimeoutAction.run();
                }
            }
        }, PACKET_RESENDER_TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * Marks the answer as received, so later runs send nothing, but the schedule keeps ticking
     * until a timeout or termination.
     */
    public void updateResend() {
        if (configRepeater != null) {
            configRepeater.updateState(true);
        }
    }

    public void abortAll() {
        Log.d("RESENDER", "Aborting all threads. Terminating resender.");

        Log.d("RESENDER", "Terminating resender.");
        terminateAll();
    }

    public void confirmPacketReceived() {
        Log.d("RESENDER", "Confirm packet received. Terminating resender.");
        // In parameter-write mode a config answer alone does not end the session; it waits for
        // confirmParametersWritten.
        if (pwRepeater == null) {
            Log.d("RESENDER", "Terminating resender.");
            terminateAll();
        } else {
            Log.d("RESENDER", "BG is active. Waiting.");
        }
    }

    public void confirmParametersWritten() {
        Log.d("RESENDER", "Confirm packet received auto and paramenetrs written. Terminating resender.");
        terminateAll();
    }

    /**
     * The flags are set first so that any run still scheduled sends nothing, then both tasks are
     * cancelled with interrupt and the executor is shut down. The null checks make repeated calls
     * harmless.
     */
    private void terminateAll() {
        if (configRepeater != null) {
            configRepeater.updateState(true);
        }
        if (pwRepeater != null) {
            pwRepeater.updateState(true);
        }
        if (longTaskHandler != null) {
            longTaskHandler.cancel(true);
        }
        if (timeoutTaskHandler != null) {
            timeoutTaskHandler.cancel(true);
        }
        if (exec != null) {
            exec.shutdown();
            exec = null;
        }
    }

    /**
     * Swaps the map the running repeater reads on its next round; an empty map makes that round
     * send nothing.
     */
    public void updateResendWithHope(Map<Integer, DeviceInformation.ParamLine> newParams) {
        if (pwRepeater != null) {
            pwRepeater.updateParams(newParams);
        }
    }

    public void startResendWithHope(Map<Integer, DeviceInformation.ParamLine> newParams, Runnable afterTimoutAction) {
        // setup handlers
        if (exec != null) {
            terminateAll();
            exec = null;
        }

        exec = Executors.newSingleThreadScheduledExecutor();
        pwRepeater = new ParametersWriteRepeater(newParams);
        longTaskHandler = exec.scheduleAtFixedRate(pwRepeater, 0, PACKET_RESENDER_HOPE_PAUSE, TimeUnit.SECONDS);
        timeoutTaskHandler = exec.schedule(new Runnable() {
            @Override
            public void run() {
                Log.d("RESENDER", "Resending timeouted with no answer. Terminating process.");
                longTaskHandler.cancel(true);
                if (afterTimoutAction != null) {
                    afterTimoutAction.run();
                }
            }
        }, PACKET_RESENDER_HOPE_TIMEOUT, TimeUnit.SECONDS);
    }
}
