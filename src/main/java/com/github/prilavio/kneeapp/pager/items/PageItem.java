package com.github.prilavio.kneeapp.pager.items;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of every page item: the view holder all pager adapters create.
 */
public class PageItem extends RecyclerView.ViewHolder {

    public PageItem(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The context the item view was inflated with (the activity).
     */
    public Context getContext() {
        return itemView.getContext();
    }

    public View getRootView() {
        return itemView.getRootView();
    }

    /**
     * Hides the soft keyboard when a touch lands on any view of the tree that is not an edit field.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(v);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                setupUI(group.getChildAt(i));
        }
    }

    private void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
