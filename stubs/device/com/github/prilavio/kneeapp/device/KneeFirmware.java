// Stands in for the main controller of the knee prosthesis (its application firmware), which can't
// be had: not the device rebuilt, a plain model that lets the app's code run in tests. It speaks
// what the app's ble package codes on vUART channel 0: 16-byte command packets "25 25 type cmd
// value.. crc16" (each valid one echoed back as its confirmation), the settings packet in
// SettingsSystem's 72-byte layout in answer to system command 8, and telemetry packets in
// TelemetrySystem's 96-byte layout. Every answer is computed from what was sent before. The CRC is
// CRC-16/MODBUS, low byte first, coded here on its own.
package com.github.prilavio.kneeapp.device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class KneeFirmware {
    interface Output {
        void send(byte[] data);
    }

    static final int PACKET_LENGTH = 16;
    static final int PARAMETERS = 25;
    static final int TYPE_SYSTEM = 0, TYPE_CALENDAR = 1, TYPE_VALVES = 2, TYPE_CONTROL = 3;
    static final int CMD_RESET = 0, CMD_SDLOG = 4, CMD_VALVES_CALIBR = 5, CMD_SGM_CALIBR = 6,
            CMD_REQUEST_CONFIG = 8, CMD_STATISTIC_RESET = 9, CMD_ALGORITHM = 11, CMD_LEARN = 26;

    private static final byte[] SETTINGS_HEADER = {'e', 't', 72, 0, '4', 'c', 'H', '6'};
    private static final byte[] TELEMETRY_HEADER = {'e', 't', 96, 0, '5', '1', 'H', '6'};

    // status bits of the telemetry packet (TelemetrySystem keeps them in states[31 - bit])
    private static final int BIT_VALVES_OK = 0, BIT_SGM_OK = 1, BIT_IMU_KNEE_OK = 2, BIT_IMU_HIP_OK = 3,
            BIT_BLE_CONNECTED = 4, BIT_BLE_TELEMETRY_ON = 5, BIT_CALENDAR_SET = 6, BIT_CHARGER = 7,
            BIT_SD_INSERTED = 8, BIT_SD_READY = 9, BIT_SD_LOG_ON = 10, BIT_CONTROL_DESIRED = 13,
            BIT_CONTROL_LEARN = 14, BIT_CONTROL_RUN = 15;

    private final Output out;
    private byte[] rx = new byte[0];
    private final long bornAt = System.currentTimeMillis();

    // kept in the controller's EEPROM: survive a reset
    /** Parameters 0-14 are unsigned bytes, 15 (contracture) a signed byte. */
    final int[] adjust = {175, 80, 50, 20, 50, 60, 70, 80, 40, 60, 0, 0, 50, 50, 50, 0};
    /** Parameters 16-24 are bits 0-8. */
    int states = 0b11;
    final long uid;
    long valveTotalE, valveTotalF;
    long stepTotal;
    int stepDescend;

    // working state: lost on a reset
    long sample;
    boolean learning, algorithm, sdLog, calendarSet;
    final int[] calendar = new int[7];
    int stepCount, wts;
    int valveE, valveF;
    int sgmZeroFz;
    double battery = 90;
    boolean charger;
    final List<byte[]> accepted = new ArrayList<>();

    KneeFirmware(long uid, Output out) {
        this.uid = uid;
        this.out = out;
        reset();
    }

    /** A controller reset: RAM state back to its power-up values, EEPROM kept. */
    void reset() {
        rx = new byte[0];
        sample = 0;
        learning = false;
        algorithm = true;
        sdLog = false;
        calendarSet = false;
        stepCount = 0;
        wts = 0;
        valveE = 0;
        valveF = 0;
    }

    /** Bytes from UART 0. */
    void receive(byte[] data) {
        byte[] joined = Arrays.copyOf(rx, rx.length + data.length);
        System.arraycopy(data, 0, joined, rx.length, data.length);
        int pos = 0;
        while (joined.length - pos >= PACKET_LENGTH) {
            if (joined[pos] != 0x25 || joined[pos + 1] != 0x25) {
                pos++;
                continue;
            }
            byte[] packet = Arrays.copyOfRange(joined, pos, pos + PACKET_LENGTH);
            if (crc16(packet, PACKET_LENGTH) != 0) {
                pos++;
                continue;
            }
            pos += PACKET_LENGTH;
            accepted.add(packet);
            out.send(packet);
            execute(packet);
        }
        rx = Arrays.copyOfRange(joined, pos, joined.length);
    }

    private void execute(byte[] p) {
        int type = p[2] & 0xFF;
        int cmd = p[3] & 0xFF;
        switch (type) {
            case TYPE_SYSTEM:
                system(cmd, p[4] != 0);
                break;
            case TYPE_CALENDAR:
                // second, minute, hour, weekday, day, month (from 0), year
                for (int i = 0; i < 6; i++) calendar[i] = p[4 + i] & 0xFF;
                calendar[6] = (p[10] & 0xFF) | ((p[11] & 0xFF) << 8);
                calendarSet = true;
                break;
            case TYPE_VALVES:
                if (cmd == 0 || cmd == 1) setValveE(p[4] & 0xFF);
                if (cmd == 0 || cmd == 2) setValveF(p[5] & 0xFF);
                break;
            case TYPE_CONTROL:
                int value = ByteBuffer.wrap(p, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                setParameter(cmd, value);
                break;
        }
    }

    private void system(int cmd, boolean value) {
        switch (cmd) {
            case CMD_RESET:
                reset();
                break;
            case CMD_SDLOG:
                sdLog = value;
                break;
            case CMD_VALVES_CALIBR:
                setValveE(0);
                setValveF(0);
                break;
            case CMD_SGM_CALIBR:
                sgmZeroFz = loadFz();
                break;
            case CMD_REQUEST_CONFIG:
                out.send(settings());
                break;
            case CMD_STATISTIC_RESET:
                stepTotal = 0;
                stepDescend = 0;
                break;
            case CMD_ALGORITHM:
                algorithm = value;
                break;
            case CMD_LEARN:
                learning = value;
                if (value) stepCount = 0;
                break;
        }
    }

    void setParameter(int address, int value) {
        if (address < 15) adjust[address] = value & 0xFF;
        else if (address == 15) adjust[15] = (byte) value;
        else if (address < PARAMETERS) {
            int bit = 1 << (address - 16);
            states = value != 0 ? states | bit : states & ~bit;
        }
    }

    int parameter(int address) {
        if (address < 16) return adjust[address];
        return (states >> (address - 16)) & 1;
    }

    private void setValveE(int v) {
        valveTotalE += Math.abs(v - valveE);
        valveE = v;
    }

    private void setValveF(int v) {
        valveTotalF += Math.abs(v - valveF);
        valveF = v;
    }

    /** The patient walked: steps counted, and in the learning run counted for it too. */
    void walk(int steps, int wts, boolean descending) {
        stepTotal += steps;
        if (descending) stepDescend += steps;
        if (learning) stepCount += steps;
        this.wts = wts;
    }

    /** Load on the leg (body weight standing on it) as the strain gauges give it: 1e7 per kN. */
    private int loadFz() {
        return (int) Math.round(-adjust[1] * 9.81 * 1e4);
    }

    byte[] settings() {
        ByteBuffer b = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        b.put(SETTINGS_HEADER);
        b.putInt(0x08, 0);
        b.putInt(0x0C, (int) uid);
        b.putInt(0x10, (int) valveTotalE);
        b.putInt(0x14, (int) valveTotalF);
        for (int i = 0; i < 15; i++) b.put(0x18 + i, (byte) adjust[i]);
        b.put(0x27, (byte) adjust[15]);
        b.putShort(0x28, (short) states);
        b.putInt(0x2C, (int) ((System.currentTimeMillis() - bornAt) / 1000));
        b.putInt(0x30, (int) stepTotal);
        b.putShort(0x34, (short) stepDescend);
        b.put(0x36, (byte) wts);
        b.put(0x37, (byte) 0);
        b.put(0x38, (byte) 0);
        byte[] packet = b.array();
        putCrc(packet);
        return packet;
    }

    /** The next telemetry sample; drain is the battery used since the last one (in percent). */
    byte[] telemetry(double drain) {
        battery = Math.max(0, Math.min(100, charger ? battery + drain : battery - drain));
        long status = (1L << BIT_VALVES_OK) | (1L << BIT_SGM_OK) | (1L << BIT_IMU_KNEE_OK)
                | (1L << BIT_IMU_HIP_OK) | (1L << BIT_BLE_CONNECTED) | (1L << BIT_BLE_TELEMETRY_ON)
                | (1L << BIT_SD_INSERTED) | (1L << BIT_SD_READY);
        if (calendarSet) status |= 1L << BIT_CALENDAR_SET;
        if (charger) status |= 1L << BIT_CHARGER;
        if (sdLog) status |= 1L << BIT_SD_LOG_ON;
        if (learning) status |= 1L << BIT_CONTROL_LEARN;
        // the safe-mode page reads the algorithm switched on as the "control desired" bit (0x2000)
        if (algorithm) status |= (1L << BIT_CONTROL_DESIRED) | (1L << BIT_CONTROL_RUN);

        ByteBuffer b = ByteBuffer.allocate(96).order(ByteOrder.LITTLE_ENDIAN);
        b.put(TELEMETRY_HEADER);
        b.putInt(8, (int) sample++);
        b.putInt(12, (int) status);
        b.put(16, (byte) Math.round(battery));
        b.put(18, (byte) Math.min(stepCount, 255));
        b.put(19, (byte) Math.min(wts, 255));
        b.putInt(20, 0);
        b.putInt(24, 0);
        b.putInt(28, loadFz() - sgmZeroFz);
        b.put(48, (byte) valveE);
        b.put(49, (byte) valveF);
        b.put(50, (byte) valveE);
        b.put(51, (byte) valveF);
        b.putFloat(52, (float) (6.6 + 1.8 * battery / 100));
        b.put(56, (byte) 40);
        b.put(57, (byte) 28);
        b.put(58, (byte) 40);
        b.put(59, (byte) 30);
        b.putFloat(60, valveE);
        b.putFloat(64, valveF);
        byte[] packet = b.array();
        putCrc(packet);
        return packet;
    }

    static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    static void putCrc(byte[] packet) {
        int crc = crc16(packet, packet.length - 2);
        packet[packet.length - 2] = (byte) crc;
        packet[packet.length - 1] = (byte) (crc >> 8);
    }
}
