// Stands in for the serial (USART) bootloader in the system memory of the prosthesis' STM32
// controller, which can't be had: not the chip rebuilt, a plain model of the part of its protocol
// that LoaderActivity drives. 0x7F is answered with ACK; then commands come as a byte and its
// complement: Get (0x00), Extended Erase (0x44, mass erase 0xFFFF or a page list) and Write Memory
// (0x31: address + XOR checksum, then N-1, N bytes and their XOR checksum). Anything else, a bad
// complement, checksum or address is answered with NACK. The flash it keeps starts erased (0xFF);
// writing can only clear bits, as on the chip, so writing over unerased flash shows in the image.
package com.github.prilavio.kneeapp.device;

import java.util.Arrays;

final class Stm32Bootloader {
    interface Output {
        void send(byte[] data);
    }

    static final byte ACK = 0x79, NACK = 0x1F;
    static final long FLASH_BASE = 0x08000000L;
    static final int FLASH_SIZE = 1 << 20;
    static final int PAGE_SIZE = 2048;
    private static final byte[] COMMANDS = {0x00, 0x31, 0x44};
    private static final byte VERSION = 0x31;

    private enum State { SYNC, COMMAND, ERASE, WRITE_ADDRESS, WRITE_DATA }

    private final Output out;
    final byte[] flash = new byte[FLASH_SIZE];
    /** One past the highest address written since power-up, FLASH_BASE when nothing was. */
    long writtenEnd = FLASH_BASE;
    private State state = State.SYNC;
    private byte[] in = new byte[0];
    private long writeAddress;

    Stm32Bootloader(Output out) {
        this.out = out;
        Arrays.fill(flash, (byte) 0xFF);
    }

    /** Entered again after a reset with BOOT0 high: waits for 0x7F. */
    void start() {
        state = State.SYNC;
        in = new byte[0];
    }

    void receive(byte[] data) {
        byte[] joined = Arrays.copyOf(in, in.length + data.length);
        System.arraycopy(data, 0, joined, in.length, data.length);
        in = joined;
        int used;
        while (in.length > 0 && (used = step()) > 0) {
            in = Arrays.copyOfRange(in, used, in.length);
        }
    }

    /** Handles the frame at the start of the input; returns the bytes it took, 0 if incomplete. */
    private int step() {
        switch (state) {
            case SYNC:
                if (in[0] == 0x7F) {
                    state = State.COMMAND;
                    reply(ACK);
                }
                return 1;
            case COMMAND:
                if (in.length < 2) return 0;
                byte cmd = in[0];
                if ((byte) (cmd ^ in[1]) != (byte) 0xFF || Arrays.binarySearch(COMMANDS, cmd) < 0) {
                    reply(NACK);
                    return 2;
                }
                if (cmd == 0x00) {
                    byte[] answer = new byte[COMMANDS.length + 4];
                    answer[0] = ACK;
                    answer[1] = (byte) COMMANDS.length;
                    answer[2] = VERSION;
                    System.arraycopy(COMMANDS, 0, answer, 3, COMMANDS.length);
                    answer[answer.length - 1] = ACK;
                    out.send(answer);
                } else {
                    state = cmd == 0x31 ? State.WRITE_ADDRESS : State.ERASE;
                    reply(ACK);
                }
                return 2;
            case ERASE:
                return erase();
            case WRITE_ADDRESS:
                if (in.length < 5) return 0;
                long address = ((in[0] & 0xFFL) << 24) | ((in[1] & 0xFF) << 16) | ((in[2] & 0xFF) << 8) | (in[3] & 0xFF);
                if (xor(in, 0, 4) != in[4] || address < FLASH_BASE || address >= FLASH_BASE + FLASH_SIZE) {
                    state = State.COMMAND;
                    reply(NACK);
                } else {
                    writeAddress = address;
                    state = State.WRITE_DATA;
                    reply(ACK);
                }
                return 5;
            case WRITE_DATA:
                int n = (in[0] & 0xFF) + 1;
                if (in.length < n + 2) return 0;
                state = State.COMMAND;
                if (xor(in, 0, n + 1) != in[n + 1] || writeAddress + n > FLASH_BASE + FLASH_SIZE) {
                    reply(NACK);
                } else {
                    int offset = (int) (writeAddress - FLASH_BASE);
                    for (int i = 0; i < n; i++) flash[offset + i] &= in[1 + i];
                    writtenEnd = Math.max(writtenEnd, writeAddress + n);
                    reply(ACK);
                }
                return n + 2;
        }
        return 1;
    }

    private int erase() {
        if (in.length < 2) return 0;
        int count = ((in[0] & 0xFF) << 8) | (in[1] & 0xFF);
        if (count >= 0xFFFD) {
            if (in.length < 3) return 0;
            state = State.COMMAND;
            if (xor(in, 0, 2) != in[2]) {
                reply(NACK);
            } else {
                // 0xFFFF mass erase; 0xFFFE / 0xFFFD (bank 1 / bank 2) are taken as the whole flash here
                Arrays.fill(flash, (byte) 0xFF);
                reply(ACK);
            }
            return 3;
        }
        int length = 2 + 2 * (count + 1) + 1;
        if (in.length < length) return 0;
        state = State.COMMAND;
        if (xor(in, 0, length - 1) != in[length - 1]) {
            reply(NACK);
            return length;
        }
        for (int i = 0; i <= count; i++) {
            int page = ((in[2 + 2 * i] & 0xFF) << 8) | (in[3 + 2 * i] & 0xFF);
            if ((long) (page + 1) * PAGE_SIZE > FLASH_SIZE) {
                reply(NACK);
                return length;
            }
            Arrays.fill(flash, page * PAGE_SIZE, (page + 1) * PAGE_SIZE, (byte) 0xFF);
        }
        reply(ACK);
        return length;
    }

    private static byte xor(byte[] data, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) x ^= data[i];
        return x;
    }

    private void reply(byte b) {
        out.send(new byte[]{b});
    }
}
