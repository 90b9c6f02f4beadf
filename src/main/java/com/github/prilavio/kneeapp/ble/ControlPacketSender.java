/*
 * Builds 16-byte control packets for a BLE virtual UART and queues them by packet type for a
 * background thread that writes them out. Each builder fills a zeroed buffer with the 0x25 0x25
 * header, the type byte, the command byte and a payload, then has Crc16_ansi write the CRC. Under
 * the Sender's monitor it appends the buffer to that type's awaiting list and wakes the thread if
 * it is idle. The Sender cycles through the four types, moving one packet per type into a sending
 * slot, writing it and pausing 500 ms after each write; confirm frees a slot whose bytes match an
 * acknowledgement.
 */
package com.github.prilavio.kneeapp.ble;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Класс для формирования и отправки пакетов управления мехатроникой
 * Пакет управления имеет следующую структуру:
 * Заголовок "25 25" 2 байта (%%)
 * Тип пакета 1 байт
 * Команда 1 байт
 * Данные
 * Контрольная сумма CRC16 в последних 2 байтах
 * Количество отправок каждого пакета=1
 * */

public class ControlPacketSender
{
	public static boolean isWaitingConfigPacket = false;
	public static boolean configPacketReceived = false;
	private static final String TAG = "Packet Sender";
	/**
	 * With one repeat, a packet's count reaches zero right after its first write, so its slot is
	 * freed on the same pass.
	 */
	private static final int SEND_REPEATS = 1;
	//Значения размера пакета и его полей
	public static final int PACKET_HEADER = 0x2525;
	/**
	 * Total size including the two CRC bytes at offsets 14 and 15; it also sizes PacketsSending,
	 * of which only indices 0 to 3 are addressed by type.
	 */
	public static final int PACKET_LENGTH = 16;
	private static final int PACKET_HEADER_POSITION = 0;
	private static final int PACKET_TYPE_POSITION = 2;
	private static final int PACKET_CMD_POSITION = 3;
	/**
	 * Payload starts after the header (0-1), type (2) and command (3).
	 */
	private static final int PACKET_VALUE_POSITION = 4;
	//Типы пакетов
	public static final byte PACKET_TYPE_SYSTEM = 0x00;
	public static final byte PACKET_TYPE_CALENDAR = 0x01;
	public static final byte PACKET_TYPE_VALVES = 0x02;
	public static final byte PACKET_TYPE_CONTROL = 0x03;
	/**
	 * Type bytes 0 to 3 are used directly as array indices, so this sizes the awaiting lists and
	 * bounds both the confirm and send loops.
	 */
	private static final int DECLARED_TYPES = 4;
	//Класс посылаемого пакета
	private class Packet
	{
		/**
		 * Holds the finished bytes, CRC included, and how many writes remain.
		 */
		private Packet(byte[] data) { this.data = data; }
		public int repeats = SEND_REPEATS;
		public final byte[] data;
	}
	//массив массивов ожидающих пакетов с группировкой по типам
	private ArrayList<Packet> PacketsAwaiting []  = new ArrayList[DECLARED_TYPES];
	//массив отправляемых пакетов
	private Packet PacketsSending [] = new Packet[PACKET_LENGTH];
	/**
	 * Also the monitor guarding the awaiting lists and the inprogress flag; the builders
	 * synchronize on it and notify it.
	 */
	private Sender mSender;
	private OnPacketSendErrorListener listener;
	private int uartNum;
	private BleVuartService mBleService;
	public boolean isBusy = false;
	//интерфейс слушателя ошибоки отправки пакета
	public interface OnPacketSendErrorListener
	{
		 /**
		  * Receives the type byte, the command byte and the whole 16-byte packet.
		  */
		 void PacketSendError(int type, int cmd, byte [] data);
	}
	//поток в котором работает рассыльщик
	private Thread SenderThread;
	/**
	 * The field is cleared before the interrupt, so a second call finds null and does nothing; the
	 * interrupt ends run in either of its waits. Because mSender becomes null here, the Send
	 * methods must not be called after stop.
	 */
	public void stop()
	{
		if(SenderThread != null)
		{
			Thread dummy = SenderThread;
			SenderThread = null;
			dummy.interrupt();
			mSender = null;
		}
	}
	//конструктор
	public ControlPacketSender(BleVuartService ble, int uart)
	{
		mSender = new Sender();
		mBleService = ble;
		uartNum = uart;
		for(int i=0; i<DECLARED_TYPES; i++)
		{
			// Every list exists before the thread starts, so run never meets a null list.
			PacketsAwaiting[i] = new ArrayList<>();
		}
		SenderThread = new Thread(mSender);
		SenderThread.start();
	}

