/*
 * Streams a file opened from a content Uri into an IoByteBuffer in chunks of at most 2^20 bytes.
 * send opens the stream, sets state to inprogress and pushes a first chunk. Each later SendBytes
 * call pushes at most one more chunk, so the caller keeps calling it until state is back to
 * stopped. End of stream or an I/O error closes the stream and sets state to stopped.
 */
package com.github.prilavio.kneeapp.ble;

import android.content.Context;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

class FileSender {
    /**
     * 2^20 = 1048576 bytes. This is both the chunk size and the space the buffer must report
     * before any read happens.
     */
    private int portion = (int) Math.pow(2, 20);

    private IoByteBuffer buffer;
    private DataInputStream fileStream;
    private Context context;

    public static final int stopped = 0;
    public static final int inprogress = 1;
    public int state = stopped;

    public FileSender(IoByteBuffer _dest, Context _context) {
        state = stopped;
        buffer = _dest;
        context = _context;
    }

    public void send(Uri fileUri) {
        // A send while a file is still in progress closes the old stream first, so only the newest
        // file is streamed.
        if (state == inprogress) closeStream();
        try {
            fileStream = new DataInputStream(context.getContentResolver().openInputStream(fileUri));
            state = inprogress;
            this.buffer = buffer;
            SendBytes();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            state = stopped;
        }
    }

    public int SendBytes() {
        if (state == inprogress) {
            try {
                // With less room than a full portion the call reads nothing and returns 0, leaving
                // the stream position where it was for a later call.
                if (buffer.space() >= portion) {
                    // The chunk holds up to portion bytes, e.g. 300000 bytes left
                    // gives a 300000-byte chunk.
                    byte[] tmp = new byte[portion];
                    int n = 0, r = 0;
                    while (n < portion && (r = fileStream.read(tmp, n, portion - n)) > 0) n += r;
                    if (n > 0) buffer.write(Arrays.copyOf(tmp, n));
                    // A file whose size is a multiple of portion ends on a full chunk with r > 0,
                    // so the end of stream is only seen on the next call, which writes nothing.
                    if (r < 0) {
                        fileStream.close();
                        state = stopped;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                closeStream();
                state = stopped;
                // -1 reports an I/O failure; all other paths return 0.
                return -1;
            }
        }
        return 0;
    }

    private void closeStream() {
        try {
            fileStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
