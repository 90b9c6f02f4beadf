/*
 * An admin page row with two buttons. Each one fetches a user list from the server and renders it
 * into its own layout. The all-users button fills allUsersLayout with one UserAdminPanel per user,
 * and the requests button fills usersLayout with one UserManage widget per pending request. Each
 * response clears its layout before adding views, so repeated taps replace the list rather than
 * append to it. A network failure only shows the exception message in a toast and leaves the
 * layout as it was.
 */
package com.github.prilavio.kneeapp.pager.items.admin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.widgets.userManage.UserAdminPanel;
import com.github.prilavio.kneeapp.ui.widgets.userManage.UserManage;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Users;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemUserManager extends PageItem {

    private Button checkRequests, allUsers;
    private LinearLayout users, allUsersLayout;


    public ItemUserManager(View itemView) {
        super(itemView);
        checkRequests = itemView.findViewById(R.id.requests);
        allUsers = itemView.findViewById(R.id.users);
        users = itemView.findViewById(R.id.usersLayout);
        allUsersLayout = itemView.findViewById(R.id.allUsers);
        allUsers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RestAPI service = Utils.getInstance().getApi();
                service.getAllUsers().enqueue(new Callback<List<Users>>() {
                    @Override
                    public void onResponse(Call<List<Users>> call, Response<List<Users>> response) {
                        // The layout is cleared before the null check, so a response without a
                        // body, such as an error status, leaves it empty.
                        allUsersLayout.removeAllViews();
                        if (response.body() == null) {
                            return;
                        }
                        // The panels are added in the order the server returned them.
                        for (Users el: response.body()) {
                            UserAdminPanel userAdminPanel = new UserAdminPanel(getContext(), el);
                            allUsersLayout.addView(userAdminPanel);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Users>> call, Throwable t) {
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        checkRequests.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RestAPI service = Utils.getInstance().getApi();
                service.getAllUsersRequest().enqueue(new Callback<List<Users>>() {
                    @Override
                    public void onResponse(Call<List<Users>> call, Response<List<Users>> response) {
                        // The layout is cleared before the body is checked, so a null or empty
                        // list leaves no request widgets shown.
                        users.removeAllViews();
                        if (response.body() != null && !response.body().isEmpty()) {
                            for (Users el : response.body()) {
                                // Each UserManage widget also receives the container it is added
                                // to.
                                UserManage userManage = new UserManage(getContext(), el, users);
                                users.addView(userManage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Users>> call, Throwable t) {
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