	/**
	 * A system packet with value byte 0 asks the controller for its configuration.
	 */
	public void SendRequestConfigPacket() {
		SendSystemPacket(SystemPacket.CMD_REQUEST_CONFIG_DATA, false);
	}
	//переданный слушатель не сохраняется
	public void setOnPacketSendErrorListener(OnPacketSendErrorListener listener)
	{

	}

	//подтверждение приема контроллером отдельного пакета
	public int confirm(byte [] packet_data)
	{

		System.out.println("CONFIRM!");
		// Compares all 16 bytes, CRC included, against each occupied slot and frees a match, so
		// the next queued packet of that type can move in on the sender's next pass.
		for(int i=0; i<DECLARED_TYPES; i++)
		{
			if(PacketsSending[i] != null)
			{
				if(Arrays.equals(packet_data, PacketsSending[i].data))
				{
					PacketsSending[i] = null;
				}
			}
		}

		// Returns the type byte as 0 to 255, e.g. 0x02 gives 2 for a valves packet.
		return packet_data[PACKET_TYPE_POSITION] & 0xFF;
	}
	/**
	 * Writes 0x25 twice to match PACKET_HEADER 0x2525; the payload bytes are left to the caller.
	 */
	private void fillPacketHeader(byte type, byte cmd, byte[] output){
		output[PACKET_HEADER_POSITION + 1] = 0x25;
		output[PACKET_HEADER_POSITION] = 0x25;
		output[PACKET_TYPE_POSITION] = type;
		output[PACKET_CMD_POSITION] = cmd;
	}
	//SYSTEM PACKET====================================================================================================================
	//Отпрака системного пакета
	public void SendSystemPacket(int cmd, boolean value)
	{
		byte[] output = new byte[PACKET_LENGTH];
		Arrays.fill(output, (byte)0x00);
		fillPacketHeader(PACKET_TYPE_SYSTEM, (byte) cmd, output);
		output[PACKET_VALUE_POSITION] = value ? (byte)0x01:(byte)0x00;
		// Must follow every payload write, since any byte changed afterwards would no longer match
		// the CRC.
		Crc16_ansi.calculateLast(output);
		synchronized(mSender)
		{
			PacketsAwaiting[PACKET_TYPE_SYSTEM].add(new Packet(output));
			// Notifies only when the thread may be idle, and setting the flag avoids repeated
			// notifies. A packet added while a pass is under way also sets the flag, so the thread
			// checks it under the lock, skips its wait and picks the packet up on the next pass.
			if(!mSender.inprogress)
			{
				mSender.inprogress = true;
				mSender.notify();
			}
		}
	}

	public void SendResetPacket()
	{
		SendSystemPacket(SystemPacket.CMD_RESET, true);
	}
	public void SendShoutDownPacket()
	{
		SendSystemPacket(SystemPacket.CMD_SHOUTDOWN, true);
	}
	public void SendSystemEnableAlgorithmPacket(boolean algorithm)
	{
		SendSystemPacket(SystemPacket.CMD_ALGORITM, algorithm);
	}
	public void SendSystemEnableSdlogPacket(boolean sdLog)
	{
		SendSystemPacket(SystemPacket.CMD_SDLOG, sdLog);
	}
	public void SendSystemCalibrateMotorsPacket()
	{
		SendSystemPacket(SystemPacket.CMD_VALVES_CALIBR, true);
	}
	public void SendSystemCalibrateSgmPacket()
	{
		SendSystemPacket(SystemPacket.CMD_SGM_CALIBR, true);
	}
	/**
	 * Command codes for type 0, written at offset 3.
	 */
	public class SystemPacket
	{
		public static final byte CMD_RESET = 0x00;
		public static final byte CMD_SHOUTDOWN = 0x01;
		public static final byte CMD_DEEP_SLEEP = 0x02;
		public static final byte CMD_LIGHT_SLEEP = 0x03;
		public static final byte CMD_SDLOG = 0x04;
		public static final byte CMD_VALVES_CALIBR = 0x05;
		public static final byte CMD_SGM_CALIBR = 0x06;
		public static final byte CMD_COULOMB_METER_RESET = 0x07;
		public static final byte CMD_REQUEST_CONFIG_DATA = 0x08;
		public static final byte CMD_STATISTIC_RESET = 0x09;
		public static final byte CMD_ALGORITM = 0x0B;
		public static final byte CMD_LEARN = 0x1A;
	}
	//=================================================================================================================================
	//VALVES PACKET====================================================================================================================
	//Отпрака пакета управления клапанами
	public void SendValveE(int motor)
	{
		// Puts the E value at offset 4 and leaves F at 0; SendValveF does the reverse, using
		// offset 5.
		SendValvesPacket(ValvesPacket.CMD_SET_E, motor, 0);
	}
	public void SendValveF(int motor)
	{
		SendValvesPacket(ValvesPacket.CMD_SET_F, 0, motor);
	}
	public void SendValvesPacket(byte cmd, int motor_e, int motor_f)
	{
		byte[] output = new byte[PACKET_LENGTH];
		Arrays.fill(output, (byte)0x00);
		fillPacketHeader(PACKET_TYPE_VALVES, cmd, output);
		// Only the low 8 bits are kept, e.g. 300 becomes 44.
		output[PACKET_VALUE_POSITION] = (byte)motor_e;
		output[PACKET_VALUE_POSITION + 1] = (byte)motor_f;

		Crc16_ansi.calculateLast(output);
		synchronized(mSender)
		{
			PacketsAwaiting[PACKET_TYPE_VALVES].add(new Packet(output));
			if(!mSender.inprogress)
			{
				mSender.inprogress = true;
				mSender.notify();
			}
		}
	}

