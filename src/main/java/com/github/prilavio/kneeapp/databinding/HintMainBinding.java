/*
 * Binds the hint_main layout, a LinearLayout root holding an ImageButton backButton, a Button
 * buttonClose, a LinearLayout hintContainer and a TextView textViewName. The inflate overloads
 * create the hierarchy and pass the root to bind. bind finds the four views in order and returns a
 * holder of them, or throws NullPointerException naming the first absent ID.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class HintMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * backButton and buttonClose have unrelated types: ImageButton derives from ImageView, not
   * Button. Changing either widget class in the layout therefore needs the matching field type
   * here.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button buttonClose;

  /**
   * A second LinearLayout found by ID within the hierarchy, separate from the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout hintContainer;

  @NonNull
  public final TextView textViewName;

  private HintMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull Button buttonClose, @NonNull LinearLayout hintContainer,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonClose = buttonClose;
    this.hintContainer = hintContainer;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value for bind; attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.hint_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is backButton, buttonClose, hintContainer, textViewName; with buttonClose and
    // textViewName both missing, the message names buttonClose.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.hintContainer;
      LinearLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups succeed.
      return new HintMainBinding((LinearLayout) rootView, backButton, buttonClose, hintContainer,
          textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
