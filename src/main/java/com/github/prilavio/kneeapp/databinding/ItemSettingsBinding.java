/*
 * Holds typed references to the views of the item_settings layout: a RelativeLayout root, a
 * RadioGroup, two RadioButtons and a TextView. inflate builds the tree and calls bind, which looks
 * up the four ids in order. bind then constructs the instance or throws, naming the first missing
 * id.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * idRBDark and idRBLight are looked up by id on their own; bind does not check that they sit
   * inside idRGgroup.
   */
  @NonNull
  public final RadioButton idRBDark;

  @NonNull
  public final RadioButton idRBLight;

  @NonNull
  public final RadioGroup idRGgroup;

  @NonNull
  public final TextView idtvTheme;

  /**
   * Private; bind calls it only after all four lookups succeed.
   */
  private ItemSettingsBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton idRBDark,
      @NonNull RadioButton idRBLight, @NonNull RadioGroup idRGgroup, @NonNull TextView idtvTheme) {
    this.rootView = rootView;
    this.idRBDark = idRBDark;
    this.idRBLight = idRBLight;
    this.idRGgroup = idRGgroup;
    this.idtvTheme = idtvTheme;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new view itself; parent, if given,
    // supplies only layout params.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // On the first null lookup, control leaves this block with id set to that view's id; later
    // lookups are not attempted.
    missingId: {
      id = R.id.idRBDark;
      RadioButton idRBDark = ViewBindings.findChildViewById(rootView, id);
      if (idRBDark == null) {
        break missingId;
      }

      id = R.id.idRBLight;
      RadioButton idRBLight = ViewBindings.findChildViewById(rootView, id);
      if (idRBLight == null) {
        break missingId;
      }

      id = R.id.idRGgroup;
      RadioGroup idRGgroup = ViewBindings.findChildViewById(rootView, id);
      if (idRGgroup == null) {
        break missingId;
      }

      id = R.id.idtvTheme;
      TextView idtvTheme = ViewBindings.findChildViewById(rootView, id);
      if (idtvTheme == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemSettingsBinding((RelativeLayout) rootView, idRBDark, idRBLight, idRGgroup,
          idtvTheme);
    }
    // The message carries the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
