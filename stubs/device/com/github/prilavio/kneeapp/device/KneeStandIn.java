// Stands in for the knee prosthesis reached over BLE, which can't be had in a test: not the device
// rebuilt, a plain stand-in that lets the app's code run under Robolectric. It sits behind
// Robolectric's Bluetooth shadows, so the app's own path (BluetoothLeScanner, connectGatt,
// BleVuartService's BluetoothGattCallback) is the one a phone runs:
// - it advertises the vUART service (a scan result every active and later scan filters);
// - on connectGatt it offers the vUART GATT service, connects, and answers GATT writes with
//   notifications [channel][data..] on its own thread, as a phone's Bluetooth stack would;
// - its BLE module bridges channel 0 to the controller (KneeFirmware: command echo, settings,
//   telemetry while connected and notified), takes "#load0/" and "#norm0/" on channel 3 (echoed;
//   in load mode channel 0 reaches the controller's serial bootloader, Stm32Bootloader), and drives
//   the controller's RESET (line 2, low = held) and BOOT0 (line 4) from the GPIO byte, which it
//   reports back as the levels of its lines.
// Wiring in a test: KneeStandIn knee = KneeStandIn.install(context); ... knee.close();
package com.github.prilavio.kneeapp.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class KneeStandIn implements AutoCloseable {
    public static final String DEFAULT_ADDRESS = "C4:4F:33:6B:1A:01";
    public static final String DEFAULT_NAME = "KNEE-01";

    // the device's GATT table
    static final UUID VUART_SERVICE = UUID.fromString("ef57220c-2294-11eb-adc1-0242ac120002");
    static final UUID VUART_TX = UUID.fromString("ef57220d-2294-11eb-adc1-0242ac120002");
    static final UUID VUART_RX = UUID.fromString("ef57220e-2294-11eb-adc1-0242ac120002");
    static final UUID VUART_GPIO = UUID.fromString("ef57220f-2294-11eb-adc1-0242ac120002");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int GPIO_RESET = 1 << 2, GPIO_BOOT = 1 << 4;
    private static final int DEFAULT_MTU = 23;
    private static final int MAX_MTU = 247;
    /** Battery used per hour of work, in percent. */
    private static final double DRAIN_PER_HOUR = 6;

    private enum Controller { APPLICATION, BOOTLOADER, RESET }

    private final String address;
    private final String name;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic rx;
    private final BluetoothGattCharacteristic gpioCharacteristic;
    private final ScanResult advertisement;
    private final KneeFirmware firmware;
    private final Stm32Bootloader bootloader;
    private final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private final Thread thread;
    private volatile boolean running = true;

    // touched on the device thread, read by the accessors (all under this object's lock)
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean connected, rxNotify, gpioNotify;
    private int mtu = DEFAULT_MTU;
    private boolean loadMode;
    private Controller controller = Controller.APPLICATION;
    private byte gpio = GPIO_RESET;
    private long telemetryPeriodMs = 100;
    private long nextTelemetry;
    private long lastTelemetry;
    private byte[] bridgeInput = new byte[0];
    private final List<String> bridgeCommands = new ArrayList<>();

    public static KneeStandIn install(Context context) {
        return install(context, DEFAULT_ADDRESS, DEFAULT_NAME);
    }

    /**
     * Switches the phone's Bluetooth on (BLE feature, adapter enabled) and puts the prosthesis in
     * range: advertising, connectable.
     */
    public static KneeStandIn install(Context context, String address, String name) {
        ShadowPackageManager packageManager = Shadow.extract(context.getPackageManager());
        packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        KneeStandIn knee = new KneeStandIn(adapter, address, name);
        knee.advertise(adapter.getBluetoothLeScanner());
        return knee;
    }

    private KneeStandIn(BluetoothAdapter adapter, String address, String name) {
        this.address = address;
        this.name = name;
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);

        service = new BluetoothGattService(VUART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(VUART_TX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        rx = new BluetoothGattCharacteristic(VUART_RX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        rx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        gpioCharacteristic = new BluetoothGattCharacteristic(VUART_GPIO,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        gpioCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(rx);
        service.addCharacteristic(gpioCharacteristic);

        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData(name)), -55,
                SystemClock.elapsedRealtimeNanos());
        byte[] mac = macBytes(address);
        firmware = new KneeFirmware(ByteBuffer.wrap(mac, 2, 4).getInt() & 0xFFFFFFFFL, data -> sendToApp(0, data));
        bootloader = new Stm32Bootloader(data -> sendToApp(0, data));

        thread = new Thread(this::loop, "KneeStandIn " + address);
        thread.setDaemon(true);
        thread.start();
    }

    /** Flags, the complete list of 128-bit services (the vUART one) and the name. */
    private static byte[] advertisingData(String name) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer uuid = ByteBuffer.allocate(16);
        uuid.putLong(VUART_SERVICE.getMostSignificantBits()).putLong(VUART_SERVICE.getLeastSignificantBits());
        byte[] le = uuid.array();
        for (int i = 0; i < 8; i++) {
            byte t = le[i];
            le[i] = le[15 - i];
            le[15 - i] = t;
        }
        int nameLength = Math.min(nameBytes.length, 31 - 3 - 18 - 2);
        ByteBuffer ad = ByteBuffer.allocate(3 + 18 + 2 + nameLength);
        ad.put(new byte[]{2, 0x01, 0x06});
        ad.put((byte) 17).put((byte) 0x07).put(le);
        ad.put((byte) (nameLength + 1)).put((byte) (nameLength == nameBytes.length ? 0x09 : 0x08));
        ad.put(nameBytes, 0, nameLength);
        return ad.array();
    }

    private static byte[] macBytes(String address) {
        String[] parts = address.split(":");
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) mac[i] = (byte) Integer.parseInt(parts[i], 16);
        return mac;
    }

    /** Reported to the scans running now and to every later one whose filters it passes. */
    private void advertise(BluetoothLeScanner scanner) {
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        shadowScanner.addScanResult(advertisement);
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowScanner.getActiveScans()) {
            ScanCallback callback = scan.scanCallback();
            if (callback == null) continue;
            boolean passes = scan.scanFilters().isEmpty();
            for (ScanFilter filter : scan.scanFilters()) passes |= filter.matches(advertisement);
            if (passes) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
        }
    }

    // ---- GATT, as the phone's Bluetooth stack would carry it ----

    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(rx);
        shadowGatt.allowCharacteristicNotification(gpioCharacteristic);
        BluetoothGattCallback appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Air(newGatt, appCallback));
        // the link comes up a moment later, on the stack's thread, after connectGatt returned
        events.add(() -> shadowGatt.notifyConnection(address));
    }

    /** Between the app's callback and the GATT client: what the app sends reaches the device. */
    private final class Air extends BluetoothGattCallback {
        private final BluetoothGatt link;
        private final BluetoothGattCallback app;

        Air(BluetoothGatt link, BluetoothGattCallback app) {
            this.link = link;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean up = newState == BluetoothProfile.STATE_CONNECTED;
            events.add(() -> linkChanged(link, app, up));
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            int agreed = Math.min(newMtu, MAX_MTU);
            events.add(() -> mtu = agreed);
            app.onMtuChanged(g, agreed, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            boolean on = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            events.add(() -> {
                if (characteristic.equals(VUART_RX)) {
                    rxNotify = on;
                    nextTelemetry = System.currentTimeMillis();
                } else if (characteristic.equals(VUART_GPIO)) {
                    gpioNotify = on;
                }
            });
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            byte[] value = characteristic.getValue().clone();
            events.add(() -> written(uuid, value));
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }

    private void linkChanged(BluetoothGatt link, BluetoothGattCallback appCallback, boolean up) {
        connected = up;
        gatt = link;
        app = appCallback;
        if (!up) {
            rxNotify = false;
            gpioNotify = false;
            mtu = DEFAULT_MTU;
        }
    }

    /** A GATT client the app closed has no link any more. */
    private boolean linkUp() {
        if (connected && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isClosed()) linkChanged(gatt, app, false);
        return connected;
    }

    /** A notification [channel][data..], split to fit the MTU. */
    private void sendToApp(int channel, byte[] data) {
        if (!linkUp() || !rxNotify) return;
        int room = mtu - 3 - 1;
        for (int pos = 0; pos < data.length; pos += room) {
            int length = Math.min(room, data.length - pos);
            byte[] value = new byte[length + 1];
            value[0] = (byte) channel;
            System.arraycopy(data, pos, value, 1, length);
            rx.setValue(value);
            app.onCharacteristicChanged(gatt, rx, value);
        }
    }

    private void written(UUID characteristic, byte[] value) {
        if (characteristic.equals(VUART_TX) && value.length > 0) {
            byte[] data = Arrays.copyOfRange(value, 1, value.length);
            switch (value[0]) {
                case 0:
                    if (!loadMode && controller == Controller.APPLICATION) firmware.receive(data);
                    else if (loadMode && controller == Controller.BOOTLOADER) bootloader.receive(data);
                    break;
                case 3:
                    bridge(data);
                    break;
            }
        } else if (characteristic.equals(VUART_GPIO) && value.length > 0) {
            setGpio(value[0]);
        }
    }

    /** Commands to the BLE module itself, "#...../". */
    private void bridge(byte[] data) {
        byte[] joined = Arrays.copyOf(bridgeInput, bridgeInput.length + data.length);
        System.arraycopy(data, 0, joined, bridgeInput.length, data.length);
        String text = new String(joined, StandardCharsets.ISO_8859_1);
        int start;
        int end;
        while ((start = text.indexOf('#')) >= 0 && (end = text.indexOf('/', start)) >= 0) {
            String command = text.substring(start, end + 1);
            text = text.substring(end + 1);
            bridgeCommands.add(command);
            if (command.equals("#load0/")) loadMode = true;
            else if (command.equals("#norm0/")) loadMode = false;
            else continue;
            sendToApp(3, command.getBytes(StandardCharsets.ISO_8859_1));
        }
        int keep = text.indexOf('#');
        bridgeInput = keep >= 0 ? text.substring(keep).getBytes(StandardCharsets.ISO_8859_1) : new byte[0];
    }

    private void setGpio(byte levels) {
        boolean wasReleased = (gpio & GPIO_RESET) != 0;
        boolean released = (levels & GPIO_RESET) != 0;
        gpio = levels;
        if (!released) {
            controller = Controller.RESET;
        } else if (!wasReleased) {
            // the controller starts when RESET goes high: from its bootloader if BOOT0 is high
            if ((levels & GPIO_BOOT) != 0) {
                controller = Controller.BOOTLOADER;
                bootloader.start();
            } else {
                controller = Controller.APPLICATION;
                firmware.reset();
                nextTelemetry = System.currentTimeMillis();
            }
        }
        if (linkUp() && gpioNotify) {
            gpioCharacteristic.setValue(new byte[]{levels});
            app.onCharacteristicChanged(gatt, gpioCharacteristic, new byte[]{levels});
        }
    }

    private void loop() {
        while (running) {
            try {
                long wait;
                synchronized (this) {
                    wait = telemetryOn() ? Math.max(0, nextTelemetry - System.currentTimeMillis()) : 200;
                }
                Runnable event = events.poll(wait, TimeUnit.MILLISECONDS);
                synchronized (this) {
                    if (event != null) event.run();
                    long now = System.currentTimeMillis();
                    if (telemetryOn() && now >= nextTelemetry) {
                        double hours = lastTelemetry == 0 ? 0 : (now - lastTelemetry) / 3600000.0;
                        lastTelemetry = now;
                        sendToApp(0, firmware.telemetry(hours * DRAIN_PER_HOUR));
                        nextTelemetry = now + telemetryPeriodMs;
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                // an exception of the app's callback must not kill the device
                e.printStackTrace();
            }
        }
    }

    private boolean telemetryOn() {
        return linkUp() && rxNotify && !loadMode && controller == Controller.APPLICATION;
    }

    // ---- for tests ----

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Stops the device's thread; the shadows go with the test's sandbox. */
    @Override
    public void close() {
        running = false;
        thread.interrupt();
    }

    /** The device drops the link (out of range, switched off). */
    public void dropConnection() {
        events.add(() -> {
            if (gatt != null && connected) {
                ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
                shadowGatt.notifyDisconnection(address);
            }
        });
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** True once the app switched the notifications of the data characteristic on. */
    public synchronized boolean isNotifying() {
        return connected && rxNotify;
    }

    /** 100 ms unless set. */
    public synchronized void setTelemetryPeriodMs(long periodMs) {
        telemetryPeriodMs = periodMs;
        nextTelemetry = Math.min(nextTelemetry, System.currentTimeMillis() + periodMs);
        events.add(() -> { });
    }

    public synchronized void setBattery(int percent) {
        firmware.battery = percent;
    }

    public synchronized int getBattery() {
        return (int) Math.round(firmware.battery);
    }

    public synchronized void setCharger(boolean attached) {
        firmware.charger = attached;
    }

    /** The patient takes steps (descending stairs if so) at the walking speed wts. */
    public synchronized void walk(int steps, int wts, boolean descending) {
        firmware.walk(steps, wts, descending);
    }

    /** A stored parameter (addresses 0-24, as the app's control packets write them). */
    public synchronized int getParameter(int address) {
        return firmware.parameter(address);
    }

    public synchronized void setParameter(int address, int value) {
        firmware.setParameter(address, value);
    }

    /** The valid command packets the controller took, in order. */
    public synchronized List<byte[]> getCommands() {
        return new ArrayList<>(firmware.accepted);
    }

    public synchronized boolean isLearning() {
        return firmware.learning;
    }

    public synchronized boolean isAlgorithmOn() {
        return firmware.algorithm;
    }

    public synchronized int getValveE() {
        return firmware.valveE;
    }

    public synchronized int getValveF() {
        return firmware.valveF;
    }

    public synchronized long getStepTotal() {
        return firmware.stepTotal;
    }

    /** second, minute, hour, weekday, day, month (from 0), year; null before a calendar packet. */
    public synchronized int[] getCalendar() {
        return firmware.calendarSet ? firmware.calendar.clone() : null;
    }

    public synchronized byte getGpio() {
        return gpio;
    }

    public synchronized boolean isInLoadMode() {
        return loadMode;
    }

    public synchronized boolean isInBootloader() {
        return controller == Controller.BOOTLOADER;
    }

    public synchronized List<String> getBridgeCommands() {
        return new ArrayList<>(bridgeCommands);
    }

    /** Flash bytes from the controller's address 0x08000000 + offset. */
    public synchronized byte[] getFlash(int offset, int length) {
        return Arrays.copyOfRange(bootloader.flash, offset, offset + length);
    }

    /** Bytes from 0x08000000 up to the end of the highest write since power-up. */
    public synchronized int getFlashWrittenLength() {
        return (int) (bootloader.writtenEnd - Stm32Bootloader.FLASH_BASE);
    }
}
