/*
 * Static helpers and register constants for a framed binary link and for small tag-wrapped text
 * messages. A frame starts with the bytes 0x01 0x1C followed by a type byte (0x20 or 0x60). A
 * 16-bit big-endian length sits at offsets 7-8, the payload begins at offset 9, and a 16-bit CRC
 * fills the last two bytes, which is why 11 header and trailer bytes recur throughout. MsgFinder
 * or MsgFinderFile first cut a frame out of a raw buffer. MsgParser or MsgParserFile then verify
 * the CRC and split the payload into rows of eight signed 32-bit values. getAddress, getValue,
 * getPartSize and getPart pull integers out of text between matching tags.
 */
package com.github.prilavio.kneeapp.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface INEUMSimpleLink {
    public final static int REG_LED_CH_T1 = 0;
    public final static int REG_LED_CH_T2 = 1;
    public final static int REG_LED_CH_T3 = 2;
    public final static int REG_LED_Q_T1_RED = 3;
    public final static int REG_LED_Q_T1_GREEN = 4;
    public final static int REG_LED_Q_T1_BLUE = 5;
    public final static int REG_LED_Q_T2_RED = 6;
    public final static int REG_LED_Q_T2_GREEN = 7;
    public final static int REG_LED_Q_T2_BLUE = 8;
    public final static int REG_LED_Q_T3_RED = 9;
    public final static int REG_LED_Q_T3_GREEN = 10;
    public final static int REG_LED_Q_T3_BLUE = 11;
    public final static int REG_LED_STOP = 12;
    public final static int REG_LED_START = 13;
    public final static int REG_SERVOS_1 = 14;
    public final static int REG_SERVOS_2 = 15;
    public final static int REG_DISTANCE = 16;
    public final static int REG_DISTANCE_BAND = 17;
    public final static int REG_DISTANCE_AUTO_BAND = 18;
    public final static int REG_CLK_BAND = 19;
    public final static int REG_CLK_AUTO_BAND = 20;
    public final static int REG_SIMPLE_LINK = 21;
    public final static int REG_EEG_POCKETSIZE = 22;
    public final static int REG_EEG_AUTO_BAND = 23;
    public final static int REG_SERVO_1 = 24;
    public final static int REG_SERVO_2 = 25;
    public final static int REG_SERVO_3 = 26;
    public final static int REG_SERVO_4 = 27;
    public final static int REG_SERVO_5 = 28;
    public final static int REG_SERVO_6 = 29;
    public final static int REG_SERVO_7 = 30;
    public final static int REG_SERVO_8 = 31;
    public static final int ADR_CONFIG1 = 39;
    public static final int ADR_CONFIG2 = 40;
    public static final int ADR_CONFIG3 = 41;
    public static final int ADR_CONFIG4 = 51;
    public static final int ADR_BIAS_SENSP = 43;
    public static final int ADR_BIAS_SENSN = 44;
    public static final int ADR_LOFF = 42;
    public static final int ADR_LOFF_FLIP = 47;
    public static final int ADR_LOFF_SENSP = 45;
    public static final int ADR_LOFF_SENSN = 46;
    public static final int ADR_GPIO = 48;
    public static final int ADR_MISC1 = 49;
    public static final int ADR_MISC2 = 50;
    public static final int REG_ADS_MODE = 52;
    public static final int ADR_ADS_ORDER = 91;
    public static final int ADR_CH1SET = 92;
    public static final int ADR_CH2SET = 93;
    public static final int ADR_CH3SET = 94;
    public static final int ADR_CH4SET = 95;
    public static final int ADR_CH5SET = 96;
    public static final int ADR_CH6SET = 97;
    public static final int ADR_CH7SET = 98;
    public static final int ADR_CH8SET = 99;
    public static final int EEG_VAL_ADR_CONFIG1 = 214;
    public static final int NUMBEROFSTIMULS = 10;
    public static final int NUMBEROFTARG = 4;
    public static final int NUMBEROFTARGREP = 4;
    public static final int WAITBETWEENSTIMULSMS = 500;
    public static final int STIMULLENGTHMS = 400;
    public static final int WAITBEFORETARGETMS = 2000;
    public static final int REG_IMP_STATE = 0x77;
    public static final int REG_IMP_MODE = 0x92;
    public static final int REG_IMP_CH1 = 0x51;
    public static final int REG_IMP_CH2 = 0x52;
    public static final int REG_IMP_CH3 = 0x53;
    public static final int REG_IMP_CH4 = 0x54;
    public static final int REG_IMP_CH5 = 0x55;
    public static final int REG_IMP_CH6 = 0x56;
    public static final int REG_IMP_CH7 = 0x57;
    public static final int REG_IMP_CH8 = 0x58;
    public static final int REG_IMP_CH9 = 0x59;
    public static final int REG_IMP_CH10 = 0x5A;
    public static final int REG_IMP_STRAP1_ACTIVE_Z = 0x78;
    public static final int REG_IMP_STRAP1_REACTIVE_Z = 0x79;
    public static final int REG_IMP_STRAP1_TOTAL_Z = 0x7A;
    public static final int REG_IMP_STRAP2_ACTIVE_Z = 0x7B;
    public static final int REG_IMP_STRAP2_REACTIVE_Z = 0x7C;
    public static final int REG_IMP_ECG_ACTIVE_Z = 0x7D;
    public static final int REG_IMP_ECG_REACTIVE_Z = 0x7E;
    public static final int REG_IMP_ECG_TOTAL_Z = 0x7F;
    public static final int REG_IMP_EMG_ACTIVE_Z = 0x80;
    public static final int REG_IMP_EMG_REACTIVE_Z = 0x81;
    public static final int REG_IMP_EMG_TOTAL_Z = 0x82;
    public static final int REG_IMP_GAINFACTOR = 0x84;
    public static final int REG_IMP_TEMP_CHIP = 0x83;
    public static final int REG_IMP_PHASE_SYSTEM = 0x85;
    public static final int REG_IMP_RCAL_MAGNITUDE = 0x86;
    public static final int REG_IMP_A = 0x87;
    public static final int REG_IMP_B = 0x88;
    public static final int REG_AFE_MUX_STATE = 0x89;
    public static final int REG_AFE_MUX_MSB = 0x8B;
    public static final int REG_AFE_MUX_LSB = 0x8A;
    public static final int REG_AFE_GPIO_STATE = 0x8C;
    public static final int REG_AFE_MODE = 0x93;
    public static final int REG_SHOW_STIMULS_LENGHT_MS = 0xa4;
    public static final int REG_SHOW_BETWEEN_STIMULS_MS = 0xa5;
    public static final int REG_SHOW_BEFORE_TARGETS = 0xa6;
    /**
     * Several names share one address, so REG_SHOW_TARGETS_NUMBER and REG_SHOW_TARG_NUM are both
     * 0xA1, and the same holds for the other short aliases below.
     */
    public static final int REG_SHOW_TARGETS_NUMBER = 0xA1;
    public static final int REG_SHOW_TARG_NUM = 0xA1;
    public static final int REG_SHOW_TARGETS_REPEATS = 0xa2;
    public static final int REG_SHOW_STIMULS_NUMBER = 0xa3;
    public static final int REG_SHOW_STIM_NUM = 0xa3;
    public static final int REG_SHOW_STIM_LEN = 0xa4;
    public static final int REG_SHOW_BTW_STIM = 0xa5;
    public static final int REG_SHOW_BFR_TARG = 0xa6;
    public static final int REG_SHOW_TARG_REP = 0xa2;
    public static final int REG_SHOW_MODE = 0x94;
    public static final int REG_SHOW_MODES = 0xa7;
    public static final int REG_BOT_STAT = 0x95;
    public static final int REG_BOT_BATTERY = 0x96;
    public static final int REG_BOT_RED = 0x97;
    public static final int REG_BOT_RED_M = 0x98;
    public static final int REG_BOT_IR = 0x99;
    public static final int REG_BOT_IR_M = 0x9A;
    public static final int REG_BOT_PROXIMITY = 0x9C;
    public static final int REG_BOT_RATIO = 0x9D;
    public static final int REG_BOT_SPO2 = 0x9B;
    public static final int REG_SHOW_INTERNAL1 = 0x8D;
    public static final int REG_SHOW_INTERNAL2 = 0x8E;
    public static final int REG_SHOW_INTERNAL3 = 0x8F;
    public static final int REG_SHOW_INTERNAL4 = 0x90;
    public static final int REG_SHOW_INTERNAL5 = 0x91;
    public static final int REG_STREAM_REC = 0x3F;
    public static final int REG_ECG_HR = 0x5C;
    public static final int REG_SPO2 = 0x5D;
    public static final int REG_PHOT_HR = 0x5E;
    public static final int REGISTER_AREA_SIYE = 0xB0;
    /**
     * Holds REGISTER_AREA_SIYE (0xB0 = 176) slots, one per register address below that value.
     * Every slot starts as null because it is an Integer array.
     */
    public static final Integer[] REGS = new Integer[REGISTER_AREA_SIYE];
    public static final char[] CRC16ANSIOTBL = Crc16_ansi.CRC16ANSIOTBL;

    /**
     * Table-driven CRC that starts at 0xFFFF and consumes one byte per step. It takes the low CRC
     * byte XOR the data byte as the table index, then shifts the CRC right by 8 and XORs in the
     * table entry. An empty array returns 0xFFFF unchanged.
     */
    public static int CRC16ANSI(byte[] DATA) {
        int CRC_MB = 0xFFFF;
        int ind = 0;
        int DATA_i = 0;
        int i = DATA.length;
        while (i-- > 0) {
            // The & 0xff on both sides stops a negative Java byte from sign-extending into a
            // negative table index.
            ind = (CRC_MB & 0xff ^ DATA[DATA_i++]) & 0xff;
            CRC_MB = CRC_MB >> 8 ^ CRC16ANSIOTBL[ind];
        }
        return CRC_MB & 0xffff;
    }

    /**
     * Returns a copy of the first complete frame found in the buffer, or null. For type 0x20 the
     * length field counts payload bytes. For type 0x60 it counts 32-byte sample rows, so a length
     * field of 2 gives 2*32+11 = 75 bytes.
     */
    public static byte[] MsgFinder(byte[] PACKET) {
        byte[] ret = null;
        int bytesLength = 0;
        int i;
        // The bound means a header is only accepted where at least 11 more bytes follow its start,
        // so buffers of 11 bytes or fewer never match.
        for (i = 0; i < PACKET.length - 11; i++) {
            if ((PACKET[i] == (byte) 0x1) &&
                    (PACKET[i + 1] == (byte) 0x1c) &&
                    (PACKET[i + 2] == (byte) 0x20)) {
                bytesLength = BytesToInt(PACKET[i + 7], PACKET[i + 8]) + 11;
                ret = new byte[bytesLength];
                break;
            } else if ((PACKET[i] == (byte) 0x1) &&
                    (PACKET[i + 1] == (byte) 0x1c) &&
                    (PACKET[i + 2] == (byte) 0x60)) {
                bytesLength = BytesToInt(PACKET[i + 7], PACKET[i + 8]) * 8 * 4 + 11;
                System.out.println("Length in bytes is: " + bytesLength);
                ret = new byte[bytesLength];
                break;
            }
        }
        // Also rejects a frame whose declared size runs past the end of the buffer, so a frame cut
        // short by a partial read returns null rather than a short copy.
        if (ret == null || bytesLength > PACKET.length - i) {
            return null;
        }
        System.arraycopy(PACKET, i, ret, 0, bytesLength);
        return ret;
    }

    /**
     * Accepts only type 0x60 frames and returns just the payload, starting at offset 9 and leaving
     * out the header and CRC. A length field of 3 yields 96 bytes.
     */
    public static byte[] MsgFinderFile(byte[] PACKET) {
        byte[] ret = null;
        int bytesLength = 0;
        int i;
        for (i = 0; i < PACKET.length - 11; i++) {
            if ((PACKET[i] == (byte) 0x1) &&
                    (PACKET[i + 1] == (byte) 0x1c) &&
                    (PACKET[i + 2] == (byte) 0x60)) {
                bytesLength = BytesToInt(PACKET[i + 7], PACKET[i + 8]) * 8 * 4;
                System.out.println("Length in bytes is: " + bytesLength);
                ret = new byte[bytesLength];
                break;
            }
        }
        if (ret == null || bytesLength > PACKET.length - i - 9) {
            return null;
        }
        System.arraycopy(PACKET, i + 9, ret, 0, bytesLength);
        return ret;
    }

    /**
     * hb is sign-extended when widened, so for example 0x81,0x02 first becomes 0xFFFF8102. The
     * final mask keeps only the low 16 bits, giving 0x8102 = 33026, so the result is always in
     * 0..65535.
     */
    public static int BytesToInt(byte hb, byte lb) {
        int bi = hb;
        bi = bi << 8;
        bi = bi | (lb & 0x00FF);
        return bi & 0x0000FFFF;
    }

    /**
     * Reads four bytes as a big-endian signed 32-bit int and widens it to long with the sign kept,
     * so FF FF FF FE gives -2, not 4294967294.
     */
    public static long BytesToInt(byte b4, byte b3, byte b2, byte b1) {
        byte[] b = new byte[]{b4, b3, b2, b1};
        ByteBuffer bb = ByteBuffer.wrap(b);
        bb.order(ByteOrder.BIG_ENDIAN);
        return bb.getInt();
    }

    /**
     * Takes a whole frame, header and CRC included, and treats the length field as a row count
     * (times 32 bytes). It returns null when the frame is too short, the declared payload does not
     * fit, or the CRC does not match.
     */
    public static long[][] MsgParserFile(byte[] PACKET) {
        if (PACKET == null || PACKET.length < 11) {
            return null;
        }
        // The transmitted CRC is stored high byte first and covers every byte before it, header
        // included.
        int crc = BytesToInt(PACKET[PACKET.length - 2], PACKET[PACKET.length - 1]);
        int bytesLength = BytesToInt(PACKET[7], PACKET[8]) * 8 * 4;
        if (bytesLength > PACKET.length - 11) {
            return null;
        }
        int crc_calc = INEUMSimpleLink.CRC16ANSI(Arrays.copyOfRange(PACKET, 0, PACKET.length - 2));
        if (crc_calc != crc) {
            for (int i = 0; i < PACKET.length; i++) {
                System.out.format("", PACKET[i]);
            }
            System.out.println("");
            System.out.format("", crc, crc_calc);
            return null;
        }
        int sample_cnt = 0;
        // Each 32-byte block becomes one row of eight values read at offsets 9+k+4*l. A length
        // field of 2 yields a 2x8 array.
        long sample[][] = new long[bytesLength / 32][8];
        for (int k = 0; k < bytesLength; k += 32) {
            for (int l = 0; l < 8; l++) {
                sample[sample_cnt][l] = BytesToInt(PACKET[k + 9 + l * 4], PACKET[k + 9 + l * 4 + 1], PACKET[k + 9 + l * 4 + 2], PACKET[k + 9 + l * 4 + 3]);
            }
            sample_cnt++;
        }
        return sample;
    }

    /**
     * Same checks as MsgParserFile, except the length field is taken as a plain payload byte
     * count, as in a type 0x20 frame from MsgFinder.
     */
    public static long[][] MsgParser(byte PACKET[]) {
        if (PACKET == null || PACKET.length < 11) {
            return null;
        }
        int crc = BytesToInt(PACKET[PACKET.length - 2], PACKET[PACKET.length - 1]);
        int bytesLength = BytesToInt(PACKET[7], PACKET[8]);
        if (bytesLength > PACKET.length - 11) {
            return null;
        }
        int crc_calc = INEUMSimpleLink.CRC16ANSI(Arrays.copyOfRange(PACKET, 0, PACKET.length - 2));
        if (crc_calc != crc) {
            for (int i = 0; i < PACKET.length; i++) {
                System.out.format("", PACKET[i]);
            }
            System.out.println("");
            System.out.format("", crc, crc_calc);
            return null;
        }
        int sample_cnt = 0;
        long sample[][] = new long[bytesLength / 32][8];
        // Only full 32-byte blocks are decoded, so a length of 70 gives 2 rows and its last 6
        // bytes are ignored.
        for (int k = 0; k + 32 <= bytesLength; k += 32) {
            for (int l = 0; l < 8; l++) {
                sample[sample_cnt][l] = BytesToInt(PACKET[k + 9 + l * 4], PACKET[k + 9 + l * 4 + 1], PACKET[k + 9 + l * 4 + 2], PACKET[k + 9 + l * 4 + 3]);
            }
            sample_cnt++;
        }
        return sample;
    }

    /**
     * The lookbehind and lookahead leave the tags out of the match, and the text between them is
     * trimmed before parsing. The method returns null when no tag pair exists and throws
     * NumberFormatException for non-numeric content. Because .* is greedy within a line, two
     * ADDRESS pairs on one line capture everything between the first opening and last closing tag.
     */
    public static Integer getAddress(String str) {
        Pattern pAddr = Pattern.compile("(?<=\\<ADDRESS\\>)(\\s*.*\\s*)(?=\\<\\/ADDRESS\\>)");
        Matcher mAddr = pAddr.matcher(str);
        if (mAddr.find()) {
            String s = mAddr.group();
            return Integer.parseInt(s.trim());
        } else {
            return null;
        }
    }

    /**
     * Same extraction as getAddress for the VALUE tag, with null when the tag is absent.
     */
    public static Integer getValue(String str) {
        Pattern pVal = Pattern.compile("(?<=\\<VALUE\\>)(\\s*.*\\s*)(?=\\<\\/VALUE\\>)");
        Matcher mVal = pVal.matcher(str);
        if (mVal.find()) {
            String s = mVal.group();
            return Integer.parseInt(s.trim());
        } else {
            return null;
        }
    }

    /**
     * Unlike getAddress and getValue, this returns 0 rather than null when the RECORDPARTS tag is
     * missing, so callers cannot tell an absent tag from an explicit 0.
     */
    public static Integer getPartSize(String str) {
        Pattern pVal = Pattern.compile("(?<=\\<RECORDPARTS\\>)(\\s*.*\\s*)(?=\\<\\/RECORDPARTS\\>)");
        Matcher mVal = pVal.matcher(str);
        if (mVal.find()) {
            String s = mVal.group();
            System.out.println("" + s.trim());
            return Integer.parseInt(s.trim());
        } else {
            return 0;
        }
    }

    /**
     * Same extraction for the PART tag, also falling back to 0 when the tag is absent.
     */
    public static Integer getPart(String str) {
        Pattern pPart = Pattern.compile("(?<=\\<PART\\>)(\\s*.*\\s*)(?=\\<\\/PART\\>)");
        Matcher mPart = pPart.matcher(str);
        if (mPart.find()) {
            String s = mPart.group();
            System.out.println("" + s.trim());
            return Integer.parseInt(s.trim());
        } else {
            return 0;
        }
    }
}
