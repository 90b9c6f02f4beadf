/*
 * Parses one 96-byte little-endian telemetry packet into public fields and writes those fields out
 * as a CSV row or a debug string. The byte-array constructor does all the decoding. It rejects a
 * packet by its length and subheader, then reads each field at its fixed offset constant, and
 * finally updates the sample-gap total kept in static MainActivity fields. WriteFileTitle writes
 * the column names before any WriteSample rows, and WriteSample and toString only read the fields.
 * The no-argument constructor makes an object whose isValid returns false.
 */
package com.github.prilavio.kneeapp.ble;

import android.util.Log;

import com.github.prilavio.kneeapp.MainActivity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.BitSet;

public class TelemetrySystem {
    /**
     * Phone clock time in milliseconds when the packet was parsed, not a value carried in the
     * packet.
     */
    public long timestamp;
    /**
     * Packet counter from offsets 8 to 11, read as an unsigned 32-bit value, so its range is 0 to
     * 4294967295.
     */
    public long sample;
    /**
     * Offsets 12 to 15 as an unsigned 32-bit value; states holds the same 32 bits as booleans.
     */
    public long status;
    private boolean valid;
    public boolean[] states;
    public int angle_knee;
    public int angle_hip_pitch;
    public int angle_hip_roll;
    public int angle_hip_yaw;
    public int temperature_hydro;
    public int temperature_inner;
    public int power;
    public float sgm_fx;
    public float sgm_fy;
    public float sgm_fz;
    public float sgm_mx;
    public float sgm_my;
    public float sgm_mz;
    public int valves_e;
    public int valves_f;
    public int valves_ed;
    public int valves_fd;
    public int step_count;
    public int wts_step;
    public int humidity_hydro;
    public int humidity_inner;
    public float voltage;
    public float[] control_data;
    /**
     * Starts at -1 so that the first countPacketLoss call only records the start sample.
     */
    public long packetLoss = -1;
    /**
     * Sample number the loss count is measured from, set by the first countPacketLoss call.
     */
    public long prev_Sample = 0;
    public static final int NUM_STATUS_RESERVED_STATUS_15 = 0;
    public static final int NUM_STATUS_RESERVED_STATUS_14 = 1;
    public static final int NUM_STATUS_RESERVED_STATUS_13 = 2;
    public static final int NUM_STATUS_VALVES_OK = 31;
    public static final int NUM_STATUS_SGM_OK = 30;
    public static final int NUM_STATUS_IMU_KNEE_OK = 29;
    public static final int NUM_STATUS_IMU_HIP_OK = 28;
    public static final int NUM_STATUS_BLE_CONNECTED = 27;
    public static final int NUM_STATUS_BLE_TELEMETRY_ON = 26;
    public static final int NUM_STATUS_CALENDAR_SET = 25;
    public static final int NUM_STATUS_CHARGER_ATTACHED = 24;
    public static final int NUM_STATUS_SD_INSERTED = 23;
    public static final int NUM_STATUS_SD_READY = 22;
    public static final int NUM_STATUS_SD_LOG_ON = 21;
    public static final int NUM_STATUS_SAFEMODE_ON = 19;
    public static final int NUM_STATUS_CONTROL_DESIRED = 18;
    public static final int NUM_STATUS_CONTROL_LEARN = 17;
    public static final int NUM_STATUS_CONTROL_RUN = 16;
    public static final int NUM_STATUS_MOTION_SLLEP = 15;
    public static final int NUM_STATUS_MOTION_FLIP = 14;
    public static final int STATUS_RESERVED_STATUS_15 = 0x8000;
    public static final int STATUS_RESERVED_STATUS_14 = 0x4000;
    public static final int STATUS_RESERVED_STATUS_13 = 0x2000;
    public static final int STATUS_RESERVED_STATUS_12 = 0x1000;
    public static final int STATUS_CALENDAR_SET = 0x800;
    public static final int STATUS_BLE_OK = 0x400;
    public static final int STATUS_SD_READY = 0x200;
    public static final int STATUS_SD_INSERTED = 0x100;
    public static final int STATUS_CONTROL_DESIRED = 0x2000;
    public static final int STATUS_CONTROL_ENABLE = 0x80;
    public static final int STATUS_RESERVED_STATUS_06 = 0x40;
    public static final int STATUS_SD_LOG = 0x20;
    public static final int STATUS_IMU_HIP_OK = 0x10;
    public static final int STATUS_IMU_KNEE_OK = 0x8;
    public static final int STATUS_SGM_OK = 0x4;
    public static final int STATUS_MOTORS_OK = 0x2;
    public static final int STATUS_ALL_OK = 0x1;
    /**
     * Byte offsets into the 96-byte packet; fields that span more than one byte are read
     * little-endian.
     */
    public static final int STATUS_POSITION = 12;
    public static final int TEMPERATURE_HYDRO_POSITION = 57;
    public static final int TEMPERATURE_INNER_POSITION = 59;
    public static final int ANGLE_KNEE_POSITION = 44;
    public static final int ANGLE_HIP_PITCH_POSITION = 45;
    public static final int ANGLE_HIP_ROLL_POSITION = 46;
    public static final int ANGLE_HIP_YAW_POSITION = 47;
    public static final int HUMIDITY_HYDRO_POSITION = 56;
    public static final int HUMIDITY_INNER_POSITION = 58;
    public static final int VALVES_E_POSITION = 48;
    public static final int VALVES_F_POSITION = 49;
    public static final int VALVES_ED_POSITION = 50;
    public static final int VALVES_FD_POSITION = 51;
    public static final int AUTOSETUP_STEP_COUNT = 18;
    public static final int WTS_STEP = 19;
    public static final int CURRENT_VOLTAGE_POSITION = 52;
    public static final int SIZE_POSITION = 2;
    public static final int HEADER_POSITION = 0;
    public static final int SUBHEADER_POSITION = 4;
    public static final byte[] PACKET_FULL_HEADER = {(byte) 0x65, (byte) 0x74, 0x60, 0x00, (byte) 0x35, (byte) 0x31, 0x48, (byte) 0x36};
    public static final int SAMPLE_POSITION = 8;
    public static final int POWER_POSITION = 16;
    /**
     * Six consecutive 4-byte integers, from offset 20 to 43.
     */
    public static final int SGM_FX_POSITION = 20;
    public static final int SGM_FY_POSITION = 24;
    public static final int SGM_FZ_POSITION = 28;
    public static final int SGM_MX_POSITION = 32;
    public static final int SGM_MY_POSITION = 36;
    public static final int SGM_MZ_POSITION = 40;
    /**
     * Eight 4-byte floats, from offset 60 to 91.
     */
    public static final int CONTROL_DATA_POSITION = 60;
    public static final int CONTROL_DATA_COUNT = 8;
    public static final int CRC16_POSITION = 94;
    public static final int PACKET_HEADER = 0x7465;
    public static final int PACKET_LENGTH = 96;
    public static final int PACKET_SUBHEADER = 0x36483135;
    /**
     * Four status bytes of eight bits each.
     */
    public static final int TEL_STATE_COUNT = 32;
    public static final int SAMPLE_RATE = 100;

