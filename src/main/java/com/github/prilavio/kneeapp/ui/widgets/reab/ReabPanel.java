/*
 * Builds one row of a patient list: a name label, a spinner of the patient's profiles, and a
 * select and a delete button. The constructor inflates the layout and then calls set, which binds
 * the views and wires both buttons. Select copies the patient, profile names and a
 * name-to-ProfileData map into the shared LocalDataSet, stores the patient id, writes the profiles
 * to local files through saveProfilesToLocalFile, then switches the pager. Delete asks the server
 * to delete the patient and, on a successful response, removes this row from its parent layout and
 * the patient from the data set's list.
 */
package com.github.prilavio.kneeapp.ui.widgets.reab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.reab.PatientChooserAdapter;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Patients;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.github.prilavio.kneeapp.web.model.Users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReabPanel  extends LinearLayout{
    private Spinner spinner;
    private Button selectButton;
    private Button deleteButton;
    private TextView patsInfo;

    private Patients patient;
    private List<Profile> profileList;
    /**
     * Text shown in the pat label; set displays this value rather than a name built from the user.
     */
    private String fio;

    private LocalDataSet dataSet;
    private LinearLayout parent;

    private PageSwitcher pageSwitcher;

    /**
     * Holds this panel so the anonymous delete callback can pass it to parent.removeView, where
     * this would mean the callback.
     */
    private ReabPanel instance;

    /**
     * The patient and its user must be non-null, because the user's profile list is read at once.
     */
    public ReabPanel(Context context,
                     String fio,
                     Patients patient,
                     LocalDataSet dataSet,
                     LinearLayout parent,
                     PageSwitcher switcher
    ) {
        super(context);

        this.patient = patient;
        this.profileList = patient.getUser().getProfile();
        this.parent = parent;
        this.pageSwitcher = switcher;
        this.dataSet = dataSet;
        this.fio = fio;

        instance = this;

        // Inflation must come before set, since set finds its child views by id in the inflated
        // layout.
        initializeViews(context);

        set(this.patient, profileList);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_reab, this);
    }

    /**
     * Each call looks the views up again and replaces the spinner adapter and both click
     * listeners.
     */
    public void set(Patients patient, List<Profile> profileList) {

        RestAPI api = Utils.getInstance().getApi();

        patsInfo = findViewById(R.id.pat);
        spinner = findViewById(R.id.spinner);
        selectButton = findViewById(R.id.connect);
        deleteButton = findViewById(R.id.delete);


        Users user = patient.getUser();
        String s = user.getName() + " " + user.getSurname() + " " + user.getPatronymic();

        patsInfo.setText(fio);

        // Names and ProfileData are filled in one loop in profileList order, so a spinner position
        // is also an index into profileList. A duplicate name gives two spinner entries but only
        // the last profile of that name in the map.
        ArrayList<String> profileNamesT = new ArrayList<>();
        Map<String, ProfileData> profileDataM = new HashMap<>();

        // A null profile list leaves both collections empty, so the spinner shows nothing.
        if (profileList != null)
            for (Profile profile : profileList) {
                profileNamesT.add(profile.getName());
                profileDataM.put(profile.getName(), new ProfileData(profile));
            }


        ArrayAdapter<String> aa = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, profileNamesT);
        spinner.setAdapter(aa);
        // Picks the first entry without animation.
        spinner.setSelection(0, false);

        selectButton.setOnClickListener(view -> {

            // Данные для синхронизации
            dataSet.setChosenPatient(patient);
            dataSet.setProfileDataMap(profileDataM);
            dataSet.setProfileNames(profileNamesT);


            LocalStorageUtils.setPatientID(patient.getPatientsId());

            // With no spinner children the chosen profile name is cleared. Otherwise the selected
            // position indexes profileList directly, which works because the spinner items were
            // added in that same order.
            if (spinner.getChildCount() != 0) {
                Profile chosenProfile = profileList.get(spinner.getSelectedItemPosition());
                dataSet.setChosenProfileName(chosenProfile.getName());
            } else {
                dataSet.setChosenProfileName("");   // иначе нужно поле очистить
            }


            // Записываем профили в локальное хранилище
            LocalStorageUtils.ProfileAggregatorFileData agregatorFileData;
            // The saved-names file is read before saving, so saveProfilesToLocalFile can tell new
            // profiles from ones already on disk.
            agregatorFileData = LocalStorageUtils.readProfileNamesFromFile(getContext());

            // запись новых профилей, а также перезапись данных уже сохранённых
            saveProfilesToLocalFile(profileList, agregatorFileData);

            // при нажатии на кнопку переключить вкладку
            pageSwitcher.run(2, 0);
        });

        // При нажатии на deleteButton удаляем пациента, обновляя список на панели
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row stays on screen until the server answers; nothing is removed locally
                // before then.
                Call<ResponseBody> call = api.deletePatient(patient.getPatientsId());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a successful HTTP status removes anything. Any other status shows a
                        // toast and logs an error. The toasts are posted through runOnUiThread, so
                        // the context must be an Activity.
                        if (response.isSuccessful()) {
                            ((Activity) getContext()).runOnUiThread(() ->
                                Toast.makeText(
                                        getContext(),
                                        "Пациент " + patient.getUser().getName() + " удалён успешно.",
                                        Toast.LENGTH_LONG
                                ).show()
                            );
                            // The row is removed and the patient dropped from the shared list. The
                            // chooser adapter's static instance, if one exists, is then notified
                            // so it shows the shorter list.
                            parent.removeView(instance);
                            dataSet.getPatientList().remove(patient);
                            if (PatientChooserAdapter.instance != null)
                                PatientChooserAdapter.instance.notifyDataSetChanged();
                        }
                        else {
                            ((Activity) getContext()).runOnUiThread(() ->
                                    Toast.makeText(
                                            getContext(),
                                            "Не удалось удалить пациента " + patient.getUser().getName(),
                                            Toast.LENGTH_LONG
                                    ).show()
                            );
                            Log.e("REAB PANEL", "Delete not successful for patient: "
                                    + patient.getUser().getName());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is only logged; no toast is shown and the row stays.
                        Log.e("REAB PANEL", "Delete not successful for patient: "
                                + patient.getUser().getName()
                                + " error: " + t.getMessage());
                    }
                });
            }
        });

    }

    /**
     * For each remote profile whose name is not in the saved list, a new profile file is created,
     * the name is appended, and the names file is rewritten with the data set's current chosen
     * profile name. Any other profile overwrites its existing file. Example: saved [A], remote [A,
     * B]: A is overwritten and B is created, giving [A, B] with one rewrite of the names file.
     */
    private void saveProfilesToLocalFile(List<Profile> remoteProfileList,
                                         LocalStorageUtils.ProfileAggregatorFileData localFileData) {

        ArrayList<String> savedProfiles = localFileData.getFileNames();  // получаем список профилей

        // Задача: определить, какие профили новые (скачанные), а какие нужно перезаписать
        // старые данные
        if (remoteProfileList != null)
            for (Profile remoteProfile: remoteProfileList) {
                // если профиля нет в локальном хранилище, то пишем файл с данными профиля в файл
                // профиля
                if (!savedProfiles.contains(remoteProfile.getName())) {   // определяем по присутствию
                    // в списке его имени, то запись нового файла
                    LocalStorageUtils.createProfileInfFile(getContext(), remoteProfile.getName(), remoteProfile);
                    // запись нового имени в агрегатор с повторной записью текущего значения
                    // выбранного профиля из DataSet
                    savedProfiles.add(remoteProfile.getName());
                    // The chosen name comes from dataSet, which the select handler set just before
                    // calling this method. Because the name is added to savedProfiles, a repeated
                    // name later in the remote list takes the overwrite branch.
                    LocalStorageUtils.saveProfileNamesInFile(savedProfiles, dataSet.getChosenProfileName(), getContext());
                }
                else { // если профиль уже размещается в локальном хранилище, то нужно записать данные
                        // в старый файл
                    LocalStorageUtils.saveProfileInFile(getContext(), new ProfileData(remoteProfile));
                }
            }
    }

}
