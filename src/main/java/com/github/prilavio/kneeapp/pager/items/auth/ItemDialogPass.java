/*
 * The constructor looks up the email field, the button and the message view and hides the keyboard
 * on outside touches. setContent must then be called to store the context, data set and switcher
 * and to wire the button. A click validates the email, builds a token, queues the reset request
 * and switches pages at once, without waiting for the answer. The answer, or a network failure,
 * becomes a Russian text that is put into the message view and shown as a toast on the UI thread.
 */
package com.github.prilavio.kneeapp.pager.items.auth;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.google.android.material.textfield.TextInputLayout;


import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password-reset page of the pager. A valid email is sent to the server without a session, and
 * the pager goes back to the login page.
 */
public class ItemDialogPass extends PageItem {
    private TextInputLayout emailInput;
    private Button skipButton;
    private TextView textMessage;
    LocalDataSet dataSet;

    public Context cont;
    private PageSwitcher switcher;

    public ItemDialogPass(View itemView) {
        super(itemView);
        emailInput = itemView.findViewById(R.id.loginInput);
        skipButton = itemView.findViewById(R.id.skip_pass);
        textMessage = itemView.findViewById(R.id.text_message);

        // Applied to the whole item view, so a touch anywhere outside the email field dismisses
        // the keyboard.
        setupUI(itemView);
    }

    /**
     * cont must be an Activity, because the request callbacks cast it to one to show their toasts.
     */
    public void setContent(Context cont, PageSwitcher select, LocalDataSet dataSet) {
        this.cont = cont;
        this.dataSet = dataSet;
        this.switcher = select;
        skipButton.setOnClickListener(v -> {
            if (ItemDialogRegister.validateEmail(cont, emailInput)) {
                String login = emailInput.getEditText().getText().toString();
                // The token is Utils.getHash applied to the nonce string followed by the login.
                String token = Utils.getHash(ItemDialogRegister.randomNonce() + login);
                resetPassword(login, token);
                // Runs right after the request is queued, so the page changes whether or not the
                // reset later succeeds.
                switcher.run(0, 1);
            }
        });
    }

    public void resetPassword(String login, String token) {
        RestAPI api = ItemDialogRegister.createNoSessionApi();
        api.resetPasswordForNonRegUsers(login, token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message;
                // Any 2xx code counts as success and 404 gets its own text; every other code is
                // shown with its number, so a 500 gives the generic text ending in 500.
                if (response.isSuccessful())
                    message = "Пароль сброшен. Проверьте вашу электронную почту.";
                else if (response.code() == 404)
                    message = "Аккаунт с таким email не найден.";
                else
                    message = "Не удалось сбросить пароль. Код ответа: " + response.code();
                show(message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP answer arrived at all, such as no network or a timeout,
                // rather than on an error status.
                t.printStackTrace();
                show("Ошибка сети. Проверьте подключение к серверу.");
            }
        });
    }

    private void show(String message) {
        ((Activity) cont).runOnUiThread(() -> {
            textMessage.setText(message);
            Toast.makeText(cont, message, Toast.LENGTH_LONG).show();
        });
    }
}
