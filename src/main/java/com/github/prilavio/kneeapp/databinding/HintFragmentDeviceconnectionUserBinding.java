/*
 * Binds the hint_fragment_deviceconnection_user layout, which exposes no child views by ID, so the
 * holder keeps only its LinearLayout root. The inflate overloads create the hierarchy and pass it
 * to bind, which rejects null and wraps the root.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.prilavio.kneeapp.R;

public final class HintFragmentDeviceconnectionUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HintFragmentDeviceconnectionUserBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintFragmentDeviceconnectionUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since attaching calls addView on it.
   */
  @NonNull
  public static HintFragmentDeviceconnectionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hint_fragment_deviceconnection_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintFragmentDeviceconnectionUserBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView, so this check is what stops
    // a null root from being wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; any other class throws ClassCastException here.
    return new HintFragmentDeviceconnectionUserBinding((LinearLayout) rootView);
  }
}
