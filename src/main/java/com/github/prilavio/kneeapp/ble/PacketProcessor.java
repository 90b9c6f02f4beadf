/*
 * Recognises incoming byte packets and routes them. testHeader looks at the 8 bytes at an index
 * and records type, subtype and expected length in fields; execute then checks the CRC of a whole
 * packet and dispatches on those fields. Telemetry goes to the DataCutter, both config kinds
 * become a SettingsSystem passed to the cutter, and response packets go to the control packet
 * sender. testHeader must therefore run on the same packet before execute, because execute trusts
 * whatever it last stored.
 */
package com.github.prilavio.kneeapp.ble;

import android.util.Log;

import java.util.Arrays;

public class PacketProcessor
{
	public final int PACKET_TYPE_WRONG = 0;
	public final int PACKET_TYPE_TELEMETRY = 1;
	public final int PACKET_TYPE_SEND_RESPONSE = 2;

	public final int PACKET_SUBTYPE_TELEMETRY = 1;
	public final int PACKET_SUBTYPE_CONFIG_91 = 2;
    public final int PACKET_SUBTYPE_CONFIG_92 = 3;

	public int type = PACKET_TYPE_WRONG;

	public int subtype = 0;

	public int length = 0;

	/**
	 * Scratch copy of the last 8-byte header, reused on every call.
	 */
	byte[] full_header = new byte[8];

	public SettingsSystem configData;

	DataCutter cutter;
	
	public PacketProcessor(DataCutter dataCutter)
	{
		cutter = dataCutter;
	}

	public boolean isDetected()
	{
		return type != PACKET_TYPE_WRONG;
	}
	public boolean testHeader(byte[] buffer, int index)
	{
		// Fewer than 8 bytes left cannot hold a full header, so the position counts as not a
		// packet.
		if (buffer.length - index < 8) {
			type = PACKET_TYPE_WRONG;
		}
		else {
			// Reads a little-endian 16-bit marker: bytes 0x65, 0x74 give 0x65 + 0x7400 = 0x7465.
			// Bytes are signed, so only a first byte below 0x80 can reach the positive cases.
			switch (buffer[index] + (buffer[index + 1] << 8)) {
				case 0x2525:  // response packet header
					// Response packets are a fixed 16 bytes and are not checked beyond their first
					// two bytes.
					length = 16;
					type = PACKET_TYPE_SEND_RESPONSE;
					break;

				case 0x7465:  // controller packet header
					type = PACKET_TYPE_TELEMETRY;
					// The 0x7465 marker is shared, so the full 8 bytes decide between telemetry
					// and the two config layouts.
					System.arraycopy(buffer, index, full_header, 0, 8);
					if (Arrays.equals(full_header, TelemetrySystem.PACKET_FULL_HEADER)) {
						length = 96;
						subtype = PACKET_SUBTYPE_TELEMETRY;
					}
					else if (Arrays.equals(full_header, ConfigPacket.PACKET_FULL_HEADER_91)) {
						length = 96;
						subtype = PACKET_SUBTYPE_CONFIG_91;
					}
					else if (Arrays.equals(full_header, ConfigPacket.PACKET_FULL_HEADER_92)) {
                        length = 72;
                        subtype = PACKET_SUBTYPE_CONFIG_92;
                    }
					else {

                        Log.w("PACKET PROCESSOR", "Wrong header: " + Arrays.toString(this.full_header) + " should be: " + Arrays.toString(ConfigPacket.PACKET_FULL_HEADER_92));
                        DataCutter.printHexData("[Packet Processor header hex:]", this.full_header);
                        DataCutter.printHexData("[Packet Processor correct header hex:]", ConfigPacket.PACKET_FULL_HEADER_92);
                        // An unknown 8-byte header after a valid marker still fails; the log
                        // compares it only with the 92 header.
                        type = PACKET_TYPE_WRONG;

                    }
					break;

				default:
					type = PACKET_TYPE_WRONG;
			}
		}

		// Clearing length and subtype keeps values from an earlier packet from surviving a failed
		// test.
		if (type == PACKET_TYPE_WRONG) {
			length = 0;
			subtype = 0;
			return false;
		}
		else
			return true;
	}


	Boolean execute(byte[] buffer)
	{
		// A zero result over the whole buffer, with its trailing CRC, is taken as an intact
		// packet.
		if (Crc16_ansi.calculate(buffer) == 0) {
			if (type == PACKET_TYPE_TELEMETRY) {
				// The buffer size must equal the length set by testHeader; a mismatch dispatches
				// nothing but still returns true.
				if (subtype == PACKET_SUBTYPE_TELEMETRY && buffer.length == length) {
					// Sleep is requested when fewer than 35 packets are queued: for 96-byte
					// telemetry that means under 3360 bytes available on channel 0.
					boolean need_sleep = BluetoothConnection.mBluetoothLeService.available(0) < length * 35;
					cutter.displaySystemData(buffer, need_sleep);
				}
				else if (subtype == PACKET_SUBTYPE_CONFIG_91 && buffer.length == length) {
					Log.d("PacketProcessor", "Received Config Packet 91");
					configData = new SettingsSystem(buffer);
					cutter.updateSettingsMessage(configData);
				}
                else if (subtype == PACKET_SUBTYPE_CONFIG_92 && buffer.length == length) {
                    Log.d("PacketProcessor", "Received Config Packet 92");
                    configData = new SettingsSystem(buffer);
                    cutter.updateSettingsMessage(configData);
                }
			}
			else if (type == PACKET_TYPE_SEND_RESPONSE) {
				BluetoothConnection.mControlPacketSender.confirm(buffer);
			}
			// True means only that the CRC passed, not that any branch handled the packet.
			return true;
		} else {
            String result = "";

            // Builds a space-separated hex dump of the whole packet for the warning log.
            for (byte b : buffer)
            {
                result += String.format("%02X ", b);
            }
		    Log.w("PacketProcessor", "Packet type " + type + " subtype " + subtype + " CRC is wrong. Packet length: " + buffer.length);
            Log.w("PacketProcessor", "(CRC Error) Received Config Packet:" + result);

			return false;
        }
	}
}
