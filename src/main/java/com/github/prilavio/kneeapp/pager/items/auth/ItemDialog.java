/*
 * Runs the sign-in page of a pager: the constructor binds the inputs and buttons, and setContent
 * must be called before any click is handled, because it stores the context, switcher, pager and
 * data set and attaches the listeners. A login click validates both fields and then takes one of
 * two paths. The online path sends the login and a hash to the server, starts a session with the
 * returned keys, asks for the user's privilege and switches pages by it. The offline path only
 * needs a profile file saved on the device. Other buttons move the pager or start an offline test
 * session.
 */
package com.github.prilavio.kneeapp.pager.items.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.alerts.ErrorAlert;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.LoginRequest;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.exceptions.AccountActive;
import com.github.prilavio.kneeapp.web.exceptions.NotFound;
import com.github.prilavio.kneeapp.web.exceptions.UpgradeRequired;
import com.github.prilavio.kneeapp.web.model.SessionKeys;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.springframework.http.HttpStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ItemDialog extends PageItem {

    /**
     * Passwords shorter than this are rejected: "ab" (2 characters) fails, "abc" passes.
     */
    private static int PASS_LENGTH_MIN = 3;
    private PageSwitcher switcher;
    public Context cont;
    /**
     * Set in setContent; both session paths call initForRehab on it before switching to page 2.
     */
    LocalDataSet dataSet;
    public View vv;
    private TextInputLayout emailInput;
    private TextInputLayout passInput;
    private Button login;
    private Button create_new;
    private Button reset;
    private Button test;
    private TextView textViewError;
    /**
     * Assigned after loadMode in setContent; the listeners read this field when clicked, not when
     * attached, so they see it once setContent has returned.
     */
    ViewPager pager;

    public ItemDialog(View v) {
        super(v);
        this.vv = v;
        this.emailInput = v.findViewById(R.id.loginInput);
        this.passInput = v.findViewById(R.id.passInput);
        this.login = v.findViewById(R.id.skip_pass);
        this.create_new = v.findViewById(R.id.create_new);
        this.reset = v.findViewById(R.id.reset);
        this.test = v.findViewById(R.id.test);
        this.textViewError = v.findViewById(R.id.texterror);
        setupUI(v);
    }

    /**
     * loadMode attaches listeners that use cont, switcher and dataSet, so this must run before the
     * user can press any button.
     */
    public void setContent(Context cont, PageSwitcher select, ViewPager pager, LocalDataSet dataSet) {
        this.cont = cont;
        this.dataSet = dataSet;
        this.switcher = select;
        loadMode(cont);
        this.pager = pager;

    }

    private void loadMode(Context mContext) {
        Utils service = Utils.getInstance();
        this.login.setOnClickListener(v -> {
            vv = v;
            // The nested ifs stop at the first failing check, so an empty login shows only its own
            // toast and the password is not checked.
            if (validateLogin(mContext, emailInput))
                if (validatePassword(mContext, passInput)) {
                    String pass = passInput.getEditText().getText().toString();
                    String login = emailInput.getEditText().getText().toString();
                    // Utils.isOffline on the entered credentials picks the branch: false contacts
                    // the server, true starts an offline session with no network call.
                    if (!service.isOffline(login, pass)) { // sign-in online
                        System.out.println("Running online");
                        RestAPI api = createNoSessionApi();
                        // The server receives the hash of login and password joined together, e.g.
                        // login "ann" with password "xyz" hashes "annxyz"; the raw password is not
                        // sent.
                        String hash = Utils.getHash(login + pass);
                        api.logUserIn(login, hash).enqueue(new Callback<LoginRequest>() {
                            @Override
                            public void onResponse(Call<LoginRequest> call, Response<LoginRequest> response) {
                                try {
                                    // Only a 2xx answer reaches the session start. A 426 or 404 is
                                    // turned into an exception handled below, and any other code,
                                    // e.g. 500, is only printed, with no message to the user.
                                    if(response.isSuccessful()) {
                                        LoginRequest lr = response.body();
                                        hideError(cont);
                                        // hideError has already cleared the field errors; an
                                        // inactive account then throws before startSessionOnline,
                                        // so no session is started.
                                        if (!lr.active)
                                            throw new AccountActive("Аккаунт должен быть активирован. Проверьте свою электронную почту.");
                                        startSessionOnline(lr.key);
                                        ((Activity)cont).runOnUiThread(() -> Toast.makeText(cont, "Успешная авторизация", Toast.LENGTH_LONG).show());
                                    } else {
                                        System.out.println("Error code: " + response.code() + " - " + response.errorBody());
                                        if(response.code() == HttpStatus.UPGRADE_REQUIRED.value()) {
                                            throw new UpgradeRequired();
                                        }
                                        else if(response.code() == HttpStatus.NOT_FOUND.value()) {
                                            throw new NotFound();
                                        }
                                    }
                                } catch(NotFound e) {
                                    ((Activity)cont).runOnUiThread(() -> Toast.makeText(cont, "Неверно указанные данные.", Toast.LENGTH_LONG).show());
                                    showError(cont);
                                    System.out.println("caught not found exception");
                                } catch(UpgradeRequired u) {
                                    ((Activity)cont).runOnUiThread(() -> Toast.makeText(cont, "Пароль сброшен. Ожидание обновления пароля.", Toast.LENGTH_LONG).show());
                                    System.out.println("Upgrade Required!");
                                } catch (AccountActive a) {
                                    ((Activity)cont).runOnUiThread(() -> Toast.makeText(cont, "Аккаунт не активирован. Пройдите по ссылке активации, высланной на указанную вами почту.", Toast.LENGTH_LONG).show());
                                    System.out.println("Account is not activated");
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginRequest> call, Throwable t) {
                                // Reached when no HTTP answer was obtained or the body could not
                                // be converted; the fields keep their current error state.
                                t.printStackTrace();
                                ((Activity)cont).runOnUiThread(()
                                        -> Toast.makeText(cont, "Ошибка сети. Проверьте ваше интернет соединение, подождите несколько минут и повторите снова.", Toast.LENGTH_LONG).show());
                            }
                        });
                    } else {
                        System.out.println("Running offline");
                        startSessionOffline(false);
                    }
                }


        });

        // Page indexes 2 and 3 of the pager are opened for account creation and reset; changing
        // the page order requires changing these numbers.
        this.create_new.setOnClickListener(v -> {
            pager.setCurrentItem(2, true);
        });

        this.reset.setOnClickListener(v -> {
            pager.setCurrentItem(3, true);
        });

        // Skips validation entirely and starts the offline session in test mode, which loads rehab
        // data before switching.
        this.test.setOnClickListener(v -> {
            System.out.println("Running offline");
            startSessionOffline(true);
        });
    }

    /**
     * Marks both fields at once; it is called only when the server answers 404, which says nothing
     * about which field was wrong.
     */
    private void showError(Context context) {
        emailInput.setErrorEnabled(true);
        emailInput.setError(context.getString(R.string.error_invalid_login));
        passInput.setErrorEnabled(true);
        passInput.setError(context.getString(R.string.error_invalid_password));
    }

    private void hideError(Context context) {
        emailInput.setErrorEnabled(false);
        passInput.setErrorEnabled(false);
    }

    /**
     * Only checks that the login is not empty; no format check is applied here.
     */
    private boolean validateLogin(Context context, TextInputLayout loginInput) {
        String login = loginInput.getEditText().getText().toString();
        if (login.isEmpty()) {
            loginInput.setErrorEnabled(true);
            loginInput.setError(context.getString(R.string.error_invalid_login));
            Toast.makeText(context, context.getString(R.string.error_invalid_login), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            loginInput.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * An empty value and a value that fails Patterns.EMAIL_ADDRESS get different messages; that
     * pattern also requires a dot-separated domain after the @.
     */
    private boolean validateEmail(Context context, TextInputLayout emailInput) {
        String email = emailInput.getEditText().getText().toString();
        if (email.isEmpty()) {
            emailInput.setErrorEnabled(true);
            emailInput.setError(context.getString(R.string.email_error));
            Toast.makeText(context, context.getString(R.string.email_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setErrorEnabled(true);
            emailInput.setError(context.getString(R.string.error_invalid_email));
            Toast.makeText(context, context.getString(R.string.error_invalid_email), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            emailInput.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Both the empty case and the too-short case set the same message, so the user is not told
     * which rule failed.
     */
    private boolean validatePassword(Context context, TextInputLayout passInput) {
        String password = passInput.getEditText().getText().toString();
        if (password.isEmpty()) {
            passInput.setErrorEnabled(true);
            passInput.setError(context.getString(R.string.error_invalid_password));
            Toast.makeText(context, context.getString(R.string.error_invalid_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < PASS_LENGTH_MIN) {
            passInput.setErrorEnabled(true);
            passInput.setError(context.getString(R.string.error_invalid_password));
            Toast.makeText(context, context.getString(R.string.error_invalid_password), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            passInput.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Builds a new Retrofit client on each call, with no session data, for the login request. Gson
     * is lenient, so slightly malformed JSON is still parsed, and the logging interceptor is set
     * to NONE, so nothing is logged. Retrofit rejects a base URL whose path does not end in "/".
     */
    public RestAPI createNoSessionApi()
    {
        String url = Utils.getServerURL();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor  logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(RestAPI.class);
    }

    /**
     * The order matters: test mode and web mode are set and the session is started with the server
     * keys before getApi is taken for the privilege request.
     */
    private void startSessionOnline(SessionKeys key) {
        Utils.getInstance().isInTestMode = false;
        Log.d("LOGIN ", "Starting online session");
        Utils.getInstance().setWebOn(true);
        Utils.getInstance().startSession(key);

        RestAPI api = Utils.getInstance().getApi();

        api.getUserPrivilege().enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // A null body, such as on an error code, stops here before setUserType, so the
                // stored user type is left unchanged.
                Integer privilege = response.body();
                if (privilege == null) {
                    ((Activity)cont).runOnUiThread(() -> Toast.makeText(cont, "Ошибка получения уровня доступа.", Toast.LENGTH_LONG).show());
                    return;
                }
                Utils.setUserType(privilege);

                // Privilege 1 switches at once. Privilege 2 switches only after initForRehab calls
                // back, so the page opens with its data loaded. Privilege 3 only shows an error,
                // and any other value does nothing.
                switch(privilege){
                    case 1:
                        switcher.run(1, 0);
                        break;
                    case 2:
                        dataSet.initForRehab(cont, () -> {
                            switcher.run(2, 0);
                        });
                        break;
                    case 3:
                        ((Activity)cont).runOnUiThread(() -> Toast.makeText(cont, "Ошибка. Неверный уровень доступа", Toast.LENGTH_LONG).show());
                        break;
                    default: break;
                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                t.printStackTrace();
                ((Activity)cont).runOnUiThread(()
                        -> Toast.makeText(cont, "Ошибка сети. Проверьте ваше интернет соединение, подождите несколько минут и повторите снова.", Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Web mode is turned off before the profile check, even when the check fails and only the
     * alert is shown.
     */
    private void startSessionOffline(boolean isTest) {
        Log.d("LOGIN ", "Starting offline session");
        Utils.getInstance().setWebOn(false);
        if (userHadAuthorized()) {
            // Offline sessions always get privilege 2, whatever the saved profile holds.
            Utils.getInstance().userPrivilege = 2;
            textViewError.setVisibility(View.GONE);
            // Test mode loads rehab data and switches in its callback; normal offline mode
            // switches immediately without calling initForRehab.
            if (isTest) {
                Utils.getInstance().isInTestMode = true;
                dataSet.initForRehab(cont, new Runnable() {
                    @Override
                    public void run() {
                        switcher.run(2, 0);
                    }
                });
            } else {
                Utils.getInstance().isInTestMode = false;
                switcher.run(2, 0);
            }
        } else {
            ErrorAlert alert = new ErrorAlert("Для получения доступа к бессетевому режиму необходимо зарегистрироваться в качестве специалиста и хотя бы один раз успешно авторизациоваться в программе.");
            // The alert is shown through the fragment manager of the static MainActivity.instance,
            // not through cont.
            alert.show(MainActivity.instance.getSupportFragmentManager(), "not authorised alert");
        }
    }

    /**
     * Only checks that the profile-names JSON file exists in the app's internal files directory;
     * its contents are not read. It uses getContext() from PageItem rather than the stored cont.
     */
    private boolean userHadAuthorized() {
        String ss = LocalStorageUtils.PROFILE_NAMES_FILE + LocalStorageUtils.JSON_FILE_ENDING;
        File testFile = new File(getContext().getFilesDir(), ss);
        if (testFile.exists())
        {
            return true;
        }
        return false;
    }
}
