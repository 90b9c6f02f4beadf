/*
 * Shows the stored profiles as a column of selectable panels, keeps track of which profile is the
 * chosen one, and reconciles the local profiles with the server's copies. setContent binds the
 * data set and page switcher and builds the panels. Choosing, adding or deleting a profile updates
 * the chosen name and rewrites the saved names list through LocalStorageUtils. When online,
 * synchroWithDb fetches the remote profiles; its callback adds new remote profiles, settles
 * same-name pairs by their last_update stamps, uploads profiles that exist only locally, and then
 * rebuilds the panels. The static select and nowUseProfile are shared by every instance, and each
 * panel's pos must equal its child index in panels.
 */
package com.github.prilavio.kneeapp.pager.items.patient.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.patient.ProfileAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.FactoryPreset;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.APIError;
import com.github.prilavio.kneeapp.web.model.Profile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getContext() must return an Activity, because the sync toasts cast it to one.
 */
public class ItemProfile extends PageItem {

    /**
     * Assigned in setContent; populating, choosing and syncing all read and write the chosen
     * profile name through it.
     */
    public  LocalDataSet dataSet;

    public Button add;
    public Button download;
    public LinearLayout panels;
    public TextView textActiveProfile;

    /**
     * Static, so the most recent setContent call on any instance sets the switcher used by every
     * panel's selection runnable and by both add controls.
     */
    public static PageSwitcher select;
    public ProfileAdapter parent;
    /**
     * Ordered list of profile names that is written to the names file together with the chosen
     * name on every change.
     */
    public ArrayList<String> names = new ArrayList<>();
    /**
     * Keyed by profile name; sync matches remote profiles to local ones by this key.
     */
    public Map<String, ProfileData> profileDataMap = new HashMap<>();
    /**
     * Static, so it outlives panel rebuilds; changeChosen deselects it before highlighting another
     * panel, even if that panel has since been removed from panels.
     */
    public static ProfilePanel nowUseProfile = null;
    private ImageButton addButtonCross;

    public ItemProfile(View view) {
        super(view);
        add = (Button) view.findViewById(R.id.button);
        download = (Button) view.findViewById(R.id.button1);
        panels = view.findViewById(R.id.panels);
        textActiveProfile = view.findViewById(R.id.textActiveProfile);
        addButtonCross = view.findViewById(R.id.addButtonCross);
        // Starts a cloud sync as soon as the view is built, if online; the result arrives later in
        // getMyProfilesCallback.
        synchroWithDb();
    }

