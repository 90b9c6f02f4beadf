/*
 * Settings screen: the activity hosts a preference fragment whose listeners request permissions,
 * start the device scan or open a folder picker. The answers come back to the activity's result
 * handlers, which save values in the default SharedPreferences under device_address, device_name
 * and save_file_path and refresh the fragment's titles and summaries. The fragment reads the same
 * keys when it builds its preferences, and pathChosen tells it whether a saved folder exists.
 */
package com.github.prilavio.kneeapp.ble;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.alerts.NoCoarseLocationAlert;
import com.github.prilavio.kneeapp.ui.alerts.NoLocationAlert;

public class SettingsActivity extends AppCompatActivity {
        SharedPreferences shared;
        private static final int SCAN_DEVICE_REQUEST = 1;
        private static final int CHOOSE_DIR_REQUEST = 2;

        private SettingsFragment settings;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                shared = PreferenceManager.getDefaultSharedPreferences(this);
                // pathChosen is true as soon as a folder has been saved once, so the fragment can
                // show it.
                settings = new SettingsFragment(shared, shared.contains("save_file_path"));
                // Placing the fragment in android.R.id.content lets it fill the screen without a
                // layout of its own.
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, settings)
                        .commit();
                // The up arrow is handled in onOptionsItemSelected as a back press.
                if (getSupportActionBar() != null)
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                // Only a successful scan is kept; a cancelled scan leaves the stored device as it
                // was.
                if ((requestCode == SCAN_DEVICE_REQUEST) && (resultCode == Activity.RESULT_OK)) {
                        String ble_adress = data.getStringExtra("DEVICE_ADDRESS");
                        String ble_name = data.getStringExtra("DEVICE_NAME");

                        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        // The fragment's title and summary change first; commit then writes both
                        // keys synchronously before the handler returns.
                        settings.update_address(ble_adress, ble_name);

                        editor.putString("device_address", ble_adress);
                        editor.putString("device_name", ble_name);
                        editor.commit();
                        editor.apply();
                }
                else if ((requestCode == CHOOSE_DIR_REQUEST) && (resultCode == Activity.RESULT_OK)) {
                        Uri currentUri = data.getData();
                        // kept across restarts, so the folder can still be written to later
                        getContentResolver().takePersistableUriPermission(currentUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // Marks a folder as chosen for the fragment's later use of pathChosen.
                        settings.setPathChosen();

                        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                        SharedPreferences.Editor editor = mPrefs.edit();

                        // The summary shows only the URI path, while the full URI string is saved
                        // so Uri.parse can rebuild it later.
                        settings.update_path( currentUri.getPath());
                        editor.putString("save_file_path", currentUri.toString());

                        editor.commit();
                        editor.apply();
                }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                // Fine location granted (33) goes straight on to the scan, while a coarse grant
                // (88) starts nothing, so the user taps again. A cancelled request gives an empty
                // grantResults array and counts as denied here.
                if (requestCode == 33) {
                        // Если запрос отменён, то массив разрешений пуст.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(SettingsActivity.this, DeviceScanActivity.class);
                                startActivityForResult(intent, SCAN_DEVICE_REQUEST);
                        } else {
                                NoLocationAlert noLocationAlert = new NoLocationAlert();
                                noLocationAlert.show(getSupportFragmentManager(), "no location alert");
                        }
                } else if (requestCode == 88) {
                        if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                                NoCoarseLocationAlert noCoarseLocationAlert = new NoCoarseLocationAlert();
                                noCoarseLocationAlert.show(getSupportFragmentManager(), "no coarse location alert");
                        }
                } else if (requestCode == 44) {
                        // For the camera and its sound, only an explicit denial turns the switch
                        // off; an empty, cancelled result leaves it on.
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                settings.resetCameraUse();
                        }
                } else if (requestCode == 55) {
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                settings.resetAudioUse();
                        }
                }

        }


        @Override
        public boolean onOptionsItemSelected(@NonNull MenuItem item) {
                // The up arrow behaves like the back button; other items go to the default
                // handling.
                switch (item.getItemId()) {
                        case android.R.id.home:
                                onBackPressed();
                                return true;
                        default:
                                return super.onOptionsItemSelected(item);
                }
        }

        /**
         * Static so the system can recreate it without the activity.
         */
        public static class SettingsFragment extends PreferenceFragmentCompat  {
                SharedPreferences shared;
                private SwitchPreferenceCompat save_stream;
                private SwitchPreferenceCompat camera_use;
                private SwitchPreferenceCompat camera_audio_use;
                private EditTextPreference onscreen_points;

                private EditTextPreference current_graph_range;
                private EditTextPreference angles_graph_range;
                private EditTextPreference sgm_graph_range;
                private EditTextPreference motors_graph_range;

                private boolean pathChosen;

                /**
                 * Used when the system recreates the fragment: shared stays null until
                 * onCreatePreferences, and pathChosen stays false.
                 */
                public SettingsFragment() {
                }

                public SettingsFragment(@NonNull SharedPreferences mPrefs, boolean pathChosen) {
                        this.shared = mPrefs;
                        this.pathChosen = pathChosen;
                }

                public void setPathChosen() {
                        this.pathChosen = true;
                }

                /**
                 * Unchecking the switch also stores false for the preference; camera_use exists
                 * only after onCreatePreferences.
                 */
                public void resetCameraUse() {
                        this.camera_use.setChecked(false);
                }

                public void resetAudioUse() {
                        this.camera_audio_use.setChecked(false);
                }


                @Override
                public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                        // Must come first, because findPreference below can only find items
                        // already loaded from the XML.
                        setPreferencesFromResource(R.xml.preferences, rootKey);
                        // a fragment the system recreated reads the same default preferences
                        if (shared == null) shared = getPreferenceManager().getSharedPreferences();
                        save_stream = findPreference("save_file");
                        camera_use = findPreference("camera_use");
                        camera_audio_use = findPreference("camera_audio_use");
                        onscreen_points = findPreference("onscreen_points");
                        current_graph_range = findPreference("current_graph_range");
                        angles_graph_range = findPreference("angles_graph_range");
                        sgm_graph_range = findPreference("sgm_graph_range");
                        motors_graph_range = findPreference("motors_graph_range");

                        // Shows the saved device's name as the title and its address as the
                        // summary.
                        if (shared.contains("device_address"))
                                update_address(shared.getString("device_address", ""), shared.getString("device_name", ""));
                        // The saved value is a full URI string, so it is parsed and only its path
                        // is shown.
                        if (pathChosen)
                                update_path(Uri.parse(shared.getString("save_file_path", "")).getPath());

                        // The results come back to the activity's handlers: 33 and 88 for the
                        // location permissions, 1 for the scan, 2 for the folder, 44 and 55 for
                        // the camera and its sound.
                        findPreference("device_address").setOnPreferenceClickListener(preference -> {
                                // Permission requests go through the activity, so their results
                                // reach its onRequestPermissionsResult.
                                Activity activity = requireActivity();
                                // fine first: its grant (33) goes on to the scan
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
                                else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 88);
                                else
                                        activity.startActivityForResult(new Intent(activity, DeviceScanActivity.class), SCAN_DEVICE_REQUEST);
                                // Returning true marks the click as handled.
                                return true;
                        });
                        // ACTION_OPEN_DOCUMENT_TREE lets the user pick a folder; the answer
                        // arrives with code 2.
                        findPreference("save_file_path").setOnPreferenceClickListener(preference -> {
                                requireActivity().startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), CHOOSE_DIR_REQUEST);
                                return true;
                        });
                        // Returning true turns the switch on at once while the request is pending;
                        // a later denial turns it off again. Turning it off requests nothing.
                        camera_use.setOnPreferenceChangeListener((preference, on) -> {
                                if ((Boolean) on)
                                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 44);
                                return true;
                        });
                        // Same pattern for recording sound, reset by resetAudioUse on denial.
                        camera_audio_use.setOnPreferenceChangeListener((preference, on) -> {
                                if ((Boolean) on)
                                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 55);
                                return true;
                        });
                }

                /**
                 * Title becomes the device name and summary its address; findPreference returns
                 * null until the preferences are loaded.
                 */
                public void update_address(String address, String name) {
                        Preference updatable = findPreference("device_address");
                        updatable.setSummary(address);
                        updatable.setTitle(name);
                }
                /**
                 * Sets only the visible summary; saving the path is the caller's job.
                 */
                public void update_path(String path) {
                        Preference updatable = findPreference("save_file_path");
                        updatable.setSummary(path);
                }
        }
}
