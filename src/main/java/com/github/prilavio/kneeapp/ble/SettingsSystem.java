/*
 * Decodes a fixed-layout, little-endian settings packet into public fields, and labels each
 * setting for display through a nested enum. The byte-array constructor accepts only two
 * length-and-subheader pairs and sets the private valid flag. It then reads each field at the
 * offsets declared as constants, using the getUint8/getUint16/getUint32 helpers, which return -1
 * while valid is false. The no-argument constructor and a rejected packet leave adjust_data and
 * states null. WriteConfigData exports parsed values as text lines, and SetElement maps a setting
 * position to a string resource ID.
 */
package com.github.prilavio.kneeapp.ble;

import android.util.Log;

import com.github.prilavio.kneeapp.R;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public class SettingsSystem {
    private static final int SET_PACKET_HEADER = 0x7465;
    public static final int SET_PACKET_LENGTH_91 = 96;
    public static final int SET_PACKET_LENGTH_92 = 72;
    private static final int SET_PACKET_SUBHEADER_91 = 0x36486333;
    private static final int SET_PACKET_SUBHEADER_92 = 0x36486334;
    public static final byte[] PACKET_FULL_HEADER_91 = {'e', 't', '`', 0, '3', 'c', 'H', '6'};
    public static final byte[] PACKET_FULL_HEADER_92 = {'e', 't', 'H', 0, '4', 'c', 'H', '6'};
    /**
     * Unsigned 32-bit values are kept in long so that a raw FF FF FF FF reads as 4294967295 rather
     * than wrapping negative.
     */
    public long reserved;
    public long uid;
    public long valveTotalE;
    public long valveTotalF;
    public long time_life;
    public long step_total;
    public int step_descend;
    public int speed_average;
    public int speed_variation;
    public int time_standing;
    public int envelope_hip_angle_force;
    public int envelope_hip_max_angle;
    public int envelope_hip_min_angle;
    public int envelope_knee_max_angle;
    public int envelope_knee_hip_moment;
    public int envelope_sagittal_moment;
    public int envelope_sagittal_max_moment;
    public int envelope_sagittal_smooth_moment;
    public int resv0;
    public int resv1;
    /**
     * Sixteen setting bytes from offset 0x18, indexed by the COMMAND_NUM values 0 to 15; slots 0
     * to 14 are read unsigned and slot 15 signed.
     */
    public int [] adjust_data;
    /**
     * Sixteen on/off flags unpacked least-significant bit first from the two bytes at 0x28 and
     * 0x29.
     */
    public boolean [] states;
    public float default_e;
    public float default_f;
    public float current_avg;
    /**
     * Set only by the constructors; every byte-reading helper returns -1 while it is false.
     */
    private boolean valid;
    public static final int SET_HEADER_POSITION = 0;

    /**
     * Setting positions shared with SetElement. Values 0 to 15 double as adjust_data indices, as
     * the constructor's use of COMMAND_NUM_CONTRACTURE shows, while 16 to 24 lie past that array's
     * 16 slots.
     */
    public static final int COMMAND_NUM_USER_HEIGHT = 0;
    public static final int COMMAND_NUM_USER_MASS_POSITION = 1;
    public static final int COMMAND_NUM_LENGTH_KNEE_FLOOR_POSITION = 2;
    public static final int COMMAND_NUM_ANGLE_WALK_POSITION = 3;
    public static final int COMMAND_NUM_FLEXION_DEFAULT_POSITION = 4;
    public static final int COMMAND_NUM_FLEXION_DOWN_POSITION = 5;
    public static final int COMMAND_NUM_FLEXION_SQUAT_POSITION = 6;
    public static final int COMMAND_NUM_FLEXION_SAFE_POSITION = 7;
    public static final int COMMAND_NUM_EXTENSION_DEFAULT_POSITION = 8;
    public static final int COMMAND_NUM_EXTENSION_SAFE_POSITION = 9;

    public static final int COMMAND_NUM_RESRV_0_POSITION = 10;
    public static final int COMMAND_NUM_RESRV_1_POSITION = 11;

    public static final int COMMAND_NUM_ADAPTATION_SPEED_FACTOR_POSITION = 12;
    public static final int COMMAND_NUM_ADAPTATION_SURFACE_FACTOR_POSITION = 13;
    public static final int COMMAND_NUM_ADAPTATION_ANGLE_FACTOR_POSITION = 14;
    public static final int COMMAND_NUM_CONTRACTURE = 15;

    public static final int COMMAND_NUM_IS_SPEED_ADAPTATION_ON_POSITION = 16;
    public static final int COMMAND_NUM_IS_SEATING_ON_POSITION = 17;
    public static final int COMMAND_NUM_IS_SUPPORT_ON_SEAT_ON_POSITION = 18;
    public static final int COMMAND_NUM_IS_SUPPORT_ON_STAYING_ON_POSITION = 19;
    public static final int COMMAND_NUM_IS_UP_ON_POSITION = 20;
    public static final int COMMAND_NUM_IS_PREFLEX_ON_POSITION = 21;
    public static final int COMMAND_NUM_IS_SLEEP_ON_POSITION = 22;
    public static final int COMMAND_NUM_IS_CAR_ON_POSITION = 23;
    public static final int COMMAND_NUM_IS_BIKE_ON_POSITION = 24;


    /**
     * Byte offsets from the start of the packet; multi-byte fields at these offsets are
     * little-endian.
     */
    public static final int SET_RESERVED_POSITION = 0x8;
    public static final int SET_UID_POSITION = 0xC;
    public static final int SET_VALVE_TOTAL_E_POSITION = 0x10;
    public static final int SET_VALVE_TOTAL_F_POSITION = 0x14;
    /**
     * Sixteen adjust bytes starting at 0x18 end at 0x27, so the state bytes at 0x28 follow
     * directly.
     */
    public static final int SET_ADJUST_COUNT = 0x10;
    public static final int SET_ADJUST_POSITION = 0x18;

    /**
     * Sixteen flags fit in the two bytes at 0x28 and 0x29, eight per byte.
     */
    public static final int SET_STATE_COUNT = 0x10;
    public static final int SET_STATE_POSITION = 0x28;

    /**
     * getFloat reads four bytes from each of these offsets.
     */
    public static final int SET_DEFAULT_E_POSITION = 0x20;
    public static final int SET_DEFAULT_F_POSITION = 0x22;
    public static final int SET_TIME_LIFE_POSITION = 0x2C;
    public static final int SET_STEP_TOTAL_POSITION = 0x30;
    public static final int SET_STEP_DESCEND_POSITION = 0x34;

    /**
     * Single-byte statistics read unsigned, so each lies in 0 to 255.
     */
    public static final int SET_SPEED_AVERAGE = 0x36;
    public static final int SET_SPEED_VARIATION = 0x37;
    public static final int SET_TIME_STANDING = 0x38;

    /**
     * Envelope bytes run from 0x3C to 0x43 and are copied as signed bytes, so 0x80 becomes -128.
     */
    public static final int SET_ENVELOPE_HIP_ANGLE_FORCE = 0x3C;
    public static final int SET_ENVELOPE_HIP_MAX_ANGLE = 0x3D;
    public static final int SET_ENVELOPE_HIP_MIN_ANGLE = 0x3E;
    public static final int SET_ENVELOPE_KNEE_MAX_ANGLE = 0x3F;
    public static final int SET_ENVELOPE_KNEE_HIP_MOMENT = 0x40;
    public static final int SET_ENVELOPE_SAGITAL_MOMENT = 0x41;
    public static final int SET_ENVELOPE_SAGITAL_MAX_MOMENT = 0x42;
    public static final int SET_ENVELOPE_SAGITAL_SMOOTH_MOMENT = 0x43;

    public static final int SET_RESRV_0_POSITION = 0x44;
    public static final int SET_RESRV_1_POSITION = 0x45;

    /**
     * Two bytes at 0x46 end at 0x48, which equals the 72-byte packet length.
     */
    public static final int SET_CRC16_POSITION = 0x46;
    public static final int SET_SUBHEADER_POSITION = 0x4;
    public static final int SET_SIZE_POSITION = 0x2;


    /**
     * Leaves the object unparsed: adjust_data and states stay null and every helper returns -1.
     */
    public SettingsSystem() {
        valid = false;
    }

    /**
     * Parses a raw packet; on a rejected length or subheader it returns early with valid false and
     * every field at its default.
     */
    public SettingsSystem(byte[] data) {

        ByteBuffer fullbuffer = ByteBuffer.wrap(data);
        fullbuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The length is compared first, so && short-circuits and getInt(4) only runs on 96- or
        // 72-byte arrays. A 96-byte packet must carry the 91 subheader and a 72-byte packet the 92
        // subheader; any other combination is rejected.
        if (data.length == SET_PACKET_LENGTH_91 && fullbuffer.getInt(SET_SUBHEADER_POSITION) == SET_PACKET_SUBHEADER_91 ||
                data.length == SET_PACKET_LENGTH_92 && fullbuffer.getInt(SET_SUBHEADER_POSITION) == SET_PACKET_SUBHEADER_92) {
            // valid must be true before the helper calls below, because each helper returns -1
            // while it is false. It is set outside the try, so an exception during parsing leaves
            // valid true with the fields partly filled.
            valid = true;
        } else {
            valid = false;
            return;
        }

        try {
            reserved = getUint32(SET_RESERVED_POSITION, data);
            uid = getUint32(SET_UID_POSITION, data);
            valveTotalE = getUint32(SET_VALVE_TOTAL_E_POSITION, data);
            valveTotalF = getUint32(SET_VALVE_TOTAL_F_POSITION, data);

            time_life = getUint32(SET_TIME_LIFE_POSITION, data);
            step_total = getUint32(SET_STEP_TOTAL_POSITION, data);
            step_descend = getUint16(SET_STEP_DESCEND_POSITION, data);

            // Direct array reads keep the byte's sign, so 0xFE is stored as -2.
            resv0 = data[SET_RESRV_0_POSITION];
            resv1 = data[SET_RESRV_1_POSITION];

            envelope_hip_angle_force = data[SET_ENVELOPE_HIP_ANGLE_FORCE];
            envelope_hip_max_angle = data[SET_ENVELOPE_HIP_MAX_ANGLE];
            envelope_hip_min_angle = data[SET_ENVELOPE_HIP_MIN_ANGLE];
            envelope_knee_max_angle = data[SET_ENVELOPE_KNEE_MAX_ANGLE];
            envelope_knee_hip_moment = data[SET_ENVELOPE_KNEE_HIP_MOMENT];
            envelope_sagittal_moment = data[SET_ENVELOPE_SAGITAL_MOMENT];
            envelope_sagittal_max_moment = data[SET_ENVELOPE_SAGITAL_MAX_MOMENT];
            envelope_sagittal_smooth_moment = data[SET_ENVELOPE_SAGITAL_SMOOTH_MOMENT];

            adjust_data = new int[SET_ADJUST_COUNT];

            // Stops at index 14, reading offsets 0x18 to 0x26 unsigned; index 15 is filled
            // separately below as a signed value.
            for (int i=0; i<SET_ADJUST_COUNT-1; i++) {
                adjust_data[i] = getUint8(SET_ADJUST_POSITION + i, data);
            }


            speed_average = getUint8(SET_SPEED_AVERAGE, data);
            speed_variation = getUint8(SET_SPEED_VARIATION, data);
            time_standing = getUint8(SET_TIME_STANDING, data);

            // the contracture value is read as a signed byte
            adjust_data[COMMAND_NUM_CONTRACTURE] = data[SET_ADJUST_POSITION + COMMAND_NUM_CONTRACTURE];



            states = new boolean[SET_STATE_COUNT];

            // fromByte yields bit i of the byte at 0x28 as states[i], so 0x05 sets states[0] and
            // states[2].
            BitSet set = fromByte(data[SET_STATE_POSITION]);

            for (int i=0; i<8; i++) {
                states[i] = set.get(i);
            }

            // The second byte fills states[8] to states[15], with its bit 0 landing in states[8].
            set = fromByte(data[SET_STATE_POSITION+1]);

            int pos = 0;
            for (int i=8; i<=15; i++) {
                states[i] = set.get(pos++);
            }

            // Absolute getFloat reads little-endian IEEE-754 bits from fullbuffer without moving
            // its position.
            default_e = fullbuffer.getFloat(SET_DEFAULT_E_POSITION);
            default_f = fullbuffer.getFloat(SET_DEFAULT_F_POSITION);

            // Builds a space-separated dump with each byte as two uppercase hex digits; for
            // example, byte -1 prints as FF.
            String log = "";
            for (byte b : data) {
                log += String.format("%02X ", b);
            }

            Log.d("SETTINGS SYSTEM", log);
            Log.d("SETTINGS SYSTEM", toString());
        } catch (Exception e) {
            Log.e("Settings System", "Error while parcing config packet. Stack trace: ");
            e.printStackTrace();
        }
    }

    /**
     * Masks with 0xFF to read the byte unsigned, so 0xFF gives 255. A -1 result signals an invalid
     * object or an out-of-range offset and cannot clash with a real 0 to 255 value.
     */
    public int getUint8(int shift, byte[] data) {
        if (!valid || shift >= data.length) {
            return -1;
        }
        int result = data[shift] & 0xFF;
        return result;
    }

    /**
     * Returns the byte sign-extended, in the range -128 to 127, or -1 when the object is invalid
     * or the offset is past the end.
     */
    public int getInt8(int shift, byte[] data) {
        if (!valid || shift >= data.length) {
            return -1;
        }
        int result = data[shift];
        return result;
    }

    /**
     * The offset needs one following byte, hence length - 1. The two bytes go into the low end of
     * a zeroed four-byte array and are read as a little-endian int, so bytes 34 12 give 0x1234 =
     * 4660, and a successful read lies in 0 to 65535.
     */
    public int getUint16(int shift, byte[] data) {
        if (!valid || shift >= data.length -1) {
            return -1;
        }
        byte [] temp  = {0,0,0,0};
        System.arraycopy(data, shift, temp, 0, 2);
        ByteBuffer buffer = ByteBuffer.wrap(temp);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getInt();
    }

    /**
     * Works like getUint16, widened: four bytes are copied into a zeroed eight-byte array and read
     * as a little-endian long, so FF FF FF FF gives 4294967295 rather than a negative int. The
     * offset must leave three bytes after it.
     */
    public long getUint32(int shift, byte[] data) {
        if (!valid || shift >= data.length -3 ) {
            return -1;
        }
        byte [] temp  = {0,0,0,0,0,0,0,0};
        System.arraycopy(data, shift, temp, 0, 4);
        ByteBuffer buffer = ByteBuffer.wrap(temp);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getLong();
    }

    /**
     * Writes CRLF-terminated name: value lines, then flushes and closes the given writer, so the
     * caller cannot write to it afterwards. adjust_data is null after the no-argument constructor
     * and after rejected packets, and the guard only logs in that case.
     */
    public void WriteConfigData(OutputStreamWriter Stream) throws IOException {
        if (adjust_data != null) {
            Stream.write("UID: " + uid+ "\r\n");
            Stream.write("ValveTotalE: " + valveTotalE+ "\r\n");
            Stream.write("ValveTotalF: " + valveTotalF+ "\r\n");
            for (int i = 0; i < adjust_data.length; i++) {
                Stream.write("adjust" + i+ ": " + adjust_data[i]+ "\r\n");
            }
            for (int i = 0; i < states.length; i++) {
                Stream.write("states" + i+ ": " + states[i]+ "\r\n");
            }
            Stream.write("\r\n");
            Stream.flush();
            Stream.close();
        } else {
            Log.e("SettingsSystem", "attempt to WriteConfigData on null adjust_data");
        }
    }

    /**
     * Used by the constructor's debug log; Arrays.toString prints null for arrays not yet
     * allocated.
     */
    @Override
    public String toString() {
        return "SettingsSystem{" +
                "reserved=" + reserved +
                ", uid=" + uid +
                ", valveTotalE=" + valveTotalE +
                ", valveTotalF=" + valveTotalF +
                ", adjust_data=" + Arrays.toString(adjust_data) +
                ", states=" + Arrays.toString(states) +
                ", default_e=" + default_e +
                ", default_f=" + default_f +
                ", time_life=" + time_life +
                ", step_total=" + step_total +
                ", step_descend=" + step_descend +
                ", speed_average=" + speed_average +
                ", speed_variation=" + speed_variation +
                ", time_standing=" + time_standing +
                ", envelope_hip_angle_force=" + envelope_hip_angle_force +
                ", envelope_hip_max_angle=" + envelope_hip_max_angle +
                ", envelope_hip_min_angle=" + envelope_hip_min_angle +
                ", envelope_knee_max_angle=" + envelope_knee_max_angle +
                ", envelope_knee_hip_moment=" + envelope_knee_hip_moment +
                ", envelope_sagittal_moment=" + envelope_sagittal_moment +
                ", envelope_sagittal_max_moment=" + envelope_sagittal_max_moment +
                ", envelope_sagittal_smooth_moment=" + envelope_sagittal_smooth_moment +
                ", resv0=" + resv0 +
                ", resv1=" + resv1 +
                ", current_avg=" + current_avg +
                '}';
    }

    /**
     * Tests bit 0 and then shifts right, eight times, so BitSet index i holds bit i of b. The
     * shift sign-extends negative bytes, but it only fills high bits that are never tested within
     * eight steps; for example, 0x81 gives bits 0 and 7.
     */
    public static BitSet fromByte(byte b) {
        BitSet bits = new BitSet(8);
        for (int i = 0; i < 8; i++) {
            bits.set(i, (b & 1) == 1);
            b >>= 1;
        }
        return bits;
    }

    /**
     * Returns false after the no-argument constructor and for packets whose length and subheader
     * do not match.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Pairs each setting position with the string resource ID of its label.
     */
    public enum SetElement {
        COMMAND_USER_HEIGHT(R.string.height_human, SettingsSystem.COMMAND_NUM_USER_HEIGHT),
        COMMAND_USER_MASS(R.string.mass, SettingsSystem.COMMAND_NUM_USER_MASS_POSITION),
        COMMAND_LENGTH_KNEE_FLOOR(R.string.length_knee_floor, SettingsSystem.COMMAND_NUM_LENGTH_KNEE_FLOOR_POSITION),
        COMMAND_ANGLE_WALK(R.string.angle_walk, SettingsSystem.COMMAND_NUM_ANGLE_WALK_POSITION),

        COMMAND_FLEXION_DEFAULT(R.string.resistance_on_flexion, SettingsSystem.COMMAND_NUM_FLEXION_DEFAULT_POSITION),
        COMMAND_FLEXION_DOWN(R.string.flexion_on_descent, SettingsSystem.COMMAND_NUM_FLEXION_DOWN_POSITION),
        COMMAND_FLEXION_SQUAT(R.string.flexion_on_squat, SettingsSystem.COMMAND_NUM_FLEXION_SQUAT_POSITION),
        COMMAND_FLEXION_SAFE(R.string.flexion_safe, SettingsSystem.COMMAND_NUM_FLEXION_SAFE_POSITION),
        COMMAND_EXTENSION_DEFAULT(R.string.extension_default, SettingsSystem.COMMAND_NUM_EXTENSION_DEFAULT_POSITION),
        COMMAND_EXTENSION_SAFE(R.string.extension_safe, SettingsSystem.COMMAND_NUM_EXTENSION_SAFE_POSITION),
        COMMAND_RESRV_0(R.string.resrv_0, SettingsSystem.COMMAND_NUM_RESRV_0_POSITION),
        COMMAND_RESRV_1(R.string.resrv_1, SettingsSystem.COMMAND_NUM_RESRV_1_POSITION),

        COMMAND_ADAPTATION_SPEED_FACTOR(R.string.speed_afctor, SettingsSystem.COMMAND_NUM_ADAPTATION_SPEED_FACTOR_POSITION),
        COMMAND_ADAPTATION_SURFACE_FACTOR(R.string.surface_factor, SettingsSystem.COMMAND_NUM_ADAPTATION_SURFACE_FACTOR_POSITION),
        COMMAND_ADAPTATION_ANGLE_FACTOR(R.string.angle_factor, SettingsSystem.COMMAND_NUM_ADAPTATION_ANGLE_FACTOR_POSITION),
        COMMAND_CONTRACTURE(R.string.contracture, SettingsSystem.COMMAND_NUM_CONTRACTURE),

        COMMAND_IS_SPEED_ADAPTATION_ON(R.string.speed_adaptation, SettingsSystem.COMMAND_NUM_IS_SPEED_ADAPTATION_ON_POSITION),
        COMMAND_IS_SEATING_ON(R.string.sit, SettingsSystem.COMMAND_NUM_IS_SEATING_ON_POSITION),
        COMMAND_IS_SUPPORT_ON_SEAT_ON(R.string.help_with_sit, SettingsSystem.COMMAND_NUM_IS_SUPPORT_ON_SEAT_ON_POSITION),
        COMMAND_IS_SUPPORT_ON_STAYING_ON(R.string.help_with_standing, SettingsSystem.COMMAND_NUM_IS_SUPPORT_ON_STAYING_ON_POSITION),

        COMMAND_IS_UP_ON(R.string.climbing_up, SettingsSystem.COMMAND_NUM_IS_UP_ON_POSITION),
        COMMAND_IS_PREFLEX_ON(R.string.preflex, SettingsSystem.COMMAND_NUM_IS_PREFLEX_ON_POSITION),

        COMMAND_IS_SLEEP_ON(R.string.Sleep, SettingsSystem.COMMAND_NUM_IS_SLEEP_ON_POSITION),
        COMMAND_IS_CAR_ON(R.string.automobile, SettingsSystem.COMMAND_NUM_IS_CAR_ON_POSITION),
        COMMAND_IS_BIKE_ON(R.string.bike, SettingsSystem.COMMAND_NUM_IS_BIKE_ON_POSITION);

        public final int nameID;
        public final int position;

        SetElement(int nameID, int position) {
            this.nameID = nameID;
            this.position = position;
        }

        /**
         * Filled in the static block below, which runs after all enum constants exist. The 25
         * positions 0 to 24 are distinct, so no entry overwrites another.
         */
        private static final Map<Integer, SetElement> BY_POSITION = new HashMap<>();

        static {
            for (SetElement e : values()) {
                BY_POSITION.put(e.position, e);
            }
        }

        /**
         * Returns the SetElement itself, not its nameID, or null for a position with no entry,
         * such as 25.
         */
        public static SetElement nameIDOfPosition(int position) {
            return BY_POSITION.get(position);
        }
    }
}
