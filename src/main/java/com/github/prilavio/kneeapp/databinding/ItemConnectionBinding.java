/*
 * Binds the item_connection layout: a LinearLayout root containing a LinearLayout, a
 * ConstraintLayout and two TextViews. The inflate overloads create the view and defer to bind.
 * bind resolves the four children by id in order and returns a binding only if all are found;
 * otherwise it throws with the first absent id.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemConnectionBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the root to LinearLayout when constructing, after all
   * four lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listDevices;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textViewProfile;

  private ItemConnectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listDevices,
      @NonNull ConstraintLayout profileLayout, @NonNull TextView textView65,
      @NonNull TextView textViewProfile) {
    this.rootView = rootView;
    this.listDevices = listDevices;
    this.profileLayout = profileLayout;
    this.textView65 = textView65;
    this.textViewProfile = textViewProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is list_devices, profile_layout, textView65, textView_profile; a lookup runs
      // only if every earlier one succeeded.
      id = R.id.list_devices;
      LinearLayout listDevices = ViewBindings.findChildViewById(rootView, id);
      if (listDevices == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView_profile;
      TextView textViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfile == null) {
        break missingId;
      }

      return new ItemConnectionBinding((LinearLayout) rootView, listDevices, profileLayout,
          textView65, textViewProfile);
    }
    // For example, with only textView_profile absent, the first three lookups pass and the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
