/*
 * Shows one user's login and full name with an add button that asks the server to register that
 * user as a patient. On a successful response it shows a toast and hands itself and the returned
 * Patients object to the ItemPatientChooser parent through addPatient. An error status or a
 * network failure shows a toast and logs the error. getPatietnAsString joins the login and name
 * parts into one string.
 */
package com.github.prilavio.kneeapp.ui.widgets.reab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.reab.ItemPatientChooser;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Patients;
import com.github.prilavio.kneeapp.web.model.Users;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPanel extends ConstraintLayout {

    private TextView name;
    private TextView login;
    private Button add;

    private Users user;
    private ItemPatientChooser parent;

    /**
     * Lets the anonymous callback pass this panel to parent.addPatient.
     */
    private UserPanel instance;

    public UserPanel(Context context, Users user, ItemPatientChooser parent) {
        super(context);
        // Inflation happens first and user and parent are assigned before setContent, which looks
        // up the views and reads user.
        initializeViews(context);

        this.user = user;
        this.parent = parent;
        instance = this;
        setContent();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_user3, this);

    }

    private void setContent() {
        // The login is shown in the view with id skip_pass.
        login = findViewById(R.id.skip_pass);
        name = findViewById(R.id.name);

        add = findViewById(R.id.add);

        login.setText(user.getLogin());
        name.setText(user.getFIO());

        // add user as patient
        add.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    RestAPI api = Utils.getInstance().getApi();
                    // The request carries only the user's id; the server's answer supplies the
                    // Patients object.
                    Call<Patients> request = api.addPatient(user.getUsersId());
                    request.enqueue(new Callback<Patients>() {
                        @Override
                        public void onResponse(Call<Patients> call, Response<Patients> response) {
                            if (response.isSuccessful()) {
                                // The returned patient's user name is read for the toast, so a
                                // successful body must include its user.
                                Patients patient = response.body();

                                ((Activity) getContext()).runOnUiThread(() ->
                                        Toast.makeText(
                                                getContext(),
                                                "Пациент " + patient.getUser().getName() +
                                                        " успешно добавлен.",
                                                Toast.LENGTH_LONG
                                        ).show()
                                );

                                // Runs after the toast is posted; the parent decides what to do
                                // with this row and the new patient.
                                parent.addPatient(instance, patient);
                            }
                            else {
                                ((Activity) getContext()).runOnUiThread(() ->
                                        Toast.makeText(
                                                getContext(),
                                                "Не удалось добавить пациента: " + user.getName(),
                                                Toast.LENGTH_LONG
                                        ).show()
                                );
                                Log.e("USER PANEL", "Addition not successful for patient: " + user.getName());
                            }
                        }

                        @Override
                        public void onFailure(Call<Patients> call, Throwable t) {
                            ((Activity) getContext()).runOnUiThread(() ->
                                    Toast.makeText(
                                            getContext(),
                                            "Не удалось добавить пациента: " + user.getName(),
                                            Toast.LENGTH_LONG
                                    ).show()
                            );
                            Log.e("USER PANEL", "Addition failed for patient: " + user.getName(), t);
                        }
                    });
                }
        });

    }

    /**
     * Joins login, name, surname and patronymic with no separators, e.g. "ivan", "Ivan", "P", "S"
     * gives "ivanIvanPS"; a null part appears as "null".
     */
    public String getPatietnAsString() {
        String res = user.getLogin() + user.getName() + user.getSurname() + user.getPatronymic();
        return res;
    }

}
