/*
 * Builds the 32-byte calendar control packet that sends a date and time to the device. The packet
 * starts with header byte 0x24 and type 0x01, fills fixed offsets with fields taken from a
 * Calendar, and leaves unused bytes zero. The last byte holds a CRC-8 from Crc8.calculateLast.
 */
package com.github.prilavio.kneeapp.ble;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ControlPacket {
    private static final int PACKET_LENGTH = 32;
    Crc8 crc8 = new Crc8();

    private class CalendarPacket {
        private static final byte PACKET_TYPE = 0x01;
        private static final int MSEC_POSITION = 2;
        private static final int SECOND_POSITION = 4;
        private static final int MINUTE_POSITION = 5;
        private static final int HOUR_POSITION = 6;
        private static final int WEEKDAY_POSITION = 7;
        private static final int DAY_POSITION = 8;
        private static final int MONTH_POSITION = 9;
        private static final int YEAR_POSITION = 10;
    }

    private static final byte PACKET_HEADER = 0x24;
    private static final int PACKET_HEADER_POSITION = 0;
    private static final int PACKET_TYPE_POSITION = PACKET_HEADER_POSITION + 1;

    /**
     * Uses the current time in the default time zone and locale.
     */
    public byte[] MakeCalendarPacket() {
        return MakeCalendarPacket(new GregorianCalendar());
    }

    public byte[] MakeCalendarPacket(Calendar cl) {

        byte[] result = new byte[PACKET_LENGTH];
        Arrays.fill(result, (byte)0);

        int temp;

        result[PACKET_HEADER_POSITION] =  PACKET_HEADER;
        result[PACKET_TYPE_POSITION] = CalendarPacket.PACKET_TYPE;

        // Milliseconds fit in 16 bits and are stored low byte first: 999 becomes 0xE7 at offset 2
        // and 0x03 at offset 3.
        temp = cl.get(Calendar.MILLISECOND);
        result[CalendarPacket.MSEC_POSITION] = (byte) (temp&0xFF);
        result[CalendarPacket.MSEC_POSITION + 1] = (byte)(((temp&0xFF00)>>8)&0xFF);

        temp = cl.get(Calendar.SECOND);
        result[CalendarPacket.SECOND_POSITION] = (byte)(temp&0xFF);

        temp = cl.get(Calendar.MINUTE);
        result[CalendarPacket.MINUTE_POSITION] = (byte)(temp&0xFF);

        temp = cl.get(Calendar.HOUR_OF_DAY);
        result[CalendarPacket.HOUR_POSITION] = (byte)(temp&0xFF);

        // This changes the caller's Calendar. DAY_OF_WEEK still uses Calendar numbering, Sunday 1
        // through Saturday 7.
        cl.setFirstDayOfWeek(Calendar.MONDAY);

        temp = cl.get(Calendar.DAY_OF_WEEK);
        result[CalendarPacket.WEEKDAY_POSITION] = (byte)(temp&0xFF);

        temp = cl.get(Calendar.DAY_OF_MONTH);
        result[CalendarPacket.DAY_POSITION] = (byte)(temp&0xFF);

        // Calendar.MONTH counts from 0, so January is sent as 0.
        temp = cl.get(Calendar.MONTH);
        result[CalendarPacket.MONTH_POSITION] = (byte)(temp&0xFF);

        // The year is stored low byte first at offsets 10 and 11.
        temp = cl.get(Calendar.YEAR);
        result[CalendarPacket.YEAR_POSITION] = (byte)(temp&0xFF);
        result[CalendarPacket.YEAR_POSITION + 1] = (byte)(((temp&0xFF00)>>8)&0xFF);

        result[PACKET_LENGTH - 1] = crc8.calculateLast(result);

        return result;
    }

}
