/*
 * Computes a CRC-8 with polynomial 0x07, processed most-significant bit first, starting from 0xFF
 * and with no final XOR. The constructor precomputes the remainder for every byte value, so
 * calculate and calculateLast each need one table lookup per byte.
 */
package com.github.prilavio.kneeapp.ble;

public class Crc8 {
    private final int polynomial = 0x07;
    private int[] crc8_table;

    public Crc8(){
        crc8_table = new int[256];
        for (int division = 0; division < 256; ++division) {
            int remainder = division;
            for (int bit = 0; bit < 8; ++bit) {
                // Shift left within 8 bits, then XOR the polynomial when the bit shifted out was
                // set; e.g. 0x80 becomes 0x07.
                remainder = ((remainder << 1) & 0xFF) ^ (((remainder & 0x80) != 0) ? polynomial : 0);
                remainder = remainder & 0xFF;
            }
            crc8_table[division] = remainder;
        }
    }

    public byte calculate(byte[] data){
        int remainder = 0xFF;
        for (byte b: data) {
            remainder = crc8_table[(remainder ^ (b & 0xFF)) & 0xFF];
        }
        return (byte) (remainder  & 0xFF);
    }

    // checksum over all bytes except the last one
    public byte calculateLast(byte[] data){
        int remainder = 0xFF;
        for (int i = 0; i < data.length - 1; ++i) {
            remainder = crc8_table[(remainder ^ (data[i] & 0xFF)) & 0xFF];
        }
        return (byte) (remainder  & 0xFF);
    }
}
