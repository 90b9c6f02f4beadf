/*
 * Adapter meant to list users as ItemUser rows. The constructor asks the API for all users and,
 * when the reply arrives, stores the list and calls notifyDataSetChanged. onBindViewHolder reads
 * that stored list by position.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.selection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.selection.ItemUser;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Users;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersAdapter extends SelectionAdapter {
    /**
     * Stays null until the users reply arrives, and also after a failed call.
     */
    private List<Users> listUserData;

    public UsersAdapter(PageSwitcher select) {
        super(select);
        RestAPI api = Utils.getInstance().getApi();
        api.getAllUsers().enqueue(new Callback<List<Users>>() {
            @Override
            public void onResponse(Call<List<Users>> call, Response<List<Users>> response) {
                // Assigned without checking isSuccessful; Retrofit gives a null body for an HTTP
                // error, so the list becomes null then.
                listUserData = response.body();
                notifyDataSetChanged();
            }

            // A failure is ignored and listUserData keeps its previous value.
            @Override
            public void onFailure(Call<List<Users>> call, Throwable t) {
            }
        });

    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemUser(parent);
    }

    private PageItem createItemUser(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new ItemUser(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemUser) holder).setContent(listUserData.get(position));
    }

    @Override
    public int getItemCount() {
        // Always reports zero rows, whatever listUserData holds, so no ItemUser is created or
        // bound.
        return 0;
    }
}
