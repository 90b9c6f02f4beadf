/*
 * Binds the charge layout: from a fresh inflation or an existing root, it looks up one image view
 * and two text views and holds them as final fields, with the LinearLayout root reachable through
 * getRoot. Both inflate overloads route through bind, so a returned instance never has a missing
 * view.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chargeImage;

  @NonNull
  public final TextView chargeValText;

  @NonNull
  public final TextView percentText;

  private ChargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView chargeImage,
      @NonNull TextView chargeValText, @NonNull TextView percentText) {
    this.rootView = rootView;
    this.chargeImage = chargeImage;
    this.chargeValText = chargeValText;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent only for LayoutParams and attaching it separately keeps root as the layout's
   * own root, which is the view bind casts to LinearLayout.
   */
  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charge, parent, false);
    // Asking to attach with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order chargeImage, chargeValText, percentText. If charge_image and
    // percent_text are both gone, the message names only charge_image.
    missingId: {
      id = R.id.charge_image;
      ImageView chargeImage = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage == null) {
        break missingId;
      }

      id = R.id.charge_val_text;
      TextView chargeValText = ViewBindings.findChildViewById(rootView, id);
      if (chargeValText == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this throws ClassCastException even though all
      // three children were found.
      return new ChargeBinding((LinearLayout) rootView, chargeImage, chargeValText, percentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
