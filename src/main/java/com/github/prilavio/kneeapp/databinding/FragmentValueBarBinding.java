/*
 * Binds the fragment_value_bar layout, a LinearLayout root holding a divider View, a TextView
 * parameter_name, an EditText parameter_value and a SeekBar seek_bar. The inflate overloads build
 * the hierarchy and pass its root to bind. bind checks the four children in order and either
 * returns a holder of non-null references or throws NullPointerException naming the first absent
 * ID.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class FragmentValueBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class carrying the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView parameterName;

  @NonNull
  public final EditText parameterValue;

  @NonNull
  public final SeekBar seekBar;

  private FragmentValueBarBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView parameterName, @NonNull EditText parameterValue,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.parameterName = parameterName;
    this.parameterValue = parameterValue;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValueBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValueBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs;
    // attaching to parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_value_bar, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValueBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run divider, parameter_name, parameter_value, seek_bar; with parameter_name and
    // seek_bar both absent, the message names parameter_name.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.parameter_name;
      TextView parameterName = ViewBindings.findChildViewById(rootView, id);
      if (parameterName == null) {
        break missingId;
      }

      id = R.id.parameter_value;
      EditText parameterValue = ViewBindings.findChildViewById(rootView, id);
      if (parameterValue == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups succeed.
      return new FragmentValueBarBinding((LinearLayout) rootView, divider, parameterName,
          parameterValue, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
