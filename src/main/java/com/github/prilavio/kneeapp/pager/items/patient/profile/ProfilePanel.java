/*
 * Builds one profile card in the patient profile list. A subclass inflates its own layout, then
 * the shared code finds the common views, fills in the name and dates, and wires the buttons to
 * the owning ItemProfile. Tapping the card or the use button sets the parent's active-profile
 * label and calls changeChosen with pos, and use also loads the device settings into
 * MenuFragment.deviceInformation. The sync button fetches the account's remote profiles and either
 * hands a same-named pair to parent.synchroProfile or uploads this profile. The add-child button
 * asks for a name, writes a new local profile copied from this one, then has the parent rebuild
 * its cards.
 */
package com.github.prilavio.kneeapp.pager.items.patient.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.ui.alerts.ProfileDataDialog;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.APIError;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Profile;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the layout in initializeViews and their extra views in set. Both are called
 * from this class's constructor, so they run before the subclass's own field initializers and may
 * rely only on the inflated views and the fields assigned here.
 */
public abstract class ProfilePanel extends LinearLayout {
    public Button use;
    public Button read;
    public TextView nameText;
    public TextView profileStatusText;
    public Button synchro;
    private ConstraintLayout panelRoot;
    private ImageButton imageButtonInfo;
    /**
     * The owning list item. Its textActiveProfile, names, dataSet, panels and parent are read and
     * changed directly by this class.
     */
    public ItemProfile parent;
    /**
     * Index passed to parent.changeChosen. The listeners read this field when clicked, so a later
     * change takes effect without rewiring them.
     */
    public int pos;
    public Runnable onSelected;
    public TextView lastChangeDate;
    public TextView lastSynchroDate;
    public Button addChild;
    public Button editProfile;
    public ProfileData profileData;

    public ProfilePanel(
            Context context,
            ProfileData profileData,
            ItemProfile parent,
            int pos,
            boolean webOn,
            String lastChange,
            String lastSync,
            Runnable onSelected
    ) {
        super(context);
        this.profileData = profileData;
        this.onSelected = onSelected;
        // Must come before setDefaults, which looks up every view by id in the layout this call
        // inflates. Without it the lookups find nothing and the first setText fails.
        initializeViews(context);
        setDefaults(profileData.getName(), parent, pos, webOn, lastChange, lastSync,
                profileData.getProfile().getParentProfile());
        set();
    }

    protected abstract void initializeViews(Context context);
    protected abstract void set();

