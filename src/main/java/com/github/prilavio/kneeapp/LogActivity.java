/*
 * Shows a device's log entries as one block of text in a single TextView. The intent supplies a
 * mac key and an initial list of entries. loadLogs rereads the entries for that mac through
 * LocalStorageUtils, both in onResume and when the update button is pressed. Because onResume
 * follows onCreate, the stored entries replace the intent's list as soon as the screen appears.
 */
package com.github.prilavio.kneeapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LogActivity extends AppCompatActivity {

    private static final String TAG = LogActivity.class.getSimpleName();
    LocalDataSet dataSet;
    List<String> logs;

    String mac = "";

    Button buttonUpdateLogs;
    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_check);

        initViews();
        setupButtons();
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            // mac becomes null if the extra is absent and is passed on to readDeviceLogFromFile as is.
            mac = intent.getStringExtra("mac");
            ArrayList<String> logss = intent.getStringArrayListExtra("logs");
            updateUI(logss);
        }
    }


    private void initViews() {
        textView = findViewById(R.id.textView);
        buttonUpdateLogs = findViewById(R.id.button_update_logs);
    }

    private void setupButtons() {
        // The lambda reads the mac field at click time, so it uses the value taken from the
        // intent.
        buttonUpdateLogs.setOnClickListener(v -> loadLogs(mac));
    }

    private void loadLogs(String mac) {
        List<String> logs = LocalStorageUtils.readDeviceLogFromFile(mac, getBaseContext());
        updateUI(logs);
    }

    /**
     * Appends each entry followed by two newlines, so entries a and b give a, an empty line, b and
     * an empty line; a null list sets empty text.
     */
    public void updateUI(List<String> logs) {
        String text = "";
        if (logs != null) {
            for (String string : logs) {
                text+= string + "\n\n";
            }
        }
        textView.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rereads the stored log each time the screen comes back to the foreground, not only on first
     * display.
     */
    @Override protected void onResume() {
        super.onResume();
        loadLogs(mac);
    }
}
