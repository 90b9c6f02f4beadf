/*
 * Writes incoming byte chunks into a document opened from a content URI. recieve_start opens the
 * output stream and marks the receiver in progress. ReceiveBytes then appends each chunk, and
 * recieve_stop flushes and closes the stream. While stopped, incoming bytes are dropped without
 * error, and a write failure closes the stream and returns the receiver to stopped.
 */
package com.github.prilavio.kneeapp.ble;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

class FileReceiver {
    public static final int inprogress = 1;
    public static final int stopped = 0;

    public int state = 0;
    private Context context;
    private OutputStream fileStream;

    public FileReceiver(Context context) {
        this.context = context;
        this.state = stopped;
    }

    public void recieve_start(Uri uri) {
        // A start while already receiving is ignored and keeps the current stream.
        if (this.state != inprogress) {
            try {
                this.fileStream = this.context.getContentResolver().openOutputStream(uri);
                this.state = inprogress;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.state = stopped;
            }
        }
    }

    public void recieve_stop() {
        try {
            if (this.state == inprogress) {
                this.fileStream.flush();
                this.fileStream.close();
                this.state = stopped;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 only when a write fails; it returns 0 both on success and when bytes are dropped
     * because no receive is in progress.
     */
    public int ReceiveBytes(byte data[]) {
        if (this.state == inprogress) {
            try {
                fileStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fileStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                this.state = stopped;
                return -1;
            }
        }
        return 0;
    }
}
