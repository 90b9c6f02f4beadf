/*
 * Binds the list_item_binded_device layout, whose root is a ConstraintLayout, exposing an image,
 * two text views and a select button as fields. inflate builds the view tree and passes its root
 * to bind. bind resolves the four children in order and either constructs the holder or throws
 * naming the first id it could not find.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemBindedDeviceBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout rather than LinearLayout, so both getRoot's return type and bind's
   * cast depend on the layout keeping that root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceAv;

  @NonNull
  public final TextView markName;

  @NonNull
  public final TextView markTime;

  @NonNull
  public final Button select;

  private ListItemBindedDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceAv, @NonNull TextView markName, @NonNull TextView markTime,
      @NonNull Button select) {
    this.rootView = rootView;
    this.deviceAv = deviceAv;
    this.markName = markName;
    this.markTime = markTime;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBindedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBindedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root that bind expects, while parent,
    // if given, only contributes layout params.
    View root = inflater.inflate(R.layout.list_item_binded_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBindedDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The order of lookups decides which id is reported. If both mark_name and select were absent,
    // mark_name is named because it is checked first.
    missingId: {
      id = R.id.device_av;
      ImageView deviceAv = ViewBindings.findChildViewById(rootView, id);
      if (deviceAv == null) {
        break missingId;
      }

      id = R.id.mark_name;
      TextView markName = ViewBindings.findChildViewById(rootView, id);
      if (markName == null) {
        break missingId;
      }

      id = R.id.mark_time;
      TextView markTime = ViewBindings.findChildViewById(rootView, id);
      if (markTime == null) {
        break missingId;
      }

      id = R.id.select;
      Button select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded, and the cast fails if the root is not a
      // ConstraintLayout.
      return new ListItemBindedDeviceBinding((ConstraintLayout) rootView, deviceAv, markName,
          markTime, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
