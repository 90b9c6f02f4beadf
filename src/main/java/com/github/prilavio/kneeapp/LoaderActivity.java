/*
 * A debug screen for a BLE virtual-UART link that binds to BleVuartService, shows its connection
 * state and throughput, and exchanges data with it: text and files per UART channel, recording a
 * channel into a file, and an 8-bit GPIO mask driven by checkboxes. A picked firmware file goes
 * through onActivityResult to a worker thread running send_data. send_data switches the link into
 * load mode, uses the GPIO reset and boot lines to start a bootloader, then sends erase and
 * page-write commands on channel 0. Replies arrive through the ACTION_DATA_AVAILABLE broadcast,
 * and displayData copies them into mas_recieve and len_recieve, which wait_recieve polls from the
 * worker thread. The receiver and the speed timer exist only between onResume and onPause, and the
 * service reference stays null until the bind completes.
 */
package com.github.prilavio.kneeapp;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import com.github.prilavio.kneeapp.ble.BleVuartService;
import com.github.prilavio.kneeapp.ble.ControlPacketSender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoaderActivity extends AppCompatActivity {
    private final static String TAG = LoaderActivity.class.getSimpleName();

    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

    private TextView mConnectionState;
    private EditText toSend;
    private TextView mDataField, inDataString;
    private String mDeviceName;
    private String mDeviceAddress;
    private Button sendButton, sendFileButton;
    private Spinner uartSpinner;
    private ArrayList<CheckBox> gpioButtons;
    private ArrayList<TextView> gpioLabeles;

    private SharedPreferences shared;

    /**
     * Null until onServiceConnected runs, and set to null again when the service disconnects.
     */
    private BleVuartService mBluetoothLeService;
    private boolean mConnected = false;
    private boolean mWorking = false;
    /**
     * Bit n mirrors GPIO n. The start value 4 has only bit 2 set, the bit that start_bootloader
     * and normal_mode use as the reset line.
     */
    private byte localGPIO = 4;


    private final int SEND_FILE_REQUEST_CODE = 666;
    private final int CREATE_FILE_REQUEST_CODE = 0x0104;

    /**
     * Written on the UI thread by displayData and read by the flashing thread in wait_recieve, so
     * it is volatile to make each new length visible to the polling loop.
     */
    private volatile int len_recieve = 0;
    /**
     * Holds the last received chunk as unsigned values 0..255; send_data only looks at index 0 for
     * an ACK or NACK byte.
     */
    private int mas_recieve[] = new int[10000];

    /**
     * Created in onResume and cancelled in onPause, so a cancelled Timer is never rescheduled.
     */
    private Timer speedometer;
    private Speed_task_class speed_task;

    private Uri uri;

    /**
     * Maps the service state codes 0..3 to a label and the two flags. For example, 2 gives
     * "Connected" with mConnected true and mWorking false. Any other code leaves the label and
     * flags as they were. Does nothing while the service is unbound.
     */
    private void update_status(){
        if (mBluetoothLeService != null) {
            switch (mBluetoothLeService.getState()) {
                case 0:
                    mConnectionState.setText("Disconnected");
                    mConnected = false;
                    mWorking = false;
                    break;
                case 1:
                    mConnectionState.setText("Connecting");
                    mConnected = false;
                    mWorking = false;
                    break;
                case 2:
                    mConnectionState.setText("Connected");
                    mConnected = true;
                    mWorking = false;
                    break;
                case 3:
                    mConnectionState.setText("Working");
                    mConnected = true;
                    mWorking = true;
                    break;
                default:
                    break;
            }

            // Drains channels 0..2 only; each one with bytes waiting is read through displayData,
            // which also overwrites the shared receive buffer.
            for (int uart_num = 0; uart_num < 3; uart_num++) {
                if (mBluetoothLeService.available(uart_num) > 0) {
                    displayData(uart_num);
                }
            }
        }
    }

    private void clearUI() {
        mDataField.setText(R.string.no_data);
    }

      /**
       * Binding is asynchronous, so the service reference, and everything that needs it, becomes
       * usable only once this callback runs.
       */
      private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BleVuartService.LocalBinder) service).getService();
            // When initialization fails the screen is left through the back action, but
            // update_status still runs below.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                onBackPressed();
            }
            update_status();

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_screen);

        // The default preferences hold the saved device address and name, the auto_connect flag,
        // and the file-recording path and name prefix.
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        mConnectionState = (TextView) findViewById(R.id.connection_state);
        mDataField = (TextView) findViewById(R.id.RecievedData);
        toSend = (EditText) findViewById(R.id.DataToSend);
        sendButton = (Button) findViewById(R.id.send);
        sendFileButton = (Button) findViewById(R.id.sendfile);
        Button ReceiveFileStartButton = (Button) findViewById(R.id.receive_file_start);
        Button ReceiveFileStopButton = (Button) findViewById(R.id.receive_file_stop);
        Button SinchroButton = (Button) findViewById(R.id.sync);
        Button ResetPrefsButton = (Button) findViewById(R.id.reset_prefs);


        gpioButtons = new ArrayList<CheckBox>();
        gpioButtons.add(0, (CheckBox) findViewById(R.id.gpio0));
        gpioButtons.add(1, (CheckBox) findViewById(R.id.gpio1));
        gpioButtons.add(2, (CheckBox) findViewById(R.id.gpio2));
        gpioButtons.add(3, (CheckBox) findViewById(R.id.gpio3));
        gpioButtons.add(4, (CheckBox) findViewById(R.id.gpio4));
        gpioButtons.add(5, (CheckBox) findViewById(R.id.gpio5));
        gpioButtons.add(6, (CheckBox) findViewById(R.id.gpio6));
        gpioButtons.add(7, (CheckBox) findViewById(R.id.gpio7));

        gpioLabeles = new ArrayList<TextView>();
        gpioLabeles.add(0, (TextView) findViewById(R.id.gpio_label0));
        gpioLabeles.add(1, (TextView) findViewById(R.id.gpio_label1));
        gpioLabeles.add(2, (TextView) findViewById(R.id.gpio_label2));
        gpioLabeles.add(3, (TextView) findViewById(R.id.gpio_label3));
        gpioLabeles.add(4, (TextView) findViewById(R.id.gpio_label4));
        gpioLabeles.add(5, (TextView) findViewById(R.id.gpio_label5));
        gpioLabeles.add(6, (TextView) findViewById(R.id.gpio_label6));
        gpioLabeles.add(7, (TextView) findViewById(R.id.gpio_label7));

        uartSpinner = findViewById(R.id.uart_spinner);
        int selected = uartSpinner.getSelectedItemPosition();

        ReceiveFileStartButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Recording starts only while the service reports
                                                            // the working state and a destination folder URI has
                                                            // been saved.
                                                            if(mWorking && shared.contains("save_file_path")) {
                                                                DocumentFile pickedDir = DocumentFile.fromTreeUri(getApplication(),
                                                                        Uri.parse(shared.getString("save_file_path", "none")));
                                                                //Здесь получаем дату и время для файла
                                                                Date nowTime = new Date();
                                                                SimpleDateFormat DateFormater = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
                                                                Log.d("File_path", Uri.parse(shared.getString("save_file_path", "none")).getPath());

                                                                // The file name is the save_file_name prefix
                                                                // (default "LOG") followed directly by the timestamp
                                                                // pattern, so each start creates a new file. If
                                                                // createFile returns null, nothing is recorded.
                                                                DocumentFile newFile = pickedDir.createFile("text/plain", shared.getString("save_file_name", "LOG")+DateFormater.format(nowTime));
                                                                //создаем файл и начинаем приём в него
                                                                if (newFile != null)
                                                                    mBluetoothLeService.ReceiveFileStart(uartSpinner.getSelectedItemPosition(), newFile.getUri());
                                                            }
                                                        }
                                                   }
        );

        ReceiveFileStopButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Stops recording on whichever channel the spinner
                                                        // selects now, which may differ from the channel
                                                        // recording started on.
                                                        mBluetoothLeService.ReceiveFileStop(uartSpinner.getSelectedItemPosition());
                                                    }
                                                 }
        );

        sendButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Sends the text's bytes in the platform default
                                              // charset, with no terminator added.
                                              mBluetoothLeService.writeData(uartSpinner.getSelectedItemPosition(), toSend.getText().toString().getBytes());

                                          }
                                      }
        );


     sendFileButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Opens the system document picker only while
                                                // working; the result comes back in onActivityResult
                                                // with SEND_FILE_REQUEST_CODE.
                                                if(mWorking) {
                                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                                    intent.setType("*/*");
                                                    startActivityForResult(intent, SEND_FILE_REQUEST_CODE);
                                                }
                                            }
                                      }
        );

        SinchroButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // A new sender is built on each click, for the
                                                 // channel currently selected.
                                                 ControlPacketSender mControlPacketSender = new ControlPacketSender(mBluetoothLeService,uartSpinner.getSelectedItemPosition());
                                                 mControlPacketSender.SendCalendarPacket();
                                             }
        }
                                        );
        ResetPrefsButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // commit writes synchronously, so the preferences
                                                    // are empty as soon as the click returns.
                                                    shared.edit().clear().commit();
                                                }
        }
                                            );
        for (int gpio_num = 0; gpio_num < 8; gpio_num++) {
            final int finalGpio_num = gpio_num;
            gpioButtons.get(gpio_num).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Each checkbox owns one bit. For example, checking gpio3 while the mask
                        // is 0x04 gives 0x0C, and unchecking it returns to 0x04. The whole mask is
                        // sent each time.
                        localGPIO |= (1 << finalGpio_num);
                    } else {
                        localGPIO &= ~(1 << finalGpio_num);
                    }
                    if (mBluetoothLeService != null) mBluetoothLeService.setGPIO((byte) localGPIO);
                }
            });
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
        // onDestroy unbinds it.
        Intent gattServiceIntent = new Intent(this, BleVuartService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // screen is in the foreground.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        // A saved address is used only if it passes the Bluetooth address format check; otherwise
        // the device fields are cleared to null.
        if (BluetoothAdapter.checkBluetoothAddress(shared.getString("device_address", ""))) {
            mDeviceAddress = shared.getString("device_address", "");
            mDeviceName = shared.getString("device_name", "");
            getSupportActionBar().setTitle(mDeviceName);
            ((TextView) findViewById(R.id.device_address)).setText(mDeviceAddress);
        } else {
            mDeviceAddress = null;
            mDeviceName = null;
        }
        if (mBluetoothLeService != null) {
            // Auto-connect happens only if the service is already bound at resume time. On the
            // first resume after onCreate, the bind may not have completed yet.
            if(shared.getBoolean("auto_connect", false)) {
                final boolean result = mBluetoothLeService.connect(mDeviceAddress);
                Log.d(TAG, "Connect request result=" + result);
            }
        }
        update_status();
        speedometer = new Timer();
        speed_task = new Speed_task_class((TextView) findViewById(R.id.rx_speed_value),
                (TextView) findViewById(R.id.tx_speed_value),
                (ProgressBar) findViewById(R.id.rx_speed_bar),
                (ProgressBar) findViewById(R.id.tx_speed_bar));
        // Polls the throughput every 500 ms, starting at once.
        speedometer.schedule(speed_task, 0, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel stops the timer thread, and the field is set to null so that onResume builds a
        // fresh Timer and task.
        speedometer.purge();
        speedometer.cancel();
        speedometer = null;
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the binding made in onCreate.
        unbindService(mServiceConnection);
        speedometer = null;
    }

    /**
     * Puts the target into its bootloader. The boot line (bit 4) goes high, then the reset line
     * (bit 2) is pulsed low for 120 ms. Starting from mask 0x04, the mask goes 0x14, then 0x10,
     * then back to 0x14. Blocks the calling thread for about 320 ms, so it is meant for the worker
     * thread.
     */
    void start_bootloader () {
         int GPIO_RESET = 2;
         int GPIO_BOOT = 4;
         localGPIO |= (1<<GPIO_BOOT);
         mBluetoothLeService.setGPIO((byte) localGPIO);
         SystemClock.sleep(100);
        localGPIO &= ~(1<<GPIO_RESET);
        mBluetoothLeService.setGPIO((byte) localGPIO);
        SystemClock.sleep(120);

        localGPIO |= (1<<GPIO_RESET);
        mBluetoothLeService.setGPIO((byte) localGPIO);
        SystemClock.sleep(100);
    }

    /**
     * The reverse of start_bootloader: the boot line goes low, the reset line is pulsed low then
     * high, and "#norm0/" is written on channel 3. Starting from 0x14, the mask goes 0x04, then
     * 0x00, then 0x04.
     */
    void normal_mode() {
        int GPIO_RESET = 2;
        int GPIO_BOOT = 4;

        localGPIO &= ~(1<<GPIO_BOOT);
        mBluetoothLeService.setGPIO((byte) localGPIO);
        SystemClock.sleep(120);

        localGPIO &= ~(1<<GPIO_RESET);
        mBluetoothLeService.setGPIO((byte) localGPIO);
        SystemClock.sleep(120);

        localGPIO |= (1<<GPIO_RESET);
        mBluetoothLeService.setGPIO((byte) localGPIO);
        mBluetoothLeService.writeData(3,"#norm0/".getBytes());
        SystemClock.sleep(120);
    }

    /**
     * Sleeps 10 ms, then polls len_recieve every 1 ms for at most 999 more tries, about one second
     * in all. It returns the received length, which is 0 on timeout. Callers must reset
     * len_recieve to 0 before sending, or a stale length ends the wait at once.
     */
    int wait_recieve() throws InterruptedException {
        int pos_uart = 0;

        Thread.sleep(10);
        while (len_recieve == 0)
        {
            pos_uart++;
            if(pos_uart==1000)
                return len_recieve;
            Thread.sleep(1);
        }
        return len_recieve;
    }

    /**
     * XORs every byte except the last, which is the slot for the checksum. For example, address
     * bytes 08 00 00 00 give 0x08, and FF FF give 0x00. For an array of length 1, it returns
     * in[0].
     */
    byte calc_xor (byte[] in)
    {
        byte out = in[0];
        int i;

        for (i = 1; i < in.length-1; i++)
        {
            out = (byte) (in[i] ^ out);
        }
        return out;
    }
    /**
     * send_data runs off the UI thread, so each Toast is posted to the UI thread.
     */
    void print_message (String mes)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
    void switch_ble_normal_mode() throws InterruptedException {
        normal_mode();
    }
    /**
     * Sends system packet 12 on channel 0 and only logs a failure; send_data goes on whether or
     * not this packet succeeds.
     */
    void deep_sleep()
    {
        ControlPacketSender mControlPacketSender = new ControlPacketSender(mBluetoothLeService, 0);
        mControlPacketSender.setOnPacketSendErrorListener(new ControlPacketSender.OnPacketSendErrorListener() {
            @Override
            public void PacketSendError(int cmd_code, int uart_num, byte[] data) {
                Log.e(TAG, "Deep sleep. Error on packet send");
            }
        });


        mControlPacketSender.SendSystemPacket(12,true);
    }
    /**
     * Runs on a worker thread and blocks for seconds. Each step sends on channel 0, waits with
     * wait_recieve, and checks mas_recieve[0] for ACK. On any failure it shows a message, calls
     * switch_ble_normal_mode and returns, leaving the target in normal mode.
     */
    void send_data (Uri uri) throws InterruptedException {
        String response;
        byte NACK = 0x1F;
        byte ACK = 0x79;
        byte START_CMD = 0x7f;
        byte addr[] = new byte[5];
        byte send_mass[] = new byte[258];

        int cnt = 0;
        int cnt_copy_byte ;
        int prev_cnt = 0;
        long BEGIN_ADDR = 0x8000000L;
        byte data[];
        String start_load_cmd = "#load0/";
        // After the system packet, waits 5 s, then asks the link to enter load mode with "#load0/"
        // on channel 3.
        deep_sleep();
        SystemClock.sleep(5000);
        mBluetoothLeService.writeData(3,start_load_cmd.getBytes());
        response = "";

        len_recieve = 0;

        for (int i = 0; i < 10; i++){
            mas_recieve[i] = 0;
        }
        // ждём эхо команды загрузки от BLE
        int feed_ok = 0;
        // Polls channel 3 up to 20 times, every 100 ms, for about 2 s. The reads are appended
        // together, so an echo split across several reads is still found.
        for (int i = 0; i < 20; i++) {
            SystemClock.sleep(100);
            response = response + new String(mBluetoothLeService.readData(3));
            if (response.indexOf(start_load_cmd) != -1) {
                feed_ok = 1;
                break;
            }
        }

        // Returns without calling normal_mode, since the GPIO lines have not been touched yet at
        // this point.
        if(feed_ok == 0)
        {
            print_message("BLE не перешел в режим загрузки");
            return;
        }

        try {
            // The whole file is read into memory before the bootloader is started.
            data = readFileContent(uri);
        } catch (IOException e) {
            print_message("Не могу загрузить файл");
            switch_ble_normal_mode();
            return;
        }

        start_bootloader();
        print_message("Загрузка начата");
        len_recieve = 0;
        mas_recieve[0] = 0;
        byte[] START_MES = new byte[1];


        START_MES[0] = START_CMD;
        // Sends the single start byte 0x7F on channel 0; the reply must begin with ACK (0x79).
        mBluetoothLeService.writeData(0, START_MES);
        wait_recieve();
        if(mas_recieve[0] == ACK)
        {
            if(mas_recieve[0] == ACK)
                mas_recieve[0] = 0;

        }
        else
        {
            print_message("Нет связи с мк");
            switch_ble_normal_mode();
            return;
        }
        len_recieve = 0;
        // команда стирания: код и его дополнение
        START_MES[0] = (byte)0x44;

        // A command is sent as its code followed by the code XOR 0xFF. For 0x44 this is 0x44,
        // 0xBB.
        byte crc =  (byte) ((byte)0x44^(byte)0xFF);
        byte xor_send_mass[] = new byte[2];
        xor_send_mass[0] = START_MES[0];
        xor_send_mass[1] = crc;
        mBluetoothLeService.writeData(0, xor_send_mass);
        wait_recieve();

        if(mas_recieve[0] == ACK)
            mas_recieve[0] = 0;

        else
        {
            if(mas_recieve[0] == NACK)
                print_message("Не могу стереть nack");
            else
                print_message("Нет ответа после команды стирания");
            switch_ble_normal_mode();
            return;
        }
        len_recieve = 0;
        // стирание всех страниц
        byte wait_erase[] = new byte[3];
        wait_erase[0] = (byte)0xFF;
        wait_erase[1] = (byte)0xFF;
        // Sends FF FF followed by their XOR, 0x00.
        wait_erase[2] = calc_xor(wait_erase);
        mBluetoothLeService.writeData(0, wait_erase);

            // Four waits give the erase up to about four seconds. Each wait returns as soon as
            // len_recieve is non-zero, and only mas_recieve[0] is checked afterwards.
            wait_recieve();
            wait_recieve();
            wait_recieve();
            wait_recieve();

        if(mas_recieve[0] == ACK)
        {

        }
        else
        {
            if(mas_recieve[0] == NACK)
                print_message("Не могу отправить команду стирания всех страниц nack ");
            else
                print_message("Нет ответа после команды стирания всех страниц");
            switch_ble_normal_mode();
            return;
        }

        // запись прошивки страницами по 256 байт
        for (int i = prev_cnt; i < data.length; i+= 256) {
            prev_cnt += 256;

            // Each page takes three exchanges: write command 0x31 with its complement 0xCE, a
            // 4-byte address with checksum, then the data block. Each exchange must be answered
            // with ACK.
            mas_recieve[0] = 0;
            len_recieve = 0;

            START_MES[0] = (byte)0x31;

            crc = (byte)((byte)(0x31)^(byte)(0xFF));
            xor_send_mass[0] = START_MES[0];
            xor_send_mass[1] = crc;
            mBluetoothLeService.writeData(0, xor_send_mass);

            wait_recieve();

            if(mas_recieve[0] == ACK)
                mas_recieve[0] = 0;
            else
            {
                if(mas_recieve[0] == NACK)
                    print_message("Команда записи не доступна nack ");
                else
                    print_message("Команда записи нет ответа ");
                switch_ble_normal_mode();
                return;
            }
            len_recieve = 0;

            // The address is sent big-endian with an XOR checksum. For example, 0x08000000 goes
            // out as 08 00 00 00 08, and the next page's address is 0x08000100.
            addr[0]  = (byte) (BEGIN_ADDR>>24);
            addr[1]  = (byte) ((BEGIN_ADDR>>16) &0xFF);
            addr[2]  = (byte) ((BEGIN_ADDR>>8) &0xFF);
            addr[3]  = (byte) (BEGIN_ADDR&0xFF);
            addr[4]  = (byte) calc_xor(addr);
            BEGIN_ADDR+=256;

            mBluetoothLeService.writeData(0, addr);
            wait_recieve();

            if(mas_recieve[0] == ACK)
                mas_recieve[0] = 0;
            else {
                if (mas_recieve[0] == NACK)
                    print_message("Не могу записать адрес страницы nack ");
                else
                    print_message("Нет ответа после записи адреса страницы");
                switch_ble_normal_mode();
                return;
             }
             len_recieve = 0;

             if(data.length-i < 256)
                cnt = (data.length-i);
             cnt = 255;

             cnt_copy_byte = 0;

             // Fills bytes 1..256 with file data from offset i, and pads past the end of the file
             // with 0xFF. For example, for a 600-byte file the third page (i = 512) carries 88
             // file bytes and 168 bytes of 0xFF.
             for(int j = 1; j < 257; j++)
             {
                 if(i+cnt_copy_byte < data.length)
                     send_mass[j] = data[i+cnt_copy_byte];
                 else
                     send_mass[j] = (byte)0xFF;
                 cnt_copy_byte++;
             }

             send_mass[0] = (byte)cnt;
             // The trailing checksum covers the length byte and all 256 data bytes, that is,
             // indexes 0..256.
             send_mass[257] =  calc_xor(send_mass);
             mBluetoothLeService.writeData(0, send_mass);

             wait_recieve();

             if (mas_recieve[0] == ACK)
                  mas_recieve[0] = 0;
             else
             {
                  normal_mode();
                  if (mas_recieve[0] == NACK)
                     print_message("Не могу отправить команду записи страницы nack ");
                  else
                     print_message("Нет ответа после команды записи страницы");
                  switch_ble_normal_mode();
                  return;
             }
             len_recieve = 0;

             if(i >= data.length)
                 break;
        }

        // Reached only after every page has been acknowledged; the target is then put back into
        // normal mode.
        print_message("Прошивка завершенна!");
        switch_ble_normal_mode();
     }

    /**
     * The whole stream is read in chunks until its end. An empty stream returns an empty array.
     */
    private byte[] readFileContent(Uri uri) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            throw new IOException("Не удалось открыть поток для файла");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            return out.toByteArray();
        } finally {
            // Closing in finally releases the stream even when a read throws.
            inputStream.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only a successful pick from the send-file picker starts a flash run; a cancelled pick
        // does nothing.
        if ((requestCode == SEND_FILE_REQUEST_CODE) && (resultCode == RESULT_OK)) {

            uri = null;

            uri = resultData.getData();
            Log.i(TAG, "Uri: " + uri.getPath());
            // A run still going is finished first, so two runs never interleave.
            final Thread previous = thread;
            // The run first joins the thread still held in the thread field. An
            // InterruptedException ends this thread with an unchecked exception.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (previous != null) previous.join();
                        send_data(uri);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);

                    }

                }
            };

            // The thread field is replaced before the new thread starts, so the receiver's isAlive
            // check follows the newest run.
            thread = new Thread(r);
            thread.start();
        }
        else {
            // This branch also runs send_data on a new thread, but it drops the reference to the
            // previous thread instead of joining it.
            if ((requestCode == CREATE_FILE_REQUEST_CODE) && (resultCode == RESULT_OK)) {

                uri = null;

                uri = resultData.getData();
                Log.i(TAG, "Uri: " + uri.toString());
                if (thread != null) {
                    Thread.currentThread().interrupt();
                    thread = null;
                }
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            send_data(uri);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);

                        }

                    }
                };

                thread = new Thread(r);
                thread.start();
            }
        }

        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * The latest flashing thread. It is read by the broadcast receiver to route incoming data to
     * channel 0.
     */
    Thread thread = null;
    /**
     * Starts the service as a foreground service with an "inputExtra" text, independent of the
     * binding made in onCreate.
     */
    public void startService() {
        Intent serviceIntent = new Intent(this, BleVuartService.class);
        serviceIntent.putExtra("inputExtra", "BLE Vuart Service");
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    public void stopService() {
        Intent serviceIntent = new Intent(this, BleVuartService.class);
        stopService(serviceIntent);
        Log.d(TAG,"stop service");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the label change to the UI thread, so it can be called from any thread.
     */
    private void updateConnectionState(final int resourceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectionState.setText(resourceId);
            }
        });
    }
    /**
     * Reads all pending bytes of a channel, passing them through a String in the default charset
     * and back to bytes. The copy into mas_recieve happens only for fewer than 1000 bytes, but
     * len_recieve is set in every case. A zero-length read sets it to 0.
     */
    private void displayData(int data) {
        String str = new String (mBluetoothLeService.readData(data));
        byte mass_r[] = str.getBytes();
        if(mass_r.length <1000) {
            for (int i = 0; i < mass_r.length; i++) {
                mas_recieve[i] = mass_r[i]&0xFF;
            }
        }

        len_recieve = mass_r.length;
    }

    /**
     * Colors label n red when bit n of the mask is set, and white otherwise. A missing extra
     * arrives as 0, which turns every label white.
     */
    private void displayGpio(byte data) {
        for (int gpio_num = 0; gpio_num < 8; gpio_num++) {
            if((1 << gpio_num & data) > 0){
                gpioLabeles.get(gpio_num).setTextColor(Color.RED);
            }else{
                gpioLabeles.get(gpio_num).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * The receiver hears only these six action strings.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("ACTION_SERVER_WORKING");
        intentFilter.addAction("ACTION_GPIO_CHANGED");
        return intentFilter;
    }

    /**
     * Runs on the UI thread, and each action updates the flags and the labels.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                mConnected = true;
                updateConnectionState(R.string.connected);
                invalidateOptionsMenu();
            } else if ("ACTION_SERVER_WORKING".equals(action)) {
                mWorking = true;
                updateConnectionState(R.string.working);
                Toast toast = Toast.makeText(getApplicationContext(),"Working!", Toast.LENGTH_SHORT);
                toast.show();
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                // Clears both flags, so the send-file and record buttons stop working until the
                // service reports the working state again.
                mConnected = false;
                mWorking = false;
                updateConnectionState(R.string.disconnected);
                invalidateOptionsMenu();
                clearUI();
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

            } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
                // Reads channel 0, where the bootloader answers, while a flash run is going, else
                // the channel selected in the spinner.
                displayData(thread != null && thread.isAlive() ? 0 : uartSpinner.getSelectedItemPosition());
            } else if ("ACTION_GPIO_CHANGED".equals(action)) {
                displayGpio(intent.getByteExtra("EXTRA_DATA", (byte)0));
            }
        }
    };

    /**
     * Runs on the Timer's own thread: it reads both speeds from the service only while working,
     * then posts them to the UI thread. Each long is cast to int for the progress bars.
     */
    private class Speed_task_class extends TimerTask {
        private TextView speed_rx_text, speed_tx_text;
        private ProgressBar speed_rx_progress, speed_tx_progress;
        private long rx_speed, tx_speed;

        @Override
        public void run() {
            if(mWorking) {
                rx_speed = mBluetoothLeService.getSpeedIn();
                tx_speed = mBluetoothLeService.getSpeedOut();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        speed_rx_progress.setProgress((int)rx_speed);
                        speed_tx_progress.setProgress((int)tx_speed);
                        speed_rx_text.setText(String.valueOf(rx_speed));
                        speed_tx_text.setText(String.valueOf(tx_speed));
                    }
                });
            }
        }

        /**
         * Keeps the four views it writes on each tick; the task is rebuilt on every onResume along
         * with its Timer.
         */
        protected Speed_task_class(TextView speed_rx_text,
                                          TextView speed_tx_text,
                                          ProgressBar speed_rx_progress,
                                          ProgressBar speed_tx_progress) {
            this.speed_rx_text = speed_rx_text;
            this.speed_tx_text = speed_tx_text;
            this.speed_rx_progress = speed_rx_progress;
            this.speed_tx_progress = speed_tx_progress;
        }
    }
}
