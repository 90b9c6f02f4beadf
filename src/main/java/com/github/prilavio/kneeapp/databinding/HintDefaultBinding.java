/*
 * Binds the hint_default layout, whose LinearLayout root must contain a TextView with ID
 * editTextText2. The inflate overloads inflate the layout and pass its root to bind. bind either
 * returns a holder with the root and that TextView, or throws an exception naming the missing ID.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class HintDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so an EditText under this ID also matches, since EditText is a TextView
   * subclass.
   */
  @NonNull
  public final TextView editTextText2;

  private HintDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView editTextText2) {
    this.rootView = rootView;
    this.editTextText2 = editTextText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned for bind; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.hint_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editTextText2;
      TextView editTextText2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextText2 == null) {
        break missingId;
      }

      return new HintDefaultBinding((LinearLayout) rootView, editTextText2);
    }
    // Only one lookup precedes this, so when thrown the message always names editTextText2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