	/**
	 * Decodes a valves packet; offsets 4 and 5 match where SendValvesPacket writes E and F, and
	 * CMD_SET_BOTH makes both values valid.
	 */
	public static class ValvesPacket
	{
		public static final byte CMD_SET_BOTH =0x00;
		public static final byte CMD_SET_E =0x01;
		public static final byte CMD_SET_F =0x02;
		private static final int MOTOR_E_POSITION = 0x04;
		private static final int MOTOR_F_POSITION = 0x05;
		public static boolean isEValid(byte[]packet)
		{
			return (packet[PACKET_CMD_POSITION] == CMD_SET_E)||(packet[PACKET_CMD_POSITION] == CMD_SET_BOTH);
		}

		public static boolean isFValid(byte[]packet)
		{
			return (packet[PACKET_CMD_POSITION] == CMD_SET_F)||(packet[PACKET_CMD_POSITION] == CMD_SET_BOTH);
		}
		public static int getE(byte[]packet)
		{
			// Masked so the value reads as unsigned 0 to 255.
			return packet[MOTOR_E_POSITION]&0XFF;
		}
		public static int getF(byte[]packet)
		{
			return packet[MOTOR_F_POSITION]&0XFF;
		}
	}
	//=================================================================================================================================
	//CALENDAR PACKET==================================================================================================================
	public void SendCalendarPacket()
	{
		// Uses the current time in the default time zone and locale.
		SendCalendarPacket(new GregorianCalendar());
	}
	public void SendCalendarPacket(Calendar calendar)
	{
		byte[] output = new byte[PACKET_LENGTH];
		Arrays.fill(output, (byte)0x00);
		fillPacketHeader(PACKET_TYPE_CALENDAR, CalendarPacket.CMD_SET_CALENDAR, output);
		output[CalendarPacket.SECOND_POSITION] = (byte)(calendar.get(Calendar.SECOND)&0XFF);
		output[CalendarPacket.MINUTE_POSITION] = (byte)(calendar.get(Calendar.MINUTE)&0XFF);
		output[CalendarPacket.HOUR_POSITION] = (byte)(calendar.get(Calendar.HOUR_OF_DAY)&0XFF);
		// DAY_OF_WEEK still yields 1 for Sunday through 7 for Saturday; the first-day setting
		// affects only week-numbering fields.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		output[CalendarPacket.WEEKDAY_POSITION] = (byte)(calendar.get(Calendar.DAY_OF_WEEK)&0XFF);
		output[CalendarPacket.DAY_POSITION] = (byte)(calendar.get(Calendar.DAY_OF_MONTH)&0XFF);
		// Calendar months are zero-based, so January is sent as 0.
		output[CalendarPacket.MONTH_POSITION] = (byte)(calendar.get(Calendar.MONTH)&0XFF);
		// The year goes little-endian across offsets 10 and 11, e.g. 0x07D5 is stored as 0xD5 then
		// 0x07; bytes 12 and 13 stay zero.
		int temp = calendar.get(Calendar.YEAR);
		output[CalendarPacket.YEAR_POSITION] = (byte)(temp&0XFF);
		output[CalendarPacket.YEAR_POSITION+1] = (byte)((temp&0XFF00)>>8);
		Crc16_ansi.calculateLast(output);
		synchronized(mSender)
		{
			PacketsAwaiting[PACKET_TYPE_CALENDAR].add(new Packet(output));
			if(!mSender.inprogress)
			{
				mSender.inprogress = true;
				mSender.notify();
			}
		}

	}
	public class CalendarPacket
	{
		private static final byte CMD_SET_CALENDAR = 0x00;
		private static final int SECOND_POSITION = 0x04;
		private static final int MINUTE_POSITION = 0x05;
		private static final int HOUR_POSITION = 0x06;
		private static final int WEEKDAY_POSITION = 0x07;
		private static final int DAY_POSITION = 0x08;
		private static final int MONTH_POSITION = 0x09;
		private static final int YEAR_POSITION = 0x0A;

	}
	//=================================================================================================================================
	//CONTROL PACKET===================================================================================================================


