/*
 * Tests parsing and CRC checks of config packets, printing of refused telemetry and shutdown of
 * ControlPacketSender's thread. A 92-byte settings packet is built by hand with known values and
 * its own CRC, then read back. Copies that are corrupted or have the wrong length must be refused.
 */
package com.github.prilavio.kneeapp.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConfigPacketTest {

    /**
     * Header in bytes 0-7, little-endian values at 10 and 12, flag byte at 16; the CRC is written
     * last, after every byte it covers.
     */
    private static byte[] settingsPacket92() {
        byte[] packet = new byte[ConfigPacket.PACKET_LENGTH_92];
        System.arraycopy(ConfigPacket.PACKET_FULL_HEADER_92, 0, packet, 0, 8);
        packet[10] = (byte) 0xC8;          // uint16 200
        packet[11] = 0x00;
        packet[12] = (byte) 0xFF;          // uint32 4294967295
        packet[13] = (byte) 0xFF;
        packet[14] = (byte) 0xFF;
        packet[15] = (byte) 0xFF;
        packet[16] = (byte) 0b00000100;    // bit 2 set
        Crc16_ansi.calculateLast(packet);
        return packet;
    }

    @Test
    public void packetWithItsOwnCrcParsesToTheValuesPutIn() {
        byte[] packet = settingsPacket92();
        // A packet carrying its own CRC checks to 0.
        assertEquals(0, Crc16_ansi.calculate(packet));
        ConfigPacket config = new ConfigPacket(packet);
        assertTrue(config.isValid());
        assertEquals(200, config.getUint16(10));
        assertEquals(4294967295L, config.getUint32(12));
        assertEquals(1, config.getBoolean(16, 2));
        assertEquals(0, config.getBoolean(16, 1));
        // A two-byte read from the last byte runs past the end and gives -1.
        assertEquals(-1, config.getUint16(ConfigPacket.PACKET_LENGTH_92 - 1));
    }

    @Test
    public void corruptedOrForeignPacketIsRefused() {
        byte[] packet = settingsPacket92();
        // One flipped bit makes the check nonzero.
        packet[20] ^= 0x01;
        assertNotEquals(0, Crc16_ansi.calculate(packet));

        // Right header but a 91-byte length: the packet is refused, and reads give -1.
        byte[] wrongLength = new byte[ConfigPacket.PACKET_LENGTH_91];
        System.arraycopy(ConfigPacket.PACKET_FULL_HEADER_92, 0, wrongLength, 0, 8);
        ConfigPacket config = new ConfigPacket(wrongLength);
        assertFalse(config.isValid());
        assertEquals(-1, config.getUint8(10));
    }

    @Test
    public void refusedTelemetryStillPrints() {
        // A refused eight-byte packet must still print.
        assertTrue(new TelemetrySystem(new byte[8]).toString().endsWith("valid=false}"));
    }

    @Test(timeout = 10000)
    public void stoppedSenderThreadEnds() throws InterruptedException {
        // Snapshot taken first, so the sender's new thread can be told apart.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ControlPacketSender sender = new ControlPacketSender(null, 0);
        Thread thread = null;
        // Spins until that thread appears; the test timeout bounds the wait.
        while (thread == null)
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
                if (!before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("ControlPacketSender$Sender"))
                    thread = t.getKey();
        sender.stop();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
