/*
 * Binds the list_item_binded_device2 layout, a LinearLayout root holding two tables, three buttons
 * and a text view, to named fields. inflate produces the row and passes it to bind. bind looks up
 * the six children by id in turn and constructs the holder only if all are present. Otherwise it
 * throws with the first missing id's resource name.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemBindedDevice2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addbtn;

  @NonNull
  public final Button choose;

  @NonNull
  public final TableLayout table1;

  @NonNull
  public final TableLayout table2;

  @NonNull
  public final Button tablebtn;

  @NonNull
  public final TextView textView66;

  /**
   * Private, so every instance comes from bind with all six children already checked for null.
   */
  private ListItemBindedDevice2Binding(@NonNull LinearLayout rootView, @NonNull Button addbtn,
      @NonNull Button choose, @NonNull TableLayout table1, @NonNull TableLayout table2,
      @NonNull Button tablebtn, @NonNull TextView textView66) {
    this.rootView = rootView;
    this.addbtn = addbtn;
    this.choose = choose;
    this.table1 = table1;
    this.table2 = table2;
    this.tablebtn = tablebtn;
    this.textView66 = textView66;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBindedDevice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBindedDevice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row itself, which bind expects. A given
    // parent only supplies layout params, and the next lines do the attaching.
    View root = inflater.inflate(R.layout.list_item_binded_device2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBindedDevice2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Lookups run from addbtn through textView66. The first one returning null leaves the block
    // with id still set to that view's id.
    missingId: {
      id = R.id.addbtn;
      Button addbtn = ViewBindings.findChildViewById(rootView, id);
      if (addbtn == null) {
        break missingId;
      }

      id = R.id.choose;
      Button choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.table1;
      TableLayout table1 = ViewBindings.findChildViewById(rootView, id);
      if (table1 == null) {
        break missingId;
      }

      id = R.id.table2;
      TableLayout table2 = ViewBindings.findChildViewById(rootView, id);
      if (table2 == null) {
        break missingId;
      }

      id = R.id.tablebtn;
      Button tablebtn = ViewBindings.findChildViewById(rootView, id);
      if (tablebtn == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      // The root must be the LinearLayout the layout declares, and the cast throws for any other
      // view type.
      return new ListItemBindedDevice2Binding((LinearLayout) rootView, addbtn, choose, table1,
          table2, tablebtn, textView66);
    }
    // The resource name is appended to a fixed prefix, so the NullPointerException message
    // identifies exactly which of the six ids the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
