/*
 * Draws the local patient list as ReabPanels sorted by full name and reloads it from the server on
 * request. setContent stores the dataset and parent adapter, hooks the reload icon to loadByWeb
 * and fills the layout from the dataset's patient list. loadByWeb replaces that list with the
 * server's answer and asks the parent adapter to refresh; panels are drawn again only when
 * setContent or populatePatientPanels runs.
 */
package com.github.prilavio.kneeapp.pager.items.reab;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.reab.ReabAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.widgets.reab.ReabPanel;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.APIError;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Patients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Модальное окно для отрисовки пациентов
 */

public class ItemReab extends PageItem {
    private LocalDataSet dataSet;
    /**
     * Static: each constructor overwrites it, so every ItemReab and its panels use the switcher of
     * the one created last.
     */
    public static PageSwitcher select;
    ReabAdapter parent;
    public LinearLayout patsLayout;
    private ImageView imageViewReload;

    public ItemReab(View itemView, PageSwitcher switcher) {
        super(itemView);
        patsLayout = itemView.findViewById(R.id.pats);
        imageViewReload = itemView.findViewById(R.id.imageViewReloadreab);
        select = switcher;

    }

    /**
     * устанавливает данные для адаптера
     *
     * @param dataSet - все данные
     * @param parent  - родительский адптер
     */
    public void setContent(LocalDataSet dataSet, ReabAdapter parent) {
        this.dataSet = dataSet;
        this.parent = parent;

        imageViewReload.setOnClickListener(val -> {
            System.out.println("Clicked");
            loadByWeb();
        });
        // This call also sorts the dataset's own list in place.
        populatePatientPanels(dataSet.getPatientList());
    }

    /**
     * Заполняет элементы
     *
     * @param patList - список пациен
     */
    public void populatePatientPanels(List<Patients> patList) {
        patsLayout.removeAllViews();

        //sort patients by full name
        Collections.sort(patList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Patients patientOne = (Patients) o1;
                Patients patientTwo = (Patients) o2;

                String pat1 = patientOne.getUser().getFIO();
                String pat2 = patientTwo.getUser().getFIO();

                return pat1.compareToIgnoreCase(pat2);
            }
        });

        patList.forEach(patient -> {
            String FIO = patient.getUser().getFIO();
            // Each panel gets the dataset, the layout it sits in and the shared switcher.
            ReabPanel reabPanel = new ReabPanel(getContext(), FIO, patient, dataSet, patsLayout, select);
            patsLayout.addView(reabPanel);
        });
    }

    /**
     * Загружает список пациентов с сервера
     */
    private void loadByWeb() {
        RestAPI api = Utils.getInstance().getApi();
        Call<List<Patients>> call = api.getAllMyPatients();
        call.enqueue(new Callback<List<Patients>>() {
            @Override
            public void onResponse(Call<List<Patients>> call, Response<List<Patients>> response) {
                // A non-2xx answer shows the API error text and leaves the dataset untouched.
                if (!response.isSuccessful()) {
                    ((Activity) getContext()).runOnUiThread(() -> Toast.makeText(getContext(), APIError.getMessage(response), Toast.LENGTH_LONG).show());
                    return;
                }
                List<Patients> patientsList;
                if (response.body() != null) {
                    patientsList = response.body();
                } else {
                    // A null body stores an empty list, so a refresh can empty the screen.
                    patientsList = new ArrayList<>();
                }
                dataSet.setPatientList(patientsList);
                parent.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Patients>> call, Throwable t) {
                // Network failures are only logged; the user sees no message.
                Log.e("ITEM REAB", "getAllMyPatients error: " + t.getMessage());
            }
        });
    }
}
