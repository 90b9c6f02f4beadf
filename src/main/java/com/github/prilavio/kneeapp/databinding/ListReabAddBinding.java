/*
 * Gives typed access to the views of the list_reab_add layout. The inflate overloads inflate that
 * layout and pass its root to bind. bind checks seven child ids in a fixed order, takes pats from
 * the root itself, and builds the binding through the private constructor. A missing child stops
 * the checks at that point and raises a NullPointerException naming its id.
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

public final class ListReabAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClearFilter;

  @NonNull
  public final EditText findPatient;

  @NonNull
  public final LinearLayout patients;

  @NonNull
  public final LinearLayout pats;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textViewPatientCount;

  @NonNull
  public final Button use;

  /**
   * Private, and bind is its only caller. The argument order there must follow this parameter
   * list, because several parameters share a type and a swapped pair would still compile.
   */
  private ListReabAddBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClearFilter,
      @NonNull EditText findPatient, @NonNull LinearLayout patients, @NonNull LinearLayout pats,
      @NonNull TextView textView60, @NonNull TextView textView61,
      @NonNull TextView textViewPatientCount, @NonNull Button use) {
    this.rootView = rootView;
    this.buttonClearFilter = buttonClearFilter;
    this.findPatient = findPatient;
    this.patients = patients;
    this.pats = pats;
    this.textView60 = textView60;
    this.textView61 = textView61;
    this.textViewPatientCount = textViewPatientCount;
    this.use = use;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListReabAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated without parent LayoutParams and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListReabAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the root rather than the parent, which is what bind
    // needs. A given parent still supplies LayoutParams, and the attach happens on the next lines.
    View root = inflater.inflate(R.layout.list_reab_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListReabAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttonClearFilter;
      Button buttonClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearFilter == null) {
        break missingId;
      }

      // The resource name find_patient differs from the field name findPatient, and an error
      // message reports the resource name.
      id = R.id.find_patient;
      EditText findPatient = ViewBindings.findChildViewById(rootView, id);
      if (findPatient == null) {
        break missingId;
      }

      id = R.id.patients;
      LinearLayout patients = ViewBindings.findChildViewById(rootView, id);
      if (patients == null) {
        break missingId;
      }

      // pats is the root, not a child: it is taken by cast with no lookup or null check, so pats
      // and getRoot() return the same LinearLayout.
      LinearLayout pats = (LinearLayout) rootView;

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textViewPatientCount;
      TextView textViewPatientCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPatientCount == null) {
        break missingId;
      }

      id = R.id.use;
      Button use = ViewBindings.findChildViewById(rootView, id);
      if (use == null) {
        break missingId;
      }

      return new ListReabAddBinding((LinearLayout) rootView, buttonClearFilter, findPatient,
          patients, pats, textView60, textView61, textViewPatientCount, use);
    }
    // Only the first missing id is reported. If both textView60 and use are absent, the break at
    // textView60 ends the checks and the message names R.id.textView60.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
