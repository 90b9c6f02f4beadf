/*
 * Registers a new account from a pager page. A click on the skip_pass button runs the email,
 * password, password-repeat and code checks in order. Only when all of them pass does it derive a
 * login hash, a one-time token and an encrypted code, send them through a Retrofit client built
 * without session state, and move the pager on. setContent must run after construction, because it
 * stores the Context, PageSwitcher and data set and attaches the click listener. The Context must
 * be an Activity, because server replies are shown as toasts through runOnUiThread.
 */
package com.github.prilavio.kneeapp.pager.items.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ItemDialogRegister extends PageItem {
    private TextInputLayout emailInput;
    private TextInputLayout passInput;
    private TextInputLayout passInput2;
    private TextInputLayout codeInput;
    private Button skipButton;
    LocalDataSet dataSet;

    /**
     * Shared minimum length for both the password and the code: "ab" fails and "abc" passes.
     */
    private static int PASS_LENGTH_MIN = 3;

    /**
     * Set by setContent; the response callbacks cast it to Activity, so any other Context type
     * makes them throw ClassCastException.
     */
    public Context cont;
    public View vv;
    private PageSwitcher switcher;

    /**
     * Only looks up the input views and the button; no click listener exists until setContent
     * calls loadMode.
     */
    public ItemDialogRegister(View itemView )
    {
        super(itemView);
        vv = itemView;
        emailInput = itemView.findViewById(R.id.loginInput);
        passInput = itemView.findViewById(R.id.passInput);
        passInput2 = itemView.findViewById(R.id.passInput2);
        codeInput = itemView.findViewById(R.id.codeInput);
        skipButton = itemView.findViewById((R.id.skip_pass));

        setupUI(itemView);
    }

    public void setContent(Context cont, PageSwitcher select, LocalDataSet dataSet) {
        this.cont = cont;
        this.dataSet = dataSet;
        this.switcher = select;
        loadMode( cont );
    }

    private void loadMode(Context mContext) {

        skipButton.setOnClickListener(v -> {
            // The && chain stops at the first failing check, so only that field gets its error and
            // toast, and later fields keep whatever error state they already had.
            if(validateEmail(mContext, emailInput) &&
                validatePassword(mContext, passInput) &&
                validatePasswordMatch(mContext, passInput, passInput2) &&
                validateCode(mContext, codeInput) ){
                String login = emailInput.getEditText().getText().toString();
                String pass = passInput.getEditText().getText().toString();
                String code = codeInput.getEditText().getText().toString();

                // The raw password is not passed on; addSpecialist receives this hash of the login
                // followed by the password.
                String hash = Utils.getHash( login + pass );

                // The random nonce makes the token's input differ on each click, even when the
                // login and password are the same.
                String token = Utils.getHash( randomNonce() + hash );

                String hashCode = Utils.encrypt( login, code );
                addSpecialist( login , hash, token, hashCode );
                // The page switch runs right after the request is enqueued, without waiting for
                // the server, so the server's result appears as a toast after the page has already
                // changed.
                switcher.run(0,1);
            }
        });
    }

    /**
     * 32 random bytes encode to a 44-character Base64 string: ten full three-byte groups plus one
     * two-byte group padded with a single '='.
     */
    static String randomNonce() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Rejects only an empty field, marking the layout with the invalid-login error and showing the
     * same text as a short toast.
     */
    private boolean validateLogin(Context context, TextInputLayout loginInput){
        String login = loginInput.getEditText().getText().toString();
        if(login.isEmpty()){
            loginInput.setErrorEnabled(true);
            loginInput.setError(context.getString(R.string.error_invalid_login));
            Toast.makeText(context, context.getString(R.string.error_invalid_login), Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            loginInput.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * An empty field and a malformed address get distinct messages; for example "user@" passes the
     * empty check but fails Patterns.EMAIL_ADDRESS.
     */
    static boolean validateEmail(Context context, TextInputLayout emailInput){
        String email = emailInput.getEditText().getText().toString();
        if(email.isEmpty()){
            emailInput.setErrorEnabled(true);
            emailInput.setError(context.getString(R.string.email_error));
            Toast.makeText(context, context.getString(R.string.email_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailInput.setErrorEnabled(true);
                emailInput.setError(context.getString(R.string.error_invalid_email));
                Toast.makeText(context, context.getString(R.string.error_invalid_email), Toast.LENGTH_SHORT).show();
                return false;
            }
            emailInput.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassword(Context context, TextInputLayout passInput){
        String password = passInput.getEditText().getText().toString();
        if(password.isEmpty()){
            passInput.setErrorEnabled(true);
            passInput.setError(context.getString(R.string.error_invalid_password));
            Toast.makeText(context, context.getString(R.string.error_invalid_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Lengths 1 and 2 fail here with the same message as an empty field, since PASS_LENGTH_MIN
        // is 3.
        if(password.length() < PASS_LENGTH_MIN){
            passInput.setErrorEnabled(true);
            passInput.setError(context.getString(R.string.error_invalid_password));
            Toast.makeText(context, context.getString(R.string.error_invalid_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        else{

            passInput.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePasswordMatch(Context context, TextInputLayout passInput, TextInputLayout passInput2){
        String password = passInput.getEditText().getText().toString();
        String password2 = passInput2.getEditText().getText().toString();
        // The comparison is exact and case-sensitive, so a trailing space in only one of the two
        // fields is enough to cause a mismatch.
        if(!password.equals(password2) ){
            passInput.setErrorEnabled(true);
            passInput.setError(context.getString(R.string.error_passwords_not_match));
            Toast.makeText(context, context.getString(R.string.error_passwords_not_match), Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            passInput2.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateCode(Context context, TextInputLayout codeInput){
        String code = codeInput.getEditText().getText().toString();
        if(code.isEmpty()){
            codeInput.setErrorEnabled(true);
            codeInput.setError(context.getString(R.string.error_invalid_code));
            Toast.makeText(context, context.getString(R.string.error_invalid_code), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The code uses the password minimum too, so a code must have at least three characters.
        if(code.length() < PASS_LENGTH_MIN){
            codeInput.setErrorEnabled(true);
            codeInput.setError(context.getString(R.string.error_invalid_code));
            Toast.makeText(context, context.getString(R.string.error_invalid_code), Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            codeInput.setErrorEnabled(false);
        }
        return true;
    }

    public void addSpecialist(String login, String hash, String token, String code) {
        RestAPI api = createNoSessionApi();
        // enqueue sends the request asynchronously and returns at once; the callback below handles
        // the reply or the failure.
        api.addSpecialist(login, hash, token, code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The status codes are checked one after another without else, so each listed code
                // maps to its own long toast, and codes not listed, such as 500, show nothing.
                if (response.code() == 201){
                    ((Activity)cont).runOnUiThread(() -> {
                        Toast.makeText(cont, "Необходимо активировать ваш аккаунт. Проверьте вашу электронную почту. Проврьте спам.", Toast.LENGTH_LONG).show();
                    });
                }
                if (response.code() == 409){
                    ((Activity)cont).runOnUiThread(() -> {
                        Toast.makeText(cont, "Аккаунт с таким email уже существует.", Toast.LENGTH_LONG).show();
                    });
                }
                if (response.code() == 426){
                    ((Activity)cont).runOnUiThread(() -> {
                        Toast.makeText(cont, "Аккаунт с таким email уже существует. Вам необходимо его активировать. Проверьте свою электронную почту.", Toast.LENGTH_LONG).show();
                    });
                }
                if (response.code() == 403){
                    ((Activity)cont).runOnUiThread(() -> {
                        Toast.makeText(cont, "Неверный код дистрибьютера. Не можете найти код? Свяжитесь с вашим дистрибьютером.", Toast.LENGTH_LONG).show();
                    });
                }
                // Catches any other 2xx status, such as 200; 201 is excluded because it already
                // has its own message above.
                if (response.isSuccessful() && response.code() != 201) {
                    ((Activity)cont).runOnUiThread(() -> {
                        Toast.makeText(cont, "Проверьте ваш email для активации аккаунта.", Toast.LENGTH_LONG).show();
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no usable HTTP response arrives, such as on a connection error. The
                // stack trace goes to the log and the user sees a network-error toast.
                t.printStackTrace();
                ((Activity)cont).runOnUiThread(() -> {
                    Toast.makeText(cont, "Ошибка сети. Проверьте подключение к серверу.", Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on each call, with no shared client or
     * session. The base URL comes from Utils.getServerURL and, as Retrofit requires, must end with
     * a slash.
     */
    public static RestAPI createNoSessionApi() {
        String url = Utils.getServerURL();
        // Lenient parsing lets Gson accept slightly malformed JSON instead of failing on it.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Credentials travel in the request, so nothing of it is logged
        interceptor.level(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client;
        client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(RestAPI.class);
    }
}