    public void setDefaults(
            String name,
            ItemProfile parent,
            int position,
            boolean webOn,
            String lastChange,
            String lastSync,
            String parentProfileName
    ) {
        use = (Button) findViewById(R.id.button1);
        read = (Button) findViewById(R.id.button2);
        nameText = (TextView) findViewById(R.id.name);
        profileStatusText = (TextView) findViewById(R.id.profile_status);
        synchro = (Button) findViewById(R.id.button4);
        panelRoot = (ConstraintLayout) findViewById(R.id.panel_root);
        lastChangeDate = (TextView) findViewById(R.id.changeDate);
        lastSynchroDate = (TextView) findViewById(R.id.synchroDate);
        imageButtonInfo = (ImageButton) findViewById(R.id.imageButtonInfo);
        addChild = (Button) findViewById(R.id.addChild);
        editProfile = (Button) findViewById(R.id.editProfile);

        this.parent = parent;
        this.pos = position;
        nameText.setText(name);

        lastChangeDate.setText(lastChange);
        lastSynchroDate.setText(lastSync);

        // With webOn false the sync button is disabled, and its tooltip instead tells the user to
        // sign in on the start page.
        synchro.setEnabled(webOn);
        if (webOn)
            synchro.setTooltipText("Нажмите, чтобы получить или записать последние сведенья в облако");
        else
            synchro.setTooltipText("Авторизуйтесь на входной странице, чтобы активировать функцию синхронизации с облаком");

        // Opens a dialog with this profile's details through the fragment manager of
        // MainActivity.instance, so that instance must be set by the time of the click.
        imageButtonInfo.setOnClickListener((View view) -> {
            ProfileDataDialog fragment = new ProfileDataDialog(
                    (ViewGroup) getRootView(),
                    name,
                    profileData
            );
            fragment.setCancelable(true);
            fragment.show(MainActivity.instance.getSupportFragmentManager(), "tag");
        });

        use.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes this profile active and loads its device settings from its profile file. A
                // missing file is reported with a toast. pos is the field,
                // read at click time.
                parent.textActiveProfile.setText(name);
                parent.changeChosen(pos);
                try {
                    MenuFragment.deviceInformation =
                            LocalStorageUtils.readProfileFile(getContext(), name).getProfile().profileToDevInf();
                } catch (FileNotFoundException e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Shows a text-entry dialog. OK passes the typed text unchanged to createChildProfile, and
        // cancel closes the dialog with no change.
        addChild.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                builder1.setTitle("Введите имя профиля");

                View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.profile_add_dialog, (ViewGroup) parent.getRootView(), false);
                // Set up the input
                builder1.setView(viewInflated);
                final EditText input = (EditText) viewInflated.findViewById(R.id.edit1);

                // Set up the buttons
                builder1.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newProfileName = input.getText().toString();
                        createChildProfile(newProfileName);
                    }
                });

                builder1.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                builder1.show();
            }
        });

        // Editing is handed entirely to the runnable supplied by the caller.
        editProfile.setOnClickListener((View view) -> {
            onSelected.run();
        });

        // Same selection as the use button, but MenuFragment.deviceInformation and the profile
        // file are left untouched.
        panelRoot.setOnClickListener((View view) -> {
            parent.textActiveProfile.setText(name);
            parent.changeChosen(pos);
        });

        synchro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                synchroWithDb();
            }
        });
    }

    /**
     * Checks the login state again at click time. When offline, nothing is sent and no message is
     * shown. The answer arrives in getMyProfilesCallback.
     */
    private void synchroWithDb() {
        if (Utils.getInstance().isWebOn()) {
            Utils.getInstance().getApi()
                    .getMyProfiles()
                    .enqueue(getMyProfilesCallback);
        }
    }

    /**
     * Matches remote profiles to this one by exact, case-sensitive name. Every remote entry with a
     * matching name is passed with the local data to parent.synchroProfile, and if none matches
     * this profile is uploaded as new. For example, remote names A and B with local name B give
     * one synchroProfile call and no upload, while local name C gives one upload.
     */
    Callback<List<Profile>> getMyProfilesCallback = new Callback<List<Profile>>() {
        @Override
        public void onResponse(Call<List<Profile>> call, Response<List<Profile>> response) {
            if (response.isSuccessful()) {
                boolean exists = false;
                List<String> profiles = new ArrayList<>();
                for (Profile profileInfo: response.body()) {
                    profiles.add(profileInfo.getName());
                    if (profileInfo.getName().equals(profileData.getName())) {
                        exists = true;
                        ProfileData localProfile = getProfileData();
                        ProfileData remoteProfile = new ProfileData(profileInfo);
                        parent.synchroProfile(localProfile, remoteProfile);
                    }
                }

                if (!exists) {
                    RestAPI api = Utils.getInstance().getApi();
                    Profile profileInfo = getProfileData().getProfile();

                    // The patient data, knee settings and flags all come from the local profile.
                    api.addProfile(
                            profileData.getName(),
                            profileInfo.getPatName(),
                            profileInfo.getPatSurname(),
                            profileInfo.getPatPatronymic(),
                            profileInfo.getPatYear(),
                            profileInfo.getHeight(),
                            profileInfo.getWeight(),
                            profileInfo.getHipCorner(),
                            profileInfo.getBendingResistance(),
                            profileInfo.getExtensionResistance(),
                            profileInfo.getWalkingAngle(),
                            profileInfo.getFlexionSquats(),
                            profileInfo.getFlexionDuringDescent(),
                            profileInfo.getExtensionSafe(),
                            profileInfo.getFlexionSafe(),
                            profileInfo.isSpeedAdaptation(),
                            profileInfo.isSitting(),
                            profileInfo.isSquatSupport(),
                            profileInfo.isStandingSupport(),
                            profileInfo.isStairsClimbing(),
                            profileInfo.isPreflex(),
                            profileInfo.isEnablingSleepMode(),
                            profileInfo.isCar(),
                            profileInfo.isBicycle(),
                            profileInfo.getLast_update(),
                            profileInfo.isDefence(),
                            profileInfo.getParentProfile()
                    ).enqueue(addProfileCallback);
                }
            } else {
                ((Activity) getContext()).runOnUiThread(() -> {
                    // Shows the server's error text, extracted by APIError from the response. The
                    // cast above requires the panel's context to be an Activity.
                    Toast.makeText(getContext(), APIError.getMessage(response), Toast.LENGTH_LONG).show();
                });
                System.out.println(response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<List<Profile>> call, Throwable t) {
            ((Activity) getContext()).runOnUiThread(() -> {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            });
            t.printStackTrace();
        }
    };

    /**
     * Only logs the upload result. Neither success nor a non-success status changes the card or
     * the local profile, and only a transport failure reaches the user as a toast.
     */
    Callback<Profile> addProfileCallback = new Callback<Profile>() {
        @Override
        public void onResponse(Call<Profile> call, Response<Profile> response) {
            if (response.isSuccessful()) {
                Log.d("ProfilePanel", "Profile: " + getProfileData().getName() + " added successfully");
            } else {
                Log.e("ProfilePanel", "ERROR WHILE TRYING TO ADD " + getProfileData().getName() +
                        " code: " + response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<Profile> call, Throwable t) {
            ((Activity) getContext()).runOnUiThread(() -> {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            });
            t.printStackTrace();
        }
    };

    /**
     * Restyles the card only. True gives the highlighted background and the selected label in the
     * accent colour; false gives the plain background and the inactive label in light gray.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            panelRoot.setBackground(
                    ResourcesCompat.getDrawable(
                        getContext().getResources(),
                        R.drawable.rounded_text_panel_def,
                        getContext().getTheme()
                    )
            );

            profileStatusText.setText("Выбран");
            profileStatusText.setTextColor(
                    ResourcesCompat.getColor(
                            getContext().getResources(),
                            R.color.current_avg_collor,
                            getContext().getTheme()
                    )
            );
        } else {
            panelRoot.setBackground(
                    ResourcesCompat.getDrawable(
                            getContext().getResources(),
                            R.drawable.rounded_panel,
                            getContext().getTheme()
                    )
            );

            profileStatusText.setText("Не активен");
            profileStatusText.setTextColor(
                    ResourcesCompat.getColor(
                            getContext().getResources(),
                            R.color.light_gray,
                            getContext().getTheme()
                    )
            );
        }
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    /**
     * Creates a child of this card's profile under newProfileName. A name already in parent.names,
     * compared exactly, is rejected with a toast showing the exception's message; an empty name is
     * not rejected here.
     */
    public void createChildProfile(String newProfileName) {
        try {
            if (parent.names.contains(newProfileName)) {
                throw new ProfileExistExeption();
            }
            parent.names.add(newProfileName);
            // The updated name list is saved together with the currently chosen profile name, so
            // the active choice stays as it was.
            LocalStorageUtils.saveProfileNamesInFile(parent.names, parent.dataSet.getChosenProfileName(), getContext());
            Profile parentProfile = profileData.getProfile();
            // The new profile gets id 0, the copied patient fields and the device settings from
            // profileToDevInf, so it starts with this profile's knee settings.
            Profile infoProfile = new Profile(0, newProfileName, parentProfile.getPatName(), parentProfile.getPatSurname(),
                    parentProfile.getPatPatronymic(), parentProfile.getPatYear(), parentProfile.profileToDevInf());
            // The child is a copy of this panel's profile under the new name. It is unprotected,
            // names this profile as its parent and takes the current time as its last update.
            infoProfile.setProtected(false, "123456");
            infoProfile.setParentProfile(profileData.getName());
            infoProfile.setLast_update(LocalStorageUtils.now());
            infoProfile.create(getContext());
            parent.dataSet.addProfile(infoProfile);

            // Every card, this one included, is removed from panels before item 0 of parent.parent
            // is notified.
            parent.panels.removeAllViews();
            parent.parent.notifyItemChanged(0); // Refresh the profile item
        } catch (ProfileExistExeption e) {
            System.out.println(e.getMessage());
            ((Activity) getContext()).runOnUiThread(() -> {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            });
        } catch (Exception e) {
            // Checked failures from saving the names or writing the profile file are not shown to
            // the user. They propagate as a RuntimeException out of the dialog's click handler.
            throw new RuntimeException(e);
        }

    }
}
