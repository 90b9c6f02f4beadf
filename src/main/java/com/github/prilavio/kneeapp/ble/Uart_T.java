package com.github.prilavio.kneeapp.ble;

import android.content.Context;

/**
 * One channel of the virtual UART: the bytes received and not yet read, the bytes waiting to be
 * sent, and the file transfers running on it (a file being sent goes into output, received bytes
 * are copied to the file being received).
 */
public class Uart_T {
    private static final int GRANULARITY = 1 << 16;

    final IoByteBuffer input;
    final IoByteBuffer output;
    final FileSender sender;
    final FileReceiver receiver;

    Uart_T(int bufferSize, Context context) {
        input = new IoByteBuffer(bufferSize, GRANULARITY, false);
        output = new IoByteBuffer(bufferSize, GRANULARITY, false);
        sender = new FileSender(output, context);
        receiver = new FileReceiver(context);
    }
}