    public TelemetrySystem()
    {
        // Fields keep their Java defaults, so control_data is null and WriteSample writes nothing
        // for this object.
        valid = false;
    }

    public TelemetrySystem(byte[] res)
    {

        int data;
        long longData;
        // Little-endian view of the whole packet, used for the multi-byte reads at fixed offsets.
        ByteBuffer fullbuffer = ByteBuffer.wrap(res);
        fullbuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The length test runs first, so a short array never reaches getInt(4), which throws when
        // fewer than 8 bytes exist. A rejected packet leaves every field at its default and leaves
        // the packet-loss counters untouched.
        if (res.length != PACKET_LENGTH || fullbuffer.getInt(SUBHEADER_POSITION) != PACKET_SUBHEADER) {
            valid = false;
            return;
        }
        valid = true;


        timestamp = System.currentTimeMillis();


        // Putting the packet's 4 bytes at the low end of an 8-byte buffer, with zeros above, makes
        // getLong return the value as unsigned; e.g. bytes FF FF FF FF give 4294967295 rather than
        // -1.
        byte buff[] = new byte[8];
        Arrays.fill(buff, 4, 7, (byte)0);
        System.arraycopy(res, SAMPLE_POSITION, buff, 0, 4);
        ByteBuffer buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        longData = buffer.getLong();
        sample = longData;

        // buff still holds zeros in bytes 4 to 7 from the sample read, so only the low four bytes
        // need replacing.
        System.arraycopy(res, STATUS_POSITION, buff, 0, 4);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        longData = buffer.getLong();
        status = longData;

        states = new boolean[TEL_STATE_COUNT];
        boolean bStates[] = new boolean[TEL_STATE_COUNT];
        BitSet bv;
        int n;
        // Each status byte fills eight slots of bStates from bits 0 to 7 of the BitSet that
        // SettingsSystem.fromByte returns, with byte k going to slots 8k to 8k+7.
        bv = SettingsSystem.fromByte(res[STATUS_POSITION]);
        n = 0;
        for (int i = 0; i < 8; i++) {
            bStates[i] = bv.get(n);
            n++;
        }
        bv = SettingsSystem.fromByte(res[STATUS_POSITION + 1]);
        n = 0;
        for (int i = 8; i < 16; i++) {
            bStates[i] = bv.get(n);
            n++;
        }

        bv = SettingsSystem.fromByte(res[STATUS_POSITION + 2]);
        n = 0;
        for (int i = 16; i < 24; i++) {
            bStates[i] = bv.get(n);
            n++;
        }
        bv = SettingsSystem.fromByte(res[STATUS_POSITION + 3]);
        n = 0;
        for (int i = 24; i < 32; i++) {
            bStates[i] = bv.get(n);
            n++;
        }

        // states are stored in reverse bit order
        for (int i = 0; i < TEL_STATE_COUNT; i++) {
            // So states[0] takes bStates[31], the last bit of the fourth status byte, and
            // states[31] takes bStates[0].
            states[i] = bStates[TEL_STATE_COUNT - i - 1];
        }

        // Angles and temperatures are single signed bytes, so their range is -128 to 127; e.g.
        // 0xF6 reads as -10.
        angle_knee = (int) res[ANGLE_KNEE_POSITION];
        angle_hip_pitch = (int) res[ANGLE_HIP_PITCH_POSITION];
        angle_hip_roll = (int) res[ANGLE_HIP_ROLL_POSITION];
        angle_hip_yaw = (int) res[ANGLE_HIP_YAW_POSITION];


        temperature_hydro = (int) res[TEMPERATURE_HYDRO_POSITION];
        temperature_inner = (int) res[TEMPERATURE_INNER_POSITION];


        // One packet byte in the low position of a zeroed 4-byte little-endian buffer gives its
        // unsigned value, 0 to 255; e.g. 0xC8 reads as 200. The following single-byte fields reuse
        // this buffer, because each read overwrites only byte 0.
        buff = new byte[4];
        Arrays.fill(buff, 1, 3, (byte)0);
        System.arraycopy(res, POWER_POSITION, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        power = data;



        System.arraycopy(res, VALVES_E_POSITION, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        valves_e = data;


        System.arraycopy(res, VALVES_F_POSITION, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        valves_f = data;


        System.arraycopy(res, VALVES_ED_POSITION, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        valves_ed = data;


        System.arraycopy(res, VALVES_FD_POSITION, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        valves_fd = data;


        System.arraycopy(res, AUTOSETUP_STEP_COUNT, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        step_count = data;

        System.arraycopy(res, WTS_STEP, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        wts_step = data;

        System.arraycopy(res, HUMIDITY_HYDRO_POSITION, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        humidity_hydro = data;
        System.arraycopy(res, HUMIDITY_INNER_POSITION, buff, 0, 1);
        buffer = ByteBuffer.wrap(buff);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        data = buffer.getInt();
        humidity_inner = data;


        // Each force and moment is a little-endian 32-bit integer converted to float.
        sgm_fx = fullbuffer.getInt(SGM_FX_POSITION);
        sgm_fy = fullbuffer.getInt(SGM_FY_POSITION);
        sgm_fz = fullbuffer.getInt(SGM_FZ_POSITION);
        sgm_mx = fullbuffer.getInt(SGM_MX_POSITION);
        sgm_my = fullbuffer.getInt(SGM_MY_POSITION);
        sgm_mz = fullbuffer.getInt(SGM_MZ_POSITION);

        // A little-endian IEEE 754 float at offsets 52 to 55.
        voltage = fullbuffer.getFloat(CURRENT_VOLTAGE_POSITION);

        control_data = new float[CONTROL_DATA_COUNT];
        for (int i = 0; i < CONTROL_DATA_COUNT; i++) {
            control_data[i] = fullbuffer.getFloat(CONTROL_DATA_POSITION + 4 * i);
        }

        // These static totals span every valid packet parsed in the process. The first packet only
        // stores its sample, and each later one adds the number of skipped samples; e.g. a
        // previous sample of 100 and a current sample of 104 add 3, while consecutive samples add
        // 0.
        if (!MainActivity.PACKET_LOSS_STARTED) {
            MainActivity.PACKET_LOSS_STARTED = true;
            MainActivity.PREV_SAMPLE_NUM = sample;
        } else {
            MainActivity.PACKET_LOSS += sample - MainActivity.PREV_SAMPLE_NUM - 1;
            MainActivity.PREV_SAMPLE_NUM = sample;
        }
        // On this new object packetLoss is still -1, so this call sets it to 0 and sets
        // prev_Sample to sample.
        countPacketLoss(sample);
    }

    /**
     * Later calls on the same object add current_sample minus prev_Sample to packetLoss and log a
     * warning when that gap exceeds 1; e.g. a prev_Sample of 10 and a current_sample of 12 add 2
     * and warn.
     */
    public void countPacketLoss(long current_sample) {
        if (packetLoss < 0) {
            packetLoss = 0;
            prev_Sample = current_sample;
        } else {
            long diff = current_sample - prev_Sample;
            packetLoss = packetLoss + diff;
            if (diff > 1) {
                Log.w("TELEMETRY SYSTEM","Huge sample chunk lost: " + diff);
            }
        }
    }

    /**
     * Writes the CSV heading line, ended by CR LF, before any WriteSample rows.
     */
    public static void WriteFileTitle (OutputStreamWriter Stream) throws IOException
    {
        Stream.write("Time, Power, Status, Fx, Fy, Fz, Mx, My, Mz, Cur, Angle knee, Angle hip pitch, Angle hip roll, Angle hip yaw, Motor E, Motor F, Motor E', Motor F', Temperature, Sample, " +
                "Control 0, Control 1, Control 2, Control 3, Control 4, Control 5, Control 6, Control 7 \r\n");
    }

    public void WriteSample(OutputStreamWriter Stream) throws IOException
    {
        // Objects from a rejected packet or from the no-argument constructor produce no row.
        if (!isValid() || (control_data == null)) return;
        // Writes the fields in this order: timestamp, power, status, the states array text, the
        // forces and moments, voltage, the angles, the valves, the inner temperature and the
        // sample.
        Stream.write(timestamp + ", " + power + ", " + status + ", " + Arrays.toString(states) + ", " +
                sgm_fx + ", "+ sgm_fy + ", "+ sgm_fz + ", "+ sgm_mx + ", "+ sgm_my + ", "+ sgm_mz + ", " +
                voltage + ", " +
                angle_knee + ", " + angle_hip_pitch + ", " + angle_hip_roll  + ", "+  angle_hip_yaw  + ", " +
                valves_e + ", " + valves_f + ", " + valves_ed + ", " + valves_fd + ", " + temperature_inner + ", "+
                sample);
        // Each of the eight control values is appended as its own column, and then the row ends
        // with CR LF.
        for (int i = 0; i < control_data.length; i++)
        {
            Stream.write(", " + control_data[i]);
        }
        Stream.write("\r\n");
    }

    @Override
    public String toString() {
        // control_data is set only for a valid parsed packet; otherwise no controls are listed.
        String stringControls = "String controls: ";
        for (int i = 0; control_data != null && i < control_data.length; i++)
        {
            stringControls = stringControls + control_data[i] + ",";
        }
        return "TelemetrySystem[" + timestamp + "]:" + "{sample=" + sample + ", status=" + status + ", states=" + Arrays.toString(states) +
                 ", power=" + power +
                ", temperature_inner=" + temperature_inner + ", sgm_fx=" + sgm_fx + ", sgm_fy=" + sgm_fy +
                ", sgm_fz=" + sgm_fz + ", sgm_mx=" + sgm_mx + ", sgm_my=" + sgm_my + ", sgm_mz=" + sgm_mz +
                ", angle_knee=" + angle_knee + ", angle_hip_pitch=" + angle_hip_pitch + ", angle_hip_roll=" + angle_hip_roll
                + ", angle_hip_yaw=" + angle_hip_yaw + ", valves_e=" + valves_e + ", valves_f=" + valves_f +
                ", valves_ed=" + valves_ed + ", valves_fd=" + valves_fd + ", " + stringControls + ", current_avg=" + voltage + ", valid=" + valid + '}';

    }

    public boolean isValid() {
        return valid;
    }
}
