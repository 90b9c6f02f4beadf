/*
 * Binds a user account to a row and lets the role be changed. setContent shows the login, stores
 * the id and sets the spinner prompt from the user type. The save button sends a revoke or grant
 * request through the shared Retrofit API, chosen by the prompt text. A toast reports an error
 * response or a network failure.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.selection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Users;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemUser extends PageItem {
    private TextView userName;
    private ImageView avatar;
    private Button save;
    private Spinner status;
    /**
     * Set by setContent and read when save is clicked. A click before any binding sends 0.
     */
    private int userId;
    public ItemUser(View itemView) {
        super(itemView);
        userName = itemView.findViewById(R.id.mark_name);
        save = itemView.findViewById(R.id.select);
        // The request is chosen when the button is clicked, from the spinner's prompt text rather
        // than its selected item.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls go through the API held by the Utils singleton.
                RestAPI api = Utils.getInstance().getApi();
                if (status.getPrompt().equals("Пациент")) {
                    // "Пациент" revokes and "Реабилитолог" grants. Both callbacks tell the user
                    // about an error response or a failure.
                    api.revokeForUser(userId).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (!response.isSuccessful()) {
                                showSaveError();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            showSaveError();
                        }
                    });
                } else if (status.getPrompt().equals("Реабилитолог")) {
                    // enqueue runs asynchronously. Retrofit on Android delivers callbacks on the
                    // main thread, which lets them show a Toast.
                    api.grantForUser(userId).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Only a non-2xx response is reported. A successful change gives no
                            // feedback.
                            if (!response.isSuccessful()) {
                                showSaveError();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            showSaveError();
                        }
                    });
                }
            }
        });
    }

    public void setContent(Users user) {
        userName.setText(user.getLogin());
        userId = user.getUsersId();
        // Type 2 maps to prompt id 0 and type 3 to prompt id 1. Any other type leaves the prompt
        // as it was, so a recycled row keeps the previous user's prompt.
        switch (user.getType()) {
            case 2:
                status.setPromptId(0);
                break;
            case 3:
                status.setPromptId(1);
                break;
        }
    }

    private void showSaveError() {
        // Uses the save button's context so the toast can be shown without an activity reference.
        Toast.makeText(save.getContext(), "Не удалось изменить роль", Toast.LENGTH_SHORT).show();
    }
}
