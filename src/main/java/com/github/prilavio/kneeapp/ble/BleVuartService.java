package com.github.prilavio.kneeapp.ble;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the BLE link to the prosthesis and its virtual UART: four byte channels (0-3) and the
 * GPIO lines, carried by the characteristics of SampleGattAttributes. Every notification of the
 * RX characteristic is [channel][data...]; its data is buffered for that channel (and copied to
 * the channel's file while one is being received) and ACTION_DATA_AVAILABLE is broadcast. Bytes
 * written to a channel are sent by a transmitter thread, one GATT write at a time, while the link
 * is working.
 *
 * States: 0 disconnected, 1 connecting, 2 connected, 3 working (services found and notifications
 * on). Broadcasts go to this app's package only.
 */
public class BleVuartService extends Service {
    private static final String TAG = BleVuartService.class.getSimpleName();

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_WORKING = 3;

    public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_SERVER_WORKING = "ACTION_SERVER_WORKING";
    public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE";
    public static final String ACTION_GPIO_CHANGED = "ACTION_GPIO_CHANGED";
    public static final String EXTRA_DATA = "EXTRA_DATA";

    public static final int CHANNELS = 4;
    /**
     * Per channel and direction. Over 1 MiB must stay free for FileSender to push a chunk.
     */
    private static final int BUFFER_SIZE = 4 << 20;
    private static final int MTU = 247;
    private static final int DEFAULT_MTU = 23;
    /**
     * ATT header (3 bytes) and the channel byte.
     */
    private static final int PACKET_OVERHEAD = 4;
    private static final long WRITE_TIMEOUT_MS = 1000;
    private static final long TX_IDLE_WAIT_MS = 20;

    private static final String NOTIFICATION_CHANNEL_ID = "BleVuartService";
    private static final int NOTIFICATION_ID = 1;

    private final IBinder mBinder = new LocalBinder();

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    private volatile BluetoothGatt mBluetoothGatt;
    private volatile int mConnectionState = STATE_DISCONNECTED;
    private volatile BluetoothGattCharacteristic mTxCharacteristic;
    private volatile BluetoothGattCharacteristic mRxCharacteristic;
    private volatile BluetoothGattCharacteristic mGpioCharacteristic;
    private volatile int mPayloadSize = DEFAULT_MTU - PACKET_OVERHEAD;

    private Vuart_T mVuart;
    /**
     * Every GPIO byte set, in order: a pulse (e.g. a reset line low, then high) must reach the board
     * as such.
     */
    private final ConcurrentLinkedQueue<Byte> mGpioWrites = new ConcurrentLinkedQueue<>();
    private final Object mTxSync = new Object();
    private final Semaphore mWriteDone = new Semaphore(0);
    private Thread mTransmitter;

    private final Speedometer mSpeedIn = new Speedometer();
    private final Speedometer mSpeedOut = new Speedometer();

    public class LocalBinder extends Binder {
        public BleVuartService getService() {
            return BleVuartService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mVuart = new Vuart_T(CHANNELS, BUFFER_SIZE, this);
        mTransmitter = new Thread(new Transmitter(), "BleVuartTransmitter");
        mTransmitter.start();
    }

    /**
     * Started as a foreground service; the notification shows the "inputExtra" text.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String input = intent != null ? intent.getStringExtra("inputExtra") : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.ble_service_channel), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(getString(R.string.ble_service_title))
                .setContentText(input)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentIntent(pendingIntent)
                .build());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        close();
        mTransmitter.interrupt();
        super.onDestroy();
    }

    /**
     * @return false when the phone has no Bluetooth adapter.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Starts connecting; the result comes in the broadcasts. A second call for the same device
     * reuses its GATT client (and does nothing while connected), a call for another device closes
     * the old one first.
     *
     * @return false for a null or malformed address, before initialize, or when the connection
     * cannot be started.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address: " + address);
            return false;
        }
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            if (mConnectionState >= STATE_CONNECTED) return true;
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            mConnectionState = STATE_CONNECTING;
            if (mBluetoothGatt.connect()) {
                return true;
            }
            mConnectionState = STATE_DISCONNECTED;
            return false;
        }
        close();
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mConnectionState = STATE_CONNECTING;
        mBluetoothDeviceAddress = address;
        BluetoothGatt gatt = device.connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            mConnectionState = STATE_DISCONNECTED;
            mBluetoothDeviceAddress = null;
            return false;
        }
        mBluetoothGatt = gatt;
        Log.d(TAG, "Trying to create a new connection to " + address);
        return true;
    }

    /**
     * Disconnects or cancels a pending connection; ACTION_GATT_DISCONNECTED follows.
     */
    public void disconnect() {
        if (mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothGatt not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
    }

    private void close() {
        if (mBluetoothGatt == null) return;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
        linkLost();
    }

    public int getState() {
        return mConnectionState;
    }

    public int available(int channel) {
        return mVuart.uarts[channel].input.available();
    }

    /**
     * @return everything buffered on the channel, an empty array when nothing is.
     */
    public byte[] readData(int channel) {
        return mVuart.uarts[channel].input.read();
    }

    /**
     * @return at most len bytes: fewer when fewer are buffered.
     */
    public byte[] readData(int channel, int len) {
        return mVuart.uarts[channel].input.read(len);
    }

    /**
     * Queues the bytes on the channel; they are sent once the link is working.
     */
    public void writeData(int channel, byte[] data) {
        mVuart.uarts[channel].output.write(data);
        wakeTransmitter();
    }

    /**
     * Sets the output levels of the GPIO lines, bit n for line n.
     */
    public void setGPIO(byte gpio) {
        mGpioWrites.add(gpio);
        wakeTransmitter();
    }

    /**
     * Copies what the channel receives from now on to the document, as well as buffering it.
     */
    public void ReceiveFileStart(int channel, Uri uri) {
        mVuart.uarts[channel].receiver.recieve_start(uri);
    }

    public void ReceiveFileStop(int channel) {
        mVuart.uarts[channel].receiver.recieve_stop();
    }

    public boolean isFileReceiveInProgress(int channel) {
        return mVuart.uarts[channel].receiver.state == FileReceiver.inprogress;
    }

    /**
     * Sends the document's bytes on the channel, in chunks as the channel buffer frees up.
     */
    public void sendFile(int channel, Uri uri) {
        mVuart.uarts[channel].sender.send(uri);
        wakeTransmitter();
    }

    /**
     * @return bytes per second received, over the last whole second.
     */
    public long getSpeedIn() {
        return mSpeedIn.get();
    }

    /**
     * @return bytes per second sent, over the last whole second.
     */
    public long getSpeedOut() {
        return mSpeedOut.get();
    }

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastGpio(byte gpio) {
        final Intent intent = new Intent(ACTION_GPIO_CHANGED);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_DATA, gpio);
        sendBroadcast(intent);
    }

    /**
     * Forgets the characteristics of the lost link and drops what was still waiting to be sent.
     */
    private void linkLost() {
        mConnectionState = STATE_DISCONNECTED;
        mTxCharacteristic = null;
        mRxCharacteristic = null;
        mGpioCharacteristic = null;
        mPayloadSize = DEFAULT_MTU - PACKET_OVERHEAD;
        mGpioWrites.clear();
        for (Uart_T uart : mVuart.uarts) {
            uart.output.read();
        }
    }

    private boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BluetoothGattDescriptor descriptor =
                characteristic.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            Log.e(TAG, "Cannot enable notifications of " + characteristic.getUuid());
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    private void startWorking() {
        mConnectionState = STATE_WORKING;
        broadcastUpdate(ACTION_SERVER_WORKING);
        wakeTransmitter();
    }

    private void received(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null || value.length == 0) return;
        if (SampleGattAttributes.VUART_RX_CHARACTERISTIC.equals(characteristic.getUuid())) {
            int channel = value[0] & 0xFF;
            if (channel >= CHANNELS) {
                Log.w(TAG, "Data for unknown channel " + channel);
                return;
            }
            byte[] data = new byte[value.length - 1];
            System.arraycopy(value, 1, data, 0, data.length);
            Uart_T uart = mVuart.uarts[channel];
            uart.input.write(data);
            uart.receiver.ReceiveBytes(data);
            mSpeedIn.add(data.length);
            broadcastUpdate(ACTION_DATA_AVAILABLE);
        } else if (SampleGattAttributes.VUART_GPIO_CHARACTERISTIC.equals(characteristic.getUuid())) {
            broadcastGpio(value[0]);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                Log.i(TAG, "Connected to GATT server, discovering services: " + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                linkLost();
                Log.i(TAG, "Disconnected from GATT server, status " + status);
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered received: " + status);
                return;
            }
            BluetoothGattService service = gatt.getService(SampleGattAttributes.VUART_SERVICE);
            if (service == null) {
                Log.e(TAG, "The device has no vUART service");
                return;
            }
            mTxCharacteristic = service.getCharacteristic(SampleGattAttributes.VUART_TX_CHARACTERISTIC);
            mRxCharacteristic = service.getCharacteristic(SampleGattAttributes.VUART_RX_CHARACTERISTIC);
            mGpioCharacteristic = service.getCharacteristic(SampleGattAttributes.VUART_GPIO_CHARACTERISTIC);
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            if (mTxCharacteristic == null || mRxCharacteristic == null) {
                Log.e(TAG, "The vUART service lacks its data characteristics");
                return;
            }
            // The notifications are switched on once the MTU is settled (or could not be raised).
            if (!gatt.requestMtu(MTU)) {
                enableNotification(gatt, mRxCharacteristic);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mPayloadSize = mtu - PACKET_OVERHEAD;
            }
            if (mRxCharacteristic != null) {
                enableNotification(gatt, mRxCharacteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "Descriptor write failed: " + status);
                return;
            }
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            if (characteristic == mRxCharacteristic) {
                if (mGpioCharacteristic == null || !enableNotification(gatt, mGpioCharacteristic)) {
                    startWorking();
                }
            } else if (characteristic == mGpioCharacteristic) {
                startWorking();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "Write to " + characteristic.getUuid() + " failed: " + status);
            }
            mWriteDone.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            received(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            received(characteristic, value);
        }
    };

    private void wakeTransmitter() {
        synchronized (mTxSync) {
            mTxSync.notify();
        }
    }

    /**
     * One GATT write, waiting for its completion (or WRITE_TIMEOUT_MS).
     *
     * @return false when the write could not be started.
     */
    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || characteristic == null) return false;
        mWriteDone.drainPermits();
        characteristic.setValue(value);
        if (!gatt.writeCharacteristic(characteristic)) return false;
        try {
            if (!mWriteDone.tryAcquire(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "No confirmation of a write to " + characteristic.getUuid());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /**
     * Feeds the files being sent into their channels and, while the link is working, sends the
     * GPIO bytes set so far and one packet per channel in turn.
     */
    private class Transmitter implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                boolean sent = false;
                for (Uart_T uart : mVuart.uarts) {
                    if (uart.sender.state == FileSender.inprogress) {
                        uart.sender.SendBytes();
                    }
                }
                if (mConnectionState == STATE_WORKING) {
                    Byte gpio;
                    while (mGpioCharacteristic != null && (gpio = mGpioWrites.peek()) != null) {
                        if (!writeCharacteristic(mGpioCharacteristic, new byte[]{gpio})) break;
                        mGpioWrites.poll();
                        sent = true;
                    }
                    for (int channel = 0; channel < CHANNELS; channel++) {
                        IoByteBuffer output = mVuart.uarts[channel].output;
                        int available = output.available();
                        if (available == 0 || mConnectionState != STATE_WORKING) continue;
                        byte[] data = output.read(Math.min(available, mPayloadSize));
                        byte[] packet = new byte[data.length + 1];
                        packet[0] = (byte) channel;
                        System.arraycopy(data, 0, packet, 1, data.length);
                        while (!writeCharacteristic(mTxCharacteristic, packet)) {
                            if (mConnectionState != STATE_WORKING) break;
                            SystemClock.sleep(5);
                        }
                        mSpeedOut.add(data.length);
                        sent = true;
                    }
                }
                if (!sent) {
                    synchronized (mTxSync) {
                        try {
                            mTxSync.wait(TX_IDLE_WAIT_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Bytes per second, measured over whole-second windows.
     */
    private static class Speedometer {
        private long windowStart = SystemClock.elapsedRealtime();
        private long windowBytes = 0;
        private long speed = 0;

        synchronized void add(int bytes) {
            roll();
            windowBytes += bytes;
        }

        synchronized long get() {
            roll();
            return speed;
        }

        private void roll() {
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - windowStart;
            if (elapsed >= 1000) {
                speed = windowBytes * 1000 / elapsed;
                windowBytes = 0;
                windowStart = now;
            }
        }
    }
}
