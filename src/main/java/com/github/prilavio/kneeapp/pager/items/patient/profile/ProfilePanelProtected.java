/*
 * Shows a protected profile card. The shared panel code runs first, then set finds the protected
 * label and wires the duplicate button. Two callbacks log the outcome of add and edit requests by
 * profile name and show transport failures as a toast.
 */
package com.github.prilavio.kneeapp.pager.items.patient.profile;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its addProfileCallback field hides the base class's field of the same name. The base class's
 * sync code keeps using its own callback, which expects a Profile body.
 */
public class ProfilePanelProtected extends ProfilePanel {
    public TextView textViewProtected;
    public Button duplicateButton;

    public ProfilePanelProtected(Context context, ProfileData profileData, ItemProfile parent, int pos, boolean webOn, String lastChange, String lastSync, Runnable onSelected) {
        super(context, profileData, parent, pos, webOn, lastChange, lastSync, onSelected);
    }

    /**
     * Called from the base constructor before any of this class's field initializers run, so it
     * may use only the context passed in.
     */
    @Override
    protected void initializeViews(Context context) {
        LayoutInflater ll_mainInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ll_mainInflater.inflate(R.layout.item_profile_protected, this);
    }

    /**
     * Also runs before this class's initializers. textViewProtected and duplicateButton have none,
     * so the values set here are kept.
     */
    @Override
    protected void set() {
        textViewProtected = (TextView) findViewById(R.id.textViewProtected);

        duplicateButton = (Button) findViewById(R.id.buttonDuplicate);
        duplicateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = profileData.getName();
                DeviceInformation deviceInformation = new DeviceInformation(profileData.getProfile());
                Log.e("ProfilePanelProtected", "createUnprotectedProfile not working");
            }
        });
    }

    Callback<ResponseBody> addProfileCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                Log.d("ProfilePanel", "Profile: " + profileData.getName() + " added successfully");
            } else {
                Log.e("ProfilePanel", "ERROR WHILE TRYING TO ADD " + profileData.getName() +
                        " code: " + response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            ((Activity) getContext()).runOnUiThread(() -> {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            });
            t.printStackTrace();
        }
    };

    /**
     * Logs success, or the error body on a non-success status, for an edit request. The panel's
     * context must be an Activity for the failure toast.
     */
    Callback<ResponseBody> editProfileCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                Log.d("ProfilePanel", "Profile: " + profileData.getName() + " edited successfully");
            } else {
                Log.e("ProfilePanel", "ERROR WHILE TRYING TO EDIT " + profileData.getName() +
                        " code: " + response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            ((Activity) getContext()).runOnUiThread(() -> {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            });
            t.printStackTrace();
        }
    };


}
