/*
 * Holds typed references to the views of the item_profile layout, so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up fifteen required children by id, stops at the first one that is absent and
 * reports it by resource name. When all are present, bind passes the views to the private
 * constructor, which only stores them. getRoot returns the top-level ConstraintLayout, which is
 * also exposed as panelRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemProfileBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind fills it with the same object it stores in
   * panelRoot, so both fields refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addChild;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final TextView changeDate;

  @NonNull
  public final View div0;

  @NonNull
  public final View div1;

  @NonNull
  public final Button editProfile;

  @NonNull
  public final TextView editTextText;

  @NonNull
  public final ImageButton imageButtonInfo;

  @NonNull
  public final LinearLayout llay;

  @NonNull
  public final TextView name;

  /**
   * Not found by id: bind casts the root itself into this field, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout panelRoot;

  @NonNull
  public final TextView profileStatus;

  @NonNull
  public final TextView synchroDate;

  @NonNull
  public final TextView textView45;

  /**
   * Private, so in this class instances come only from bind, which has already checked every
   * argument for null. The constructor itself checks nothing.
   */
  private ItemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Button addChild,
      @NonNull Button button1, @NonNull Button button3, @NonNull Button button4,
      @NonNull TextView changeDate, @NonNull View div0, @NonNull View div1,
      @NonNull Button editProfile, @NonNull TextView editTextText, @NonNull ImageButton imageButtonInfo,
      @NonNull LinearLayout llay, @NonNull TextView name, @NonNull ConstraintLayout panelRoot,
      @NonNull TextView profileStatus, @NonNull TextView synchroDate,
      @NonNull TextView textView45) {
    this.rootView = rootView;
    this.addChild = addChild;
    this.button1 = button1;
    this.button3 = button3;
    this.button4 = button4;
    this.changeDate = changeDate;
    this.div0 = div0;
    this.div1 = div1;
    this.editProfile = editProfile;
    this.editTextText = editTextText;
    this.imageButtonInfo = imageButtonInfo;
    this.llay = llay;
    this.name = name;
    this.panelRoot = panelRoot;
    this.profileStatus = profileStatus;
    this.synchroDate = synchroDate;
    this.textView45 = textView45;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater uses parent only to create layout params.
    // Attaching is done by hand below, because attaching here would make the inflater return
    // parent instead of the inflated view.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each failed lookup breaks past the return with id still holding the id that failed. Lookups
    // run in the order written, so if both button1 and name are absent, button1 is the one
    // reported.
    missingId: {
      id = R.id.addChild;
      Button addChild = ViewBindings.findChildViewById(rootView, id);
      if (addChild == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.changeDate;
      TextView changeDate = ViewBindings.findChildViewById(rootView, id);
      if (changeDate == null) {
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

      id = R.id.editProfile;
      Button editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.editTextText;
      TextView editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      id = R.id.imageButtonInfo;
      ImageButton imageButtonInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonInfo == null) {
        break missingId;
      }

      id = R.id.llay;
      LinearLayout llay = ViewBindings.findChildViewById(rootView, id);
      if (llay == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is used directly here rather than searched for, because findChildViewById looks
      // among the root's children, not at the root itself.
      ConstraintLayout panelRoot = (ConstraintLayout) rootView;

      id = R.id.profile_status;
      TextView profileStatus = ViewBindings.findChildViewById(rootView, id);
      if (profileStatus == null) {
        break missingId;
      }

      id = R.id.synchroDate;
      TextView synchroDate = ViewBindings.findChildViewById(rootView, id);
      if (synchroDate == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      return new ItemProfileBinding((ConstraintLayout) rootView, addChild, button1, button3,
          button4, changeDate, div0, div1, editProfile, editTextText, imageButtonInfo, llay, name,
          panelRoot, profileStatus, synchroDate, textView45);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