	public void SendControlPacket(int adr, int value)
	{
		// adr becomes the command byte and value fills offsets 4 to 7 little-endian, e.g. 258
		// (0x102) becomes 02 01 00 00.
		byte[] output = new byte[PACKET_LENGTH];
		Arrays.fill(output, (byte)0x00);
		fillPacketHeader(PACKET_TYPE_CONTROL, (byte)adr, output);
		ByteBuffer value_buf = ByteBuffer.allocate(4);

		value_buf.order(ByteOrder.LITTLE_ENDIAN);
		value_buf.putInt(value);
		System.arraycopy(value_buf.array(), 0, output, PACKET_VALUE_POSITION, 4);
		byte [] arr = value_buf.array();
		// Logged before the CRC is written, so the last two bytes show as zero.
		Log.d("ControlPacketSender [SendControlPacket]", "Sending command: " + Arrays.toString(output) + " hex: " + String.format("", arr[0], arr[1], arr[2], arr[3]));
		Crc16_ansi.calculateLast(output);

		synchronized(mSender)
		{
			PacketsAwaiting[PACKET_TYPE_CONTROL].add(new Packet(output));
			if(!mSender.inprogress)
			{
				mSender.inprogress = true;
				mSender.notify();
			}
		}

	}
	public void SendControlPacket(int adr, boolean value)
	{
		int val;
		// The boolean is sent as the integer 1 or 0.
		if(value)val=1;else val=0;

		SendControlPacket(adr,val);
	}


	//=================================================================================================================================
	//ПОТОК ОТПРАВКИ В КОТОРОМ РАБОТАЕТ ОСЫЛЬЩИК======================================================================================
	private class Sender implements Runnable
	{
		private static final long PACKET_SEND_PAUSE = 500;
		/**
		 * True means work may be pending; builders set it under the lock, and the thread waits
		 * only when it is false.
		 */
		public boolean inprogress = true;
		@Override
		public void run()
		{
			while(true)
			{
				// Cleared at the start of each pass; a packet found or added during the pass sets
				// it again.
				inprogress = false;
				for(int i=0; i<DECLARED_TYPES; i++)
				{
					synchronized (this) {
						// Keeps at most one packet per type in flight, taken in FIFO order from
						// that type's list.
						if((PacketsSending[i] == null) && (!PacketsAwaiting[i].isEmpty()))
						{
							PacketsSending[i] = PacketsAwaiting[i].get(0);
							PacketsAwaiting[i].remove(0);
						}
					}
					Packet packet = PacketsSending[i];
					if(packet != null)
					{
						inprogress = true;
						// Over the whole packet including its CRC; a non-zero result is only
						// logged and the packet is still written.
						if(Crc16_ansi.calculate(packet.data) != 0)
						{
							Log.d(TAG, "CRC WRONG = "+ Crc16_ansi.calculate(packet.data));
						}
						mBleService.writeData(uartNum, packet.data);
						packet.repeats--;
						// Reporting to the listener and logging happen each time a packet's repeat
						// count runs out.
						if(packet.repeats <= 0)
						{
							PacketsSending[i] = null;
							if(listener != null)
							{
								listener.PacketSendError(packet.data[PACKET_TYPE_POSITION],
										packet.data[PACKET_CMD_POSITION],
										packet.data);
							}
							Log.d(TAG, "Не удалось отправить пакет типа "+Integer.toString(packet.data[PACKET_TYPE_POSITION])+" с коммандой "+Integer.toString(packet.data[PACKET_CMD_POSITION]));
						}
						long delay_release = System.currentTimeMillis() + PACKET_SEND_PAUSE;
						// Loops because a producer's notify can end wait early; this keeps at
						// least 500 ms between writes. An interrupt here ends the thread.
						while(delay_release > System.currentTimeMillis())
						{
							try {
								synchronized (this) {
									this.wait(PACKET_SEND_PAUSE);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
								return;
							}
						}
					}
				}
				try {
					synchronized (this) {
						// Waits indefinitely only when the pass found nothing and no builder set
						// the flag; otherwise it starts a new pass at once.
						if (!inprogress) {
							this.wait();
							inprogress = true;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}

		}
	}
	/**
	 * pos is clamped to 0..7 and counted from the most significant bit: pos 0 uses mask 0x80, pos
	 * 7 uses 0x01. For example 0x00 with true at pos 1 gives 0x40, and 0xFF with false at pos 0
	 * gives 0x7F.
	 */
	public byte setBitInAByte(byte toSet, boolean value, int pos){
		if(pos<0) pos=0; else if(pos>7) pos=7;
		pos=7-pos;
		return value? (byte)(toSet | (1<<pos)):(byte)(toSet & (~(1<<pos)));
	}
}
