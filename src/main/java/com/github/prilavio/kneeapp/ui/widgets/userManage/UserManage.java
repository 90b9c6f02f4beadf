/*
 * Shows a row for one user with accept and deny buttons. Accept calls grantForUser and deny calls
 * revokeForUser with the user's id. Any HTTP response, successful or not, removes this row from
 * the parent layout. A network failure keeps the row and shows a toast with the error message.
 */
package com.github.prilavio.kneeapp.ui.widgets.userManage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Users;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManage extends ConstraintLayout {

    private TextView login;
    private Button accept;
    private Button deny;

    private LinearLayout parent;

    /**
     * Final field set to this, so the anonymous callbacks can pass the panel itself to
     * parent.removeView.
     */
    private final UserManage instance = this;

    private Users user;

    public UserManage(Context context, Users user, LinearLayout parent) {
        super(context);
        // Inflation comes first and user and parent are assigned before setContent, which finds
        // the views and reads both fields.
        initializeViews(context);

        this.user = user;
        this.parent = parent;

        setContent();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_user, this);
    }

    private void setContent(){
        accept = findViewById(R.id.accept);
        deny = findViewById(R.id.deny);


        login = findViewById(R.id.mark_name);

        login.setText(user.getLogin());

        // One API instance, fetched once, serves both button listeners.
        RestAPI api = Utils.getInstance().getApi();

        accept.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Call<ResponseBody> call = api.grantForUser(user.getUsersId());
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // TODO: уведомить об успешности отправки на сервер изменении статуса пользователя
                                parent.removeView(instance);
                                // onResponse does not check response.isSuccessful, so an error
                                // status also removes the row. The parent is then asked to lay out
                                // again after losing a child.
                                parent.requestLayout();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // On a network failure the row stays, so the button can be pressed
                                // again.
                                Toast.makeText(getContext(), "Ошибка запроса: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        );

        deny.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Call<ResponseBody> call = api.revokeForUser(user.getUsersId());
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // TODO: уведомить об успешности отправки на сервер изменении статуса пользователя
                                parent.removeView(instance);
                                // Mirrors the accept path: any response removes the row and asks
                                // the parent to lay out again.
                                parent.requestLayout();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // As with accept, a network failure only shows a toast and leaves
                                // the row in place.
                                Toast.makeText(getContext(), "Ошибка запроса: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        );
    }

}
