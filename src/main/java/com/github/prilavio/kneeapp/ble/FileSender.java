package com.github.prilavio.kneeapp.ble;

import android.content.Context;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Streams a content URI into an IoByteBuffer in chunks of at most portion bytes; state tells
 * whether a transfer is active.
 */
class FileSender {
    /**
     * 2^20 = 1048576 bytes per chunk.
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

    /**
     * The first chunk is pushed right away. If the URI cannot be opened, state stays stopped and
     * nothing is written.
     */
    public void send(Uri fileUri) {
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

    /**
     * Returns -1 only on an I/O error, which also stops the transfer. Otherwise it returns 0, even
     * when nothing was written because the buffer had less than portion bytes free.
     */
    public int SendBytes() {
        if (state == inprogress) {
            try {
                if (buffer.space() >= portion) {
                    // The chunk is the smaller of available() and portion, e.g. 300000 bytes left
                    // gives a 300000-byte array.
                    byte[] tmp = (fileStream.available() < portion)?
                            new byte[fileStream.available()]:
                            new byte[portion];
                    fileStream.read(tmp);
                    buffer.write(tmp);
                    if (fileStream.available() == 0) {
                        fileStream.close();
                        state = stopped;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                state = stopped;
                return -1;
            }
        }
        return 0;
    }
}
