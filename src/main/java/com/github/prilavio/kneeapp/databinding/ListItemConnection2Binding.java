/*
 * Binds the views of the list_item_connection2 layout to typed fields, so callers reach each
 * widget without doing their own lookups. A caller either inflates the layout through one of the
 * two inflate methods, both of which end in bind, or hands an already inflated root to bind
 * directly. bind looks up fifteen child views by id in a fixed order and casts the root to
 * ConstraintLayout. It then passes everything to the private constructor, so an instance exists
 * only once every required view has been found. The first id with no matching view stops the
 * lookup and becomes a NullPointerException naming that id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemConnection2Binding implements ViewBinding {
  /**
   * This is the root of the inflated layout and is what getRoot returns. bind casts it to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewBluetooth;

  @NonNull
  public final ConstraintLayout arrowPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Button buttonView;

  @NonNull
  public final SwitchCompat connectSwitch;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final View div0;

  @NonNull
  public final View div1;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final ImageView imageViewSettings;

  @NonNull
  public final ConstraintLayout middlePanel;

  @NonNull
  public final Button offlineButton;

  /**
   * This is the same object as rootView, because bind fills it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout parentPanel;

  @NonNull
  public final TextView textViewMAC;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * The constructor is private, so instances come only from bind after each argument has been
   * checked for null. It only stores the references.
   */
  private ListItemConnection2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImageViewBluetooth, @NonNull ConstraintLayout arrowPanel,
      @NonNull ConstraintLayout bottomPanel, @NonNull Button buttonView,
      @NonNull SwitchCompat connectSwitch, @NonNull TextView deviceName, @NonNull View div0,
      @NonNull View div1, @NonNull ImageView imageViewArrow, @NonNull ImageView imageViewSettings,
      @NonNull ConstraintLayout middlePanel, @NonNull Button offlineButton,
      @NonNull ConstraintLayout parentPanel, @NonNull TextView textViewMAC,
      @NonNull TextView textViewState, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.ImageViewBluetooth = ImageViewBluetooth;
    this.arrowPanel = arrowPanel;
    this.bottomPanel = bottomPanel;
    this.buttonView = buttonView;
    this.connectSwitch = connectSwitch;
    this.deviceName = deviceName;
    this.div0 = div0;
    this.div1 = div1;
    this.imageViewArrow = imageViewArrow;
    this.imageViewSettings = imageViewSettings;
    this.middlePanel = middlePanel;
    this.offlineButton = offlineButton;
    this.parentPanel = parentPanel;
    this.textViewMAC = textViewMAC;
    this.textViewState = textViewState;
    this.topPanel = topPanel;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left unattached and the inflater has no container from which to
   * build its layout params.
   */
  @NonNull
  public static ListItemConnection2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConnection2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. attachToRoot is
    // false so that inflate returns the layout root itself, not the parent, and that root is what
    // bind expects.
    View root = inflater.inflate(R.layout.list_item_connection2, parent, false);
    // When attachToParent is true, parent must be non-null. The root is added as its last child
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConnection2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each step stores the id it is about to look up, so after a break, id holds the first view
    // that was not found. Views later in the order are never searched.
    missingId: {
      id = R.id.ImageViewBluetooth;
      // findChildViewById searches beneath rootView and returns null when no view carries this id.
      ImageView ImageViewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewBluetooth == null) {
        break missingId;
      }

      id = R.id.arrow_panel;
      ConstraintLayout arrowPanel = ViewBindings.findChildViewById(rootView, id);
      if (arrowPanel == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.button_view;
      Button buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.connect_switch;
      SwitchCompat connectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (connectSwitch == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.div0;
      View div0 = ViewBindings.findChildViewById(rootView, id);
      if (div0 == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.imageView_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.imageViewSettings;
      ImageView imageViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSettings == null) {
        break missingId;
      }

      id = R.id.middle_panel;
      ConstraintLayout middlePanel = ViewBindings.findChildViewById(rootView, id);
      if (middlePanel == null) {
        break missingId;
      }

      id = R.id.offlineButton;
      Button offlineButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineButton == null) {
        break missingId;
      }

      // parentPanel is the root itself, not a child, so it needs no lookup or null check. Its cast
      // to ConstraintLayout happens before the remaining lookups run.
      ConstraintLayout parentPanel = (ConstraintLayout) rootView;

      id = R.id.textViewMAC;
      TextView textViewMAC = ViewBindings.findChildViewById(rootView, id);
      if (textViewMAC == null) {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups succeeded. The root is cast again for the
      // rootView field, giving the same object as parentPanel.
      return new ListItemConnection2Binding((ConstraintLayout) rootView, ImageViewBluetooth,
          arrowPanel, bottomPanel, buttonView, connectSwitch, deviceName, div0, div1, imageViewArrow,
          imageViewSettings, middlePanel, offlineButton, parentPanel, textViewMAC, textViewState,
          topPanel);
    }
    // Turns the numeric id into its full resource name, e.g.
    // com.github.prilavio.kneeapp:id/top_panel, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with a null field, guarantees that every
    // @NonNull public field holds a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
