/*
 * Binds the list_item_poses_and_locomotions layout: a TabLayout for phases, a LinearLayout used as
 * the support phase form, and a PosesTab2 view used as the transfer phase form. inflate creates
 * the tree and bind resolves the three ids in order, throwing a NullPointerException with the name
 * of the first missing one. The class only holds these references; it does not link the tabs to
 * the forms.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.device.poseslocomotions.PosesTab2;
import com.google.android.material.tabs.TabLayout;

public final class ListItemPosesAndLocomotionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout phasesTabs;

  @NonNull
  public final LinearLayout supportPhaseForm;

  /**
   * Typed as the app's own PosesTab2, so the layout must declare that class for this id; any other
   * view class there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PosesTab2 transferPhaseForm;

  private ListItemPosesAndLocomotionsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout phasesTabs, @NonNull LinearLayout supportPhaseForm,
      @NonNull PosesTab2 transferPhaseForm) {
    this.rootView = rootView;
    this.phasesTabs = phasesTabs;
    this.supportPhaseForm = supportPhaseForm;
    this.transferPhaseForm = transferPhaseForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPosesAndLocomotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPosesAndLocomotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so the returned view is always the item root that bind
    // expects; the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_poses_and_locomotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPosesAndLocomotionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If phasesTabs is found but support_phase_form is not, id is left at R.id.support_phase_form
    // and the loop over later ids never runs, so only that one is reported.
    missingId: {
      id = R.id.phasesTabs;
      TabLayout phasesTabs = ViewBindings.findChildViewById(rootView, id);
      if (phasesTabs == null) {
        break missingId;
      }

      id = R.id.support_phase_form;
      LinearLayout supportPhaseForm = ViewBindings.findChildViewById(rootView, id);
      if (supportPhaseForm == null) {
        break missingId;
      }

      id = R.id.transfer_phase_form;
      PosesTab2 transferPhaseForm = ViewBindings.findChildViewById(rootView, id);
      if (transferPhaseForm == null) {
        break missingId;
      }

      return new ListItemPosesAndLocomotionsBinding((LinearLayout) rootView, phasesTabs,
          supportPhaseForm, transferPhaseForm);
    }
    // The id is turned into its resource name so the exception points at a named view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