    public void setContent(LocalDataSet dataSet, ProfileAdapter parent, PageSwitcher action) {
        // Read once, so the panels, the download button's state and its tooltip all reflect the
        // same online status.
        boolean isOnline = Utils.getInstance().isWebOn();

        this.dataSet = dataSet;
        this.names = dataSet.getProfileNames();
        this.profileDataMap = dataSet.getProfileDataMap();
        this.parent = parent;
        select = action;
        // Starting at 0 keeps each panel's pos equal to its child index only if panels is empty
        // beforehand.
        populateWithProfilePanels(this.profileDataMap, 0, isOnline, dataSet.getChosenProfileName());
        download.setEnabled(isOnline);
        if (isOnline){
            download.setTooltipText("Нажмите, чтобы скачать профили из облака");
        }
        else download.setTooltipText("Авторизуйтесь на стартовой странице, чтобы активировать " +
                "функцию синхронизации с облаком");
        this.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                synchroWithDb();
            }
        });

        this.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAddProfile();
            }
        });
        this.addButtonCross.setOnClickListener(v -> goToAddProfile());
    }

    private void createDefaultProfile(){
            // The fallback profile takes its device settings from the medium-weight factory
            // preset.
            DeviceInformation defaultDevInf = DeviceInformation.createFactoryPresetDeviceInf(FactoryPreset.MEDIUM_WEIGHT);
            String profileName = "default";
            Profile profile = new Profile(9999, profileName, "Дефолт_имя", "Дефолт_фамилия", "Дефолт_отчество", 1993, defaultDevInf);
            ProfileData profileData = new ProfileData(profile);
            dataSet.addProfile(profile);
            profile.create(getContext());


            // Writes "default" as the chosen name to the file before the in-memory chosen name is
            // set on the next line.
            LocalStorageUtils.saveProfileNamesInFile(dataSet.getProfileNames(),  profileName,getContext());
            dataSet.setChosenProfileName(profileName);

    }
    private void goToAddProfile() {
        // Relies on select having been set by some setContent call, since it is static and starts
        // null.
        select.run(6, 0);
    }

    public void populateWithProfilePanels(Map<String, ProfileData> profileDataMap, int pos, boolean isWebsOn, String chosenProfileName){
        Log.d("ITEMPROFILE", "populating profile panels");

        // An empty map leaves panels unchanged.
        if (!profileDataMap.isEmpty()) {
            for (Map.Entry<String, ProfileData> profileDataEntry : profileDataMap.entrySet()) {
                String profileName = profileDataEntry.getKey();
                ProfileData data = profileDataEntry.getValue();
                ProfilePanel pp;
                Profile prof = data.getProfile();
                Runnable onSelected = () -> {
                    dataSet.setSelectedProfile(prof);
                    select.run(7, 0);
                };
                // The protected panel variant is used only when the profile is flagged by
                // isDefence and the user type is 3; all other profiles get the simple panel.
                if (prof.isDefence()&&Utils.getUserType()==3){
                      pp = new ProfilePanelProtected(getContext(), data, this, pos, isWebsOn, prof.getLast_update(), data.getLastSync(), onSelected);
                    }
                else{
                     pp = new ProfilePanelSimple(getContext(), data, this, pos, isWebsOn, prof.getLast_update(), data.getLastSync(), onSelected );
                }
               // One step per added panel, in the map's iteration order; starting from 0 with
               // three entries, the panels get pos 0, 1 and 2.
               pos++;
                pp.setSelected(false);
                panels.addView(pp);
                // Matching is by name, so when the chosen name is "" or names no profile, no panel
                // is highlighted.
                if (pp.profileData.getName().equals(chosenProfileName)){
                    changeChosen(pp.pos);

                    Log.d("ItemProfile", " Chosen profile "+ chosenProfileName + ": "
                            + pp.pos + " prof: "+profileName);
                }
            }
        }


    }

    public void removePanel(final int position, final Profile profile, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Удалить профиль");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The root view supplies layout parameters only; the dialog owns the inflated view.
        View viewInflated = inflater.inflate(R.layout.profile_remove_dialog, (ViewGroup) this.getRootView(), false);
        builder.setView(viewInflated);

        TextView text = (TextView) viewInflated.findViewById(R.id.text);
        text.setText(profile.getName());

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Local removal runs first; the server copy is deleted only when online.
                deleteProfile(position, profile, view);
                if (Utils.getInstance().isWebOn()){profile.delete(getContext());}
                else Log.e("ItemProfile", "Program in test mode. Profile NOT deleted remotely");
                // A full rebuild restores the match between each panel's pos and its child index
                // after the removal.
                panels.removeAllViews();
                populateWithProfilePanels(profileDataMap, 0, Utils.getInstance().isWebOn(),
                        dataSet.getChosenProfileName());

            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    public void deleteProfile(int pos, Profile profileData, View view){
        // Removed first, so every save below writes a list without the deleted name.
        names.remove(profileData.getName());
        if (dataSet.getChosenProfile().getProfile().getProfileId() == profileData.getProfileId()){
            // The deleted panel is still in panels here, so next skips it: deleting pos 0 picks
            // child 1, and any other position picks child 0. With a single panel at 0, child 1 is
            // null, -1 is passed and the chosen name is cleared.
            int next = pos == 0 ? 1 : 0;
            if (!changeChosen(panels.getChildAt(next) != null ? next : -1)) {
                // changeChosen(-1) returns false without saving, so the cleared chosen name is
                // saved here.
                LocalStorageUtils.saveProfileNamesInFile(this.names, dataSet.getChosenProfileName(), getContext());
            }
        }
        else {
            LocalStorageUtils.saveProfileNamesInFile(this.names, dataSet.getChosenProfileName(), getContext());
        }
        // Drops the profile from the data set, then removes its stored data through
        // Profile.delete.
        this.dataSet.removeProfile(profileData);
        profileData.delete(getContext());
    }

    public void addProfile(Profile profileData) {
        // No duplicate check here; the sync callback calls this only for names not already in the
        // list.
        names.add(profileData.getName());
        // matches("") is true only for an empty name, so the first profile added while none is
        // chosen becomes the chosen one.
        if (this.dataSet.getChosenProfileName().matches("")){
            this.dataSet.setChosenProfileName( profileData.getName());

        }
        LocalStorageUtils.saveProfileNamesInFile(this.names, dataSet.getChosenProfileName(), getContext());
        LocalStorageUtils.createProfileInfFile(this.getContext(), profileData.getName(), profileData);
        // Keyed by name, so an existing entry with the same name is replaced.
        this.profileDataMap.put(profileData.getName(),new ProfileData(profileData));
    }

    public boolean changeChosen(int pos){
        // A negative position clears the choice and returns false.
        if (pos>=0) {
            if (nowUseProfile != null)
                nowUseProfile.setSelected(false);
            nowUseProfile = (ProfilePanel) panels.getChildAt(pos);
            // getChildAt gives null for an index out of range; the previous panel is then only
            // deselected and nowUseProfile becomes null, yet true is still returned.
            if (nowUseProfile != null) {
                nowUseProfile.setSelected(true);
                textActiveProfile.setText(nowUseProfile.getProfileData().getName());
                dataSet.setChosenProfileName(nowUseProfile.getProfileData().getName());
                // The static MenuFragment.deviceInformation is switched to the chosen profile's
                // device settings.
                MenuFragment.deviceInformation = nowUseProfile.getProfileData().getProfile().profileToDevInf();
                LocalStorageUtils.saveProfileNamesInFile(this.names, dataSet.getChosenProfileName(), getContext());
            }
            return true;
        }
        else {
            Log.d("ItemProfile", "chosen profile to probel");
            // The empty string marks "no profile chosen", which addProfile checks.
            dataSet.setChosenProfileName("");
        }
        return false;
    }
    Callback<List<Profile>> getMyProfilesCallback = new Callback<List<Profile>>() {
        @Override
        public void onResponse(Call<List<Profile>> call, Response<List<Profile>> response) {
            if (response.isSuccessful()){
                // Collects every remote name, for the upload check that follows.
                List<String> remoteNamesList = new ArrayList<>();
                // When the server returns an empty list, the loop below uploads every local
                // profile.
                if (!response.body().isEmpty()){
                     for (Profile myRemoteProfile : response.body()){
                          remoteNamesList.add(myRemoteProfile.getName());
                            if (!names.contains(myRemoteProfile.getName())) {
                                // Marked as in the cloud before addProfile, so the locally created
                                // copy records that.
                                myRemoteProfile.setInCloud(true);
                                addProfile(myRemoteProfile);
                            } else {
                                // Can be null when names and the map disagree; such a profile is
                                // then skipped.
                                ProfileData localProfile = profileDataMap.get(myRemoteProfile.getName());
                                if (localProfile != null) {
                                    ProfileData remoteProfile = new ProfileData(myRemoteProfile);
                                    synchroProfile(localProfile, remoteProfile);
                                }

                            }
                        }
                     }
                     // Profiles just added from the server have their names in remoteNamesList, so
                     // they are not uploaded again.
                     for (Map.Entry<String, ProfileData> localProfile: profileDataMap.entrySet()){
                         String localProfName = localProfile.getKey();
                         if (!remoteNamesList.contains(localProfName)){
                             Log.d("ITEM PROFILE", "Add local profile to remote");
                             localProfile.getValue().getProfile().createOnline(getContext());
                         }
                     }
                     // Runs after the remote additions, so the default profile is created only
                     // when no profile was found locally or on the server.
                     if (profileDataMap.isEmpty()){
                         createDefaultProfile();
                     }
                     if (dataSet.getChosenProfile()==null)
                     {
                         // Works on the panels as they are before the rebuild below.
                         changeChosen(0);
                         
                     }
                    // Rebuilt from scratch so new, replaced and default profiles appear with pos
                    // values that match their child indexes.
                    panels.removeAllViews();
                    populateWithProfilePanels(profileDataMap, 0, Utils.getInstance().isWebOn(),
                            dataSet.getChosenProfileName());

            }
            else {
                ((Activity) getContext()).runOnUiThread(() -> {
                    // The toast is posted to the UI thread through the Activity that getContext()
                    // must return.
                    Toast.makeText(getContext(), APIError.getMessage(response), Toast.LENGTH_LONG).show();
                });

                System.out.println(response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<List<Profile>> call, Throwable t) {
            // A network failure is only logged; the user sees no message.
            t.printStackTrace();
        }
    };


    private void synchroWithDb() {
        // Offline, nothing is requested and the local profiles stay as they are.
        if (Utils.getInstance().isWebOn()){
        ((Activity) getContext()).runOnUiThread(() -> {
            Toast.makeText(getContext(), "Синхронизация профилей...", Toast.LENGTH_LONG).show();
        });
         // Asynchronous; all reconciliation happens later in getMyProfilesCallback.
         Utils.getInstance().getApi().getMyProfiles().enqueue(getMyProfilesCallback);
        }
    }


    public void synchroProfile(ProfileData localProfile, ProfileData remoteProfile){

        // Both copies are marked as in the cloud whatever the comparison decides.
        localProfile.getProfile().setInCloud(true);
        remoteProfile.getProfile().setInCloud(true);

        // The callback looks the local profile up by the remote profile's name, so this check
        // passes on that path.
        if (localProfile.getName().equals(remoteProfile.getName())) {
            Date dateRemote;
            Date dateLocal = null;
            try {
                // Both stamps use the "yyyy-MM-dd HH:mm:ss" pattern; a ParseException is rethrown
                // unchecked below.
                dateRemote = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(remoteProfile.getProfile().getLast_update());
                if (localProfile.getProfile().getLast_update()!=null){
                    dateLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(localProfile.getProfile().getLast_update());
                    Log.d("SYNCRO", localProfile.getProfile().toString());
                    // If the local stamp is five seconds earlier than the remote one, compareTo is
                    // negative and the remote copy wins; equal stamps change nothing.
                    if (dateLocal.compareTo(dateRemote)==0){
                        localProfile.getProfile().setInCloud(true);
                        Log.d("SYNCRO", "Synchronising profile: " + localProfile.getProfile().getName() + " no syncro needed");

                    }
                    else if (dateLocal.compareTo(dateRemote)<0){
                        Log.d("SYNCRO", "Synchronising profile: " + localProfile.getProfile().getName() + " remote is more new");
                        // replace only swaps an existing key; the remote copy is then stored on
                        // the device with createLocaly.
                        this.profileDataMap.replace(localProfile.getName(), remoteProfile);
                        Profile newLocal = remoteProfile.getProfile();
                        newLocal.setInCloud(true);
                        newLocal.createLocaly(getContext());
                    }
                    else{
                        Log.d("SYNCRO", "Synchronising profile: " + localProfile.getProfile().getName() + " local is more new");
                        Profile newLocal = localProfile.getProfile();
                        newLocal.setInCloud(true);
                        // When the local stamp is later, the local copy is pushed to the server.
                        newLocal.updateOnline(getContext());
                    }
                }
                else{
                    // A local profile with no last_update stamp always yields to the remote copy.
                    Log.d("SYNCRO", "Synchronising profile: " + localProfile.getProfile().getName() + " remote is more new");
                    this.profileDataMap.replace(localProfile.getName(), remoteProfile);
                    Profile newLocal = remoteProfile.getProfile();
                    newLocal.setInCloud(true);
                    newLocal.createLocaly(getContext());
                }
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
    }
    private Stack<Profile> createFromParentToChildChain(List<String> remoteNamesList, Profile currentProfile, Stack<Profile> fromParentToChilChain){
        // The child is pushed before its ancestors, so popping returns the root first: for C with
        // parent B with parent A, the pops give A, B, C.
        fromParentToChilChain.add(currentProfile);
        // Adds to the caller's list, which also serves as the visited set that ends the recursion.
        remoteNamesList.add(currentProfile.getName());
          if (currentProfile.getParentProfile()!=null){
            // getParentProfile() is used as a profile-name key into profileDataMap.
            Profile parent = profileDataMap.get(currentProfile.getParentProfile()).getProfile();
            if (!remoteNamesList.contains(parent.getName())){
                createFromParentToChildChain(remoteNamesList,parent, fromParentToChilChain);
            }
        }
          return fromParentToChilChain;
    }

}
