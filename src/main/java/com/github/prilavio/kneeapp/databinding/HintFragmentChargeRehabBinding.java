/*
 * Binds the hint_fragment_charge_rehab layout, a LinearLayout root that must contain an ImageView
 * with ID imageView3. The inflate overloads build the hierarchy and pass its root to bind. bind
 * returns a holder of the root and that image, or throws NullPointerException naming the ID when
 * the image is absent.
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

public final class HintFragmentChargeRehabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind stops with an exception before construction if the
   * lookup returns null.
   */
  @NonNull
  public final ImageView imageView3;

  private HintFragmentChargeRehabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintFragmentChargeRehabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintFragmentChargeRehabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.hint_fragment_charge_rehab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintFragmentChargeRehabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes ClassCastException here instead of the missing-ID
      // exception.
      return new HintFragmentChargeRehabBinding((LinearLayout) rootView, imageView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
