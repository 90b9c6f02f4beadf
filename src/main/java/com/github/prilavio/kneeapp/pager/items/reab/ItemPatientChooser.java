/*
 * Lists server users who are not yet among the local patients, lets the user filter that list and
 * pick one to add. setContent wires the filter and clear buttons and starts loadNotMyPatients.
 * loadNotMyPatients fetches all patients only when web access is on, drops users whose id matches
 * a local patient, and passes the rest to populateUsersPanels. populateUsersPanels sorts them,
 * builds one UserPanel per user, registers each panel in patientToString and shows the count.
 * addPatient moves a chosen patient into the shared dataSet list.
 */
package com.github.prilavio.kneeapp.pager.items.reab;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.reab.PatientChooserAdapter;
import com.github.prilavio.kneeapp.pager.adapters.reab.ReabAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.widgets.reab.UserPanel;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Patients;
import com.github.prilavio.kneeapp.web.model.Users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Модальное окно с пациентами для подчключения пациента
 */
public class ItemPatientChooser extends PageItem {
    private EditText patientInfo;
    private LinearLayout patients;
    PatientChooserAdapter parent;
    LocalDataSet dataSet;
    private Button findWithFilter;
    private Button buttonClearFilter;
    /**
     * Keys are each panel's text form, and filtering looks only at these keys; two panels with the
     * same text share a key, so the later one replaces the earlier.
     */
    private Map<String, UserPanel> patientToString = new HashMap<>();
    /**
     * Same list object that populateUsersPanels sorts in place; addPatient later removes the
     * chosen user from it.
     */
    private List<Users> usersList = new ArrayList<>();
    private ItemPatientChooser instance = this;
    private TextView textViewPatientCount;
    private PageSwitcher switcher;

    public ItemPatientChooser(View itemView, PageSwitcher select) {
        super(itemView);
        this.switcher = select;

        patientInfo = itemView.findViewById(R.id.find_patient);
        patients = itemView.findViewById(R.id.patients);
        findWithFilter = itemView.findViewById(R.id.use);
        textViewPatientCount = itemView.findViewById(R.id.textViewPatientCount);
        buttonClearFilter = itemView.findViewById(R.id.buttonClearFilter);
    }



    /**
     * устанавливает данные для адаптера
     *
     * @param dataSet - все данные
     * @param parent  - родительский адптер
     */
    public void setContent(LocalDataSet dataSet, PatientChooserAdapter parent) {
        this.dataSet = dataSet;
        this.parent = parent;
        findWithFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is emptied, then refilled only with panels whose key contains the
                // typed text, case-sensitively. Example: with keys "Ivanov Petr" and "Sidorov
                // Ivan", typing "Iv" matches both, "iv" matches neither, and an empty field
                // matches every key. Panels come back in HashMap order, not the sorted order.
                patients.removeAllViews();
                for (String info : patientToString.keySet()) {
                    if (!info.contains(patientInfo.getText().toString())) {
                        patients.removeView(patientToString.get(info));
                    } else {
                        patients.addView(patientToString.get(info));
                    }
                }
            }
        });

        // Clearing downloads the list again instead of restoring cached panels, and the typed
        // filter text stays in the field.
        buttonClearFilter.setOnClickListener(v -> loadNotMyPatients(dataSet.getPatientList()));
        loadNotMyPatients(dataSet.getPatientList());
    }

    /**
     * Получает нужные данные, если веб включен
     *
     * @param myPats - список пациентов, добавленных в текущий список пациентов
     */
    public void loadNotMyPatients(List<Patients> myPats) {
        // With web access off nothing is requested and the layout keeps what it already shows.
        if (Utils.getInstance().isWebOn()) {
            RestAPI api = Utils.getInstance().getApi();
            Call<List<Users>> call = api.getAllPatients();
            call.enqueue(new Callback<List<Users>>() {
                @Override
                public void onResponse(Call<List<Users>> call, Response<List<Users>> response) {
                    // Retrofit gives a null body for unsuccessful responses; getNotMyPatients
                    // treats null as no users, so the list and the count become empty.
                    List<Users> usersRes = response.body();

                    usersList = getNotMyPatients(usersRes, myPats);
                    populateUsersPanels(usersList);
                }

                @Override
                public void onFailure(Call<List<Users>> call, Throwable t) {
                    Toast.makeText(getContext(), "Не удалось загрузить список пациентов", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * @param allUsersList   - список всех пользователей
     * @param myPatientsList - список моих пациентов
     * @return пользователей, не входящих в список моих пациентов
     */
    public List<Users> getNotMyPatients(List<Users> allUsersList, List<Patients> myPatientsList) {
        List<Users> result = new ArrayList<>();
        // User ids of local patients. Example: local ids [3, 7] and server ids [1, 3, 5] leave
        // users 1 and 5.
        List<Integer> myPatientsIds = new ArrayList<>();

        // Every local patient needs a user, since its id is read without a null check.
        myPatientsList.forEach(pat -> {
            myPatientsIds.add(pat.getUser().getUsersId());
        });

        if (allUsersList != null) allUsersList.forEach(users -> {
            if (!myPatientsIds.contains(users.getUsersId()))
                result.add(users);
        });

        return result;
    }


    /**
     * Загружает панели пациентов и закидывает их в список
     *
     * @param users - список пациентов
     */
    public void populateUsersPanels(List<Users> users) {
        // Clearing first keeps repeated loads from stacking panels.
        patients.removeAllViews();
        //sort patients by surname, name and patronymic
        Collections.sort(users, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Users patientOne = (Users) o1;
                Users patientTwo = (Users) o2;

                String pat1 = patientOne.getSurname() + " " + patientOne.getName() + " " + patientOne.getPatronymic();
                String pat2 = patientTwo.getSurname() + " " + patientTwo.getName() + " " + patientTwo.getPatronymic();

                return pat1.compareToIgnoreCase(pat2);
            }
        });

        users.forEach(user -> {
            UserPanel userPanel = new UserPanel(getContext(), user, instance);
            patients.addView(userPanel);
            patientToString.put(userPanel.getPatietnAsString(), userPanel);
        });

        ((Activity) getContext()).runOnUiThread(() -> {
            textViewPatientCount.setText(users.size() + "");
        });

        // The refresh of the static shared adapter is skipped while it has not been set.
        if (ReabAdapter.instance != null)
            ReabAdapter.instance.notifyDataSetChanged();
    }

    /**
     * Добавляет пациента в локальный список пациентов
     *
     * @param userPanel - Панель пациента
     * @param patient   - пациент
     */
    public void addPatient(UserPanel userPanel, Patients patient) {
        // The panel leaves both the layout and the map, so a later filter cannot bring it back;
        // the patient then joins the shared dataSet list.
        patients.removeView(userPanel);
        patientToString.remove(userPanel.getPatietnAsString());
        dataSet.getPatientList().add(patient);
        usersList.remove(patient.getUser());
        // Unlike populateUsersPanels, this assumes ReabAdapter.instance is already set.
        ReabAdapter.instance.notifyDataSetChanged();
    }

    public PageSwitcher getSwitcher() {
        return switcher;
    }
}
