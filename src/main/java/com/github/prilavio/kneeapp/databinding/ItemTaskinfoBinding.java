/*
 * Holds typed references to the views of the item_taskinfo layout, whose root is a LinearLayout:
 * two buttons, an EditText and ten TextViews. The inflate overloads create the tree and pass its
 * root to bind. bind looks up thirteen ids in a fixed order, then builds the instance or throws,
 * naming the first id it could not find. Once created, the object holds only final references to
 * those views.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemTaskinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id button_get_data; the field name is the camel-case form of that id.
   */
  @NonNull
  public final Button buttonGetData;

  @NonNull
  public final Button buttonSetProtected;

  /**
   * Typed as EditText, so bind throws ClassCastException if the view under this id is a plain
   * TextView or any other type.
   */
  @NonNull
  public final EditText editTextNumberPassword;

  @NonNull
  public final TextView textOut1;

  @NonNull
  public final TextView textOut2;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textWarning;

  /**
   * Private and reached only from bind after every lookup has succeeded. Its thirteen view
   * arguments must stay in the order bind passes them, since most share the TextView type and a
   * swap would still compile.
   */
  private ItemTaskinfoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonGetData,
      @NonNull Button buttonSetProtected, @NonNull EditText editTextNumberPassword,
      @NonNull TextView textOut1, @NonNull TextView textOut2, @NonNull TextView textView20,
      @NonNull TextView textView22, @NonNull TextView textView23, @NonNull TextView textView53,
      @NonNull TextView textView54, @NonNull TextView textView55, @NonNull TextView textView57,
      @NonNull TextView textWarning) {
    this.rootView = rootView;
    this.buttonGetData = buttonGetData;
    this.buttonSetProtected = buttonSetProtected;
    this.editTextNumberPassword = editTextNumberPassword;
    this.textOut1 = textOut1;
    this.textOut2 = textOut2;
    this.textView20 = textView20;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView53 = textView53;
    this.textView54 = textView54;
    this.textView55 = textView55;
    this.textView57 = textView57;
    this.textWarning = textWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemTaskinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so this returns the inflated view rather than parent.
    // Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_taskinfo, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a lookup failure leaves the new view already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemTaskinfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each failed lookup leaves this block with id still holding the id that failed. Because
    // lookups run top to bottom, with both textOut2 and textWarning absent, textOut2 is the one
    // reported.
    missingId: {
      // The id uses underscores while the field below is camel case; the lookup goes by the id.
      id = R.id.button_get_data;
      Button buttonGetData = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetData == null) {
        break missingId;
      }

      id = R.id.buttonSetProtected;
      Button buttonSetProtected = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetProtected == null) {
        break missingId;
      }

      id = R.id.editTextNumberPassword;
      EditText editTextNumberPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberPassword == null) {
        break missingId;
      }

      id = R.id.textOut1;
      TextView textOut1 = ViewBindings.findChildViewById(rootView, id);
      if (textOut1 == null) {
        break missingId;
      }

      id = R.id.textOut2;
      TextView textOut2 = ViewBindings.findChildViewById(rootView, id);
      if (textOut2 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textWarning;
      TextView textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; all thirteen children were found beneath
      // it.
      return new ItemTaskinfoBinding((LinearLayout) rootView, buttonGetData, buttonSetProtected,
          editTextNumberPassword, textOut1, textOut2, textView20, textView22, textView23, textView53,
          textView54, textView55, textView57, textWarning);
    }
    // The failed id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
