/*
 * Collects a profile name, three personal-name fields and a year in a form, then hands a Profile
 * back to the caller through the activity result. The launching intent sets the mode. With isEdit
 * and a serialized profile, the fields are prefilled and that same object is changed in place.
 * Otherwise a new Profile is built with a default preset. On save the result carries the profile,
 * the mode flag and the name the profile had before editing; back and the up arrow report
 * RESULT_CANCELED instead.
 */
package com.github.prilavio.kneeapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.github.prilavio.kneeapp.utils.FactoryPreset;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.google.android.material.textfield.TextInputEditText;

public class CreateProfileActivity extends AppCompatActivity {
    private static final String TAG = CreateProfileActivity.class.getSimpleName();

    private Utils service = Utils.getInstance();
    private int page = 0;
    private int section = 0;
    private String hintName = "";

    private TextInputEditText profileName;
    private TextInputEditText name;
    private TextInputEditText surname;
    private TextInputEditText patronymic;
    private TextInputEditText year;

    private Button save;

    /**
     * Set from the intent in getIntentData and read by setupUI and saveProfileAndReturn; after
     * getIntentData it is false whenever no profile was supplied.
     */
    boolean isEdit = false;
    /**
     * The profile being edited, or an empty one in create mode; createProfile replaces it with the
     * newly built profile.
     */
    private Profile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_item2);

        initViews();
        setupButtons();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after initViews, because populateFields writes into the text fields, and before
        // setupUI, which reads isEdit as getIntentData leaves it.
        getIntentData();
        setupUI();
        setupClickListeners();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra counts as true, so an intent without the flag is first treated as an
        // edit request.
        isEdit = intent.getBooleanExtra("isEdit", true);
        if (isEdit) {
            profile = (Profile) intent.getSerializableExtra("profile");
            // Without a "profile" extra the fields stay empty and the screen falls back to create mode.
            if (profile != null) {
                populateFields(profile);
            } else {
                isEdit = false;
                profile = new Profile();
            }
        } else {
            profile = new Profile();
        }
    }

    private void initViews() {
        profileName = findViewById(R.id.profileName);
        name = findViewById(R.id.name);
        surname = findViewById(R.id.surname);
        patronymic = findViewById(R.id.patronymic);
        year = findViewById(R.id.year);
        save = findViewById(R.id.card_save);
    }

    private void setupButtons() {
    }

    private void setupUI() {
        if (isEdit) {
            setTitle("Редактирование профиля");
            save.setText("Сохранить");
        } else {
            setTitle("Создание профиля");
            save.setText("Создать");
        }
    }

    private void setupClickListeners() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfileAndReturn();
            }
        });
    }

    private void saveProfileAndReturn() {
        // The old name is read before editProfile runs, because that call renames the same object
        // in place and the previous value would be lost; in create mode it stays empty.
        String prevName = "";
        if (isEdit) {
            prevName = profile.getName();
        }

        String nProfileName = String.valueOf(profileName.getText()).trim();
        String nName = String.valueOf(name.getText()).trim();
        String nSurname = String.valueOf(surname.getText()).trim();
        String nPatronymic = String.valueOf(patronymic.getText()).trim();
        String nyear = String.valueOf(year.getText()).trim();
        // Fallback when the year text is not an integer: an empty field or "19a0" gives 1990,
        // while "1985" gives 1985.
        int y = 1990;
        try {
            y = Integer.parseInt(nyear.trim());
        } catch (Exception ignored) {}

        Profile updatedProfile;
        if (isEdit) {
            // Modifies the Profile read from the intent rather than building a new one, so fields
            // the form does not show keep their values.
            updatedProfile = editProfile(profile, nProfileName, nName, nSurname, nPatronymic, y);
        } else {
            // New profiles get the fixed id 99999 and the MEDIUM_WEIGHT factory preset.
            updatedProfile = createProfile(99999, nProfileName, nName, nSurname, nPatronymic, y);
        }

        // The caller reads the keys profile, isEdit and prevName; setResult has to come before
        // finish for the result to be delivered.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("profile", updatedProfile);
        resultIntent.putExtra("isEdit", isEdit);
        resultIntent.putExtra("prevName", prevName);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void populateFields(Profile profile) {
        profileName.setText(profile.getName());
        name.setText(profile.getPatName());
        surname.setText(profile.getPatSurname());
        patronymic.setText(profile.getPatPatronymic());
        year.setText(String.valueOf(profile.getPatYear()));
    }

    /**
     * Builds a profile from the form values plus the default MEDIUM_WEIGHT preset, and also stores
     * it in the profile field.
     */
    public  Profile createProfile(
            int id,
            String name,
            String patName,
            String patSurname,
            String patPatronymic,
            int patYear) {
        profile = new Profile(
                id,
                name,
                patName,
                patSurname,
                patPatronymic,
                patYear,
                FactoryPreset.getDefault(FactoryPreset.MEDIUM_WEIGHT)
        );
        return profile;
    }

    /**
     * Overwrites the five form-backed fields on the given profile, then calls its update with the
     * application context before returning the same object.
     */
    private Profile editProfile(Profile prevProfile ,String name,
                                String patName,
                                String patSurname,
                                String patPatronymic,
                                int patYear){
        prevProfile.setName(name);
        prevProfile.setPatName(patName);
        prevProfile.setPatSurname(patSurname);
        prevProfile.setPatPatronymic(patPatronymic);
        prevProfile.setPatYear(patYear);
        prevProfile.update(getApplicationContext());
        return prevProfile;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it also reports RESULT_CANCELED.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the caller sees an
        // explicit cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
