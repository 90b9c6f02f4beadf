/*
 * Binds the hint_fragment_charge_user layout, a LinearLayout root containing two ImageViews with
 * IDs chargeview0 and imageView3. Callers inflate through one of the inflate overloads, which pass
 * the root to bind. bind looks up both images in turn and returns a holder only when both exist.
 * Otherwise it throws with the first missing ID.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class HintFragmentChargeUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both image fields are guaranteed non-null after construction, since bind requires each lookup
   * to succeed first.
   */
  @NonNull
  public final ImageView chargeview0;

  @NonNull
  public final ImageView imageView3;

  private HintFragmentChargeUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chargeview0, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.chargeview0 = chargeview0;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintFragmentChargeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintFragmentChargeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root for bind; attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.hint_fragment_charge_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintFragmentChargeUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chargeview0 is checked before imageView3, so if both are missing the message names
      // chargeview0.
      id = R.id.chargeview0;
      ImageView chargeview0 = ViewBindings.findChildViewById(rootView, id);
      if (chargeview0 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new HintFragmentChargeUserBinding((LinearLayout) rootView, chargeview0, imageView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
