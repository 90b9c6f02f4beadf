/*
 * Displays a read-only row with a user's login and a role label chosen from the user's numeric
 * type.
 */
package com.github.prilavio.kneeapp.ui.widgets.userManage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.web.model.Users;

public class UserAdminPanel extends ConstraintLayout {

    private TextView login;
    private TextView type;

    private Users user;

    public UserAdminPanel(Context context, Users user) {
        super(context);

        // The layout is inflated and user set before setContent, which finds the views and reads
        // user.
        initializeViews(context);

        this.user = user;

        setContent();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_user2, this);
    }

    private void setContent(){
        login = findViewById(R.id.skip_pass);
        type = findViewById(R.id.type);

        login.setText(user.getLogin());

        // Type 1 shows administrator, 2 rehabilitologist and 3 user. Any other value leaves the
        // type text as the layout defines it.
        switch (user.getType()){
            case 1:
                type.setText("Администратор");
                break;

            case 2:
                type.setText("Реабилитолог");
                break;

            case 3:
                type.setText("Пользователь");
                break;
        }

    }

}
