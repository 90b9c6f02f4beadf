/*
 * Static holder for the enums used in motor telemetry and message formatting, together with shared
 * global state. This state is a config file path, the current message format, a list of formats
 * and a queue of raw byte chunks. The fields are static and mutable, so every user in the process
 * sees the same values.
 */
package com.github.prilavio.kneeapp.ble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DeviceToolkitData {

    public enum Motors { MOTOR_A, MOTOR_B };

    public enum DataFormat { INT, FLOAT };

    public enum DataType {
        POS_IN, POS_SENS, VEL_SENS, TOR_SENS, STATE, AUX0, AUX_CH0, AUX_CH1, COUNTER, VOLTAGE
    }

    public enum State { NOT_RESPONSE, STOP, CALLIBRATION, READY, RUN, OVER_CURRENT, SUPPLY_ERROR, CALLIBRATION_ERROR }

    public static String ConfigFilePath = "config.txt";
    /**
     * createNewFile does nothing if the file exists, but opening it with append false truncates
     * it, so the file always ends up empty. The path is relative to the process working directory.
     */
    public static void createDefaultConfig() throws IOException {
        System.out.println("Creating default config file.");
        File yourFile = new File(ConfigFilePath);
        yourFile.createNewFile(); // if file already exists will do nothing
        new FileOutputStream(yourFile, false).close();
        System.out.println("Default config file created.");
    }

    public enum StringType { HEX ,ASCII };

    public static MessageFormat formatData;
    /**
     * A lock-free concurrent queue, so byte chunks can be added and taken on different threads.
     */
    public static ConcurrentLinkedQueue<byte[]> byteBuffer = new ConcurrentLinkedQueue<>();

    public static List<MessageFormat> formatList = new ArrayList<>();
}
