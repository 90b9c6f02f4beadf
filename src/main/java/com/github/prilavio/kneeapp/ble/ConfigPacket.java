/*
 * Wraps a received configuration packet and reads numeric fields from it by byte offset. The
 * constructor accepts a buffer only if its length and the little-endian int at offset 4 match one
 * of two formats: 96 bytes with the 91 sub-header, or 72 bytes with the 92 sub-header. Any other
 * buffer is marked invalid. Every getter returns -1 for an invalid packet or for an offset too
 * close to the end.
 */
package com.github.prilavio.kneeapp.ble;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigPacket {

    public ConfigPacket(byte[] buffer) {

        ByteBuffer fullbuffer = ByteBuffer.wrap(buffer);
        fullbuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Length is tested before the sub-header, so getInt runs only on a 72- or 96-byte buffer
        // and cannot read past the end.
        if ((buffer.length == ConfigPacket.PACKET_LENGTH_91 &&
                fullbuffer.getInt(SUBHEADER_POSITION) == PACKET_SUBHEADER_91) ||
            (buffer.length == ConfigPacket.PACKET_LENGTH_92 &&
                fullbuffer.getInt(SUBHEADER_POSITION) == PACKET_SUBHEADER_92)
        ) {
            valid = true;
            packet = buffer;
        } else valid = false;
    }

    public ConfigPacket() {
        valid = false;
    }

    public void WriteConfigData(OutputStreamWriter out) throws IOException {
    }

    public static final int PACKET_LENGTH_92 = 72;
    public static final int PACKET_LENGTH_91 = 96;

    public int HW_config;
    public int HW_serial;
    public long ValveTotalE; // total movement of E
    public long ValveTotalF; // total movement of F
    public int BatteryRepCap; // battery reported capacity
    public int BatteryCycles; // battery number of charge cycles
    public long UID; // device unique id
    public float adjust[];

    /**
     * Byte 2 of each full header equals its packet length (0x60 is 96, 0x48 is 72). Bytes 4 to 7,
     * read as a little-endian int, give the matching sub-header constant.
     */
    public static final byte[] PACKET_FULL_HEADER_91 =
            {'e','t',0x60,0,'3','c','H','6'};

    public static final byte[] PACKET_FULL_HEADER_92 =
            {'e','t',0x48,0,'4','c','H','6'};


    private static final int PACKET_HEADER = 0x7465;
    private static final int PACKET_SUBHEADER_91 = 0x36486333;
    private static final int PACKET_SUBHEADER_92 = 0x36486334;
    private static final int HEADER_POSITION = 0;
    private static final int SIZE_POSITION=HEADER_POSITION + 2;
    private static final int SUBHEADER_POSITION = SIZE_POSITION + 2;

    private byte[] packet;
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public int getUint8 (int bytepostition)  {
        int result = -1;

        if(valid && bytepostition < packet.length)
            result = packet[bytepostition]& 0xFF;

        return result;
    }
    public int getInt8 (int bytepostition)  {
        int result = -1;

        if(valid && bytepostition < packet.length)
            result = packet[bytepostition];

        return result;
    }

    /**
     * Returns 0 or 1 for the given bit, 0 to 7, of the byte.
     */
    public int getBoolean (int bytepostition, int bit)  {
        int result = -1;

        if(valid && bytepostition < packet.length)
            result = ((int)packet[bytepostition]>>bit)&1;

        return result;
    }

    public int getUint16 (int bytepostition)  {
        int result = -1;

        if(valid && bytepostition < (packet.length-1)) {

            // Two bytes are copied into the low end of a zeroed four-byte array and read
            // little-endian, which yields an unsigned value: bytes 0x34, 0x12 give 0x1234, that is
            // 4660.
            byte[] value = {0, 0, 0, 0};
            System.arraycopy(packet, bytepostition, value, 0, 2);

            ByteBuffer buf = ByteBuffer.wrap(value);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            result = buf.getInt();
        }

        return result;
    }

    public long getUint32 (int bytepostition) {
        long result = -1;

        if(valid && bytepostition < (packet.length-3)) {

            // Same approach widened to a long, so the four bytes FF FF FF FF come out as
            // 4294967295 rather than -1.
            byte[] value = {0, 0, 0, 0, 0, 0, 0, 0};
            System.arraycopy(packet, bytepostition, value, 0, 4);

            ByteBuffer buf = ByteBuffer.wrap(value);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            result = buf.getLong();
        }

        return result;
    }
}
