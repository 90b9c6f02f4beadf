/*
 * Holds typed references to the eight required child widgets of one item_tehdata view tree. The
 * root of that tree must be a ConstraintLayout. Both inflate overloads build the tree from the
 * layout resource and pass its root to bind, and bind can also wrap a tree inflated elsewhere.
 * bind resolves every child and only then calls the private constructor, and the references are
 * never reassigned.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemTehdataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, so callers use the widgets directly; none is null, because bind builds no
   * instance when a lookup fails.
   */
  @NonNull
  public final Button buttonUpgrade;

  @NonNull
  public final TextView nextToDate;

  @NonNull
  public final CheckBox pinCheckbox;

  @NonNull
  public final EditText pincode;

  @NonNull
  public final TextView poDate;

  @NonNull
  public final TextView poVersion;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView toDate;

  /**
   * Private, so each instance comes from bind after its null checks; the constructor itself checks
   * nothing.
   */
  private ItemTehdataBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonUpgrade,
      @NonNull TextView nextToDate, @NonNull CheckBox pinCheckbox, @NonNull EditText pincode,
      @NonNull TextView poDate, @NonNull TextView poVersion, @NonNull TextView serialNumber,
      @NonNull TextView toDate) {
    this.rootView = rootView;
    this.buttonUpgrade = buttonUpgrade;
    this.nextToDate = nextToDate;
    this.pinCheckbox = pinCheckbox;
    this.pincode = pincode;
    this.poDate = poDate;
    this.poVersion = poVersion;
    this.serialNumber = serialNumber;
    this.toDate = toDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTehdataBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent without attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTehdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, even when attachToParent is true; the parent only shapes the root's
    // layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_tehdata, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTehdataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to the ID that
    // failed for the message below.
    missingId: {
      // The field buttonUpgrade is bound from the ID button_upgrade, so the two names differ in
      // form.
      id = R.id.button_upgrade;
      Button buttonUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgrade == null) {
        break missingId;
      }

      id = R.id.nextToDate;
      TextView nextToDate = ViewBindings.findChildViewById(rootView, id);
      if (nextToDate == null) {
        break missingId;
      }

      id = R.id.pinCheckbox;
      CheckBox pinCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pinCheckbox == null) {
        break missingId;
      }

      id = R.id.pincode;
      EditText pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.poDate;
      TextView poDate = ViewBindings.findChildViewById(rootView, id);
      if (poDate == null) {
        break missingId;
      }

      id = R.id.poVersion;
      TextView poVersion = ViewBindings.findChildViewById(rootView, id);
      if (poVersion == null) {
        break missingId;
      }

      id = R.id.serialNumber;
      TextView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.toDate;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // eight children were found.
      return new ItemTehdataBinding((ConstraintLayout) rootView, buttonUpgrade, nextToDate,
          pinCheckbox, pincode, poDate, poVersion, serialNumber, toDate);
    }
    // The full resource name is used, so a missing pincode view is reported as "Missing required
    // view with ID: " followed by a name ending in ":id/pincode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
