/*
 * Holds typed references to the views of the item_profile_protected layout, for code that needs
 * direct access to them. Either inflate overload builds the tree, optionally adds it to a parent,
 * and hands the root to bind. bind checks nineteen ids in a fixed order and takes the root itself
 * as panelRoot. It then either builds the instance or throws, naming the first id it could not
 * find. Once built, the object only holds final references; it does not re-check the views or
 * track later changes to the tree.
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

public final class ItemProfileProtectedBinding implements ViewBinding {
  /**
   * The same object as panelRoot; the two fields differ only in visibility, and this one is
   * reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addChild;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button buttonDuplicate;

  @NonNull
  public final TextView changeDate;

  @NonNull
  public final View div0;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final TextView editTextText;

  @NonNull
  public final ImageButton imageButtonInfo;

  @NonNull
  public final LinearLayout llay;

  @NonNull
  public final TextView name;

  /**
   * Filled by casting the root in bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout panelRoot;

  /**
   * A TextView found under the id parent. It has nothing to do with the ViewGroup parameter of
   * inflate, which shares the name.
   */
  @NonNull
  public final TextView parent;

  @NonNull
  public final TextView profileStatus;

  @NonNull
  public final TextView synchroDate;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textViewProtected;

  /**
   * Reached only from bind, after all nineteen lookups succeeded, so no argument arrives null.
   * Parameter order must match the call in bind exactly, since many arguments share the TextView
   * and Button types and a swap would still compile.
   */
  private ItemProfileProtectedBinding(@NonNull ConstraintLayout rootView, @NonNull Button addChild,
      @NonNull Button button1, @NonNull Button button4, @NonNull Button button5,
      @NonNull Button buttonDuplicate, @NonNull TextView changeDate, @NonNull View div0,
      @NonNull View div1, @NonNull View div2, @NonNull TextView editTextText,
      @NonNull ImageButton imageButtonInfo, @NonNull LinearLayout llay, @NonNull TextView name,
      @NonNull ConstraintLayout panelRoot, @NonNull TextView parent,
      @NonNull TextView profileStatus, @NonNull TextView synchroDate, @NonNull TextView textView1,
      @NonNull TextView textView45, @NonNull TextView textViewProtected) {
    this.rootView = rootView;
    this.addChild = addChild;
    this.button1 = button1;
    this.button4 = button4;
    this.button5 = button5;
    this.buttonDuplicate = buttonDuplicate;
    this.changeDate = changeDate;
    this.div0 = div0;
    this.div1 = div1;
    this.div2 = div2;
    this.editTextText = editTextText;
    this.imageButtonInfo = imageButtonInfo;
    this.llay = llay;
    this.name = name;
    this.panelRoot = panelRoot;
    this.parent = parent;
    this.profileStatus = profileStatus;
    this.synchroDate = synchroDate;
    this.textView1 = textView1;
    this.textView45 = textView45;
    this.textViewProtected = textViewProtected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemProfileProtectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller adds the returned root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileProtectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the new root from it.
    // attachToRoot stays false so that the call returns the inflated view, not parent.
    View root = inflater.inflate(R.layout.item_profile_protected, parent, false);
    // Precondition: attachToParent true with a null parent throws a NullPointerException from
    // addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached at this point, so if bind then throws, the incomplete tree
    // stays in parent.
    return bind(root);
  }

  @NonNull
  public static ItemProfileProtectedBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Breaking out of this block skips the return and leaves id set to the failed lookup. The
    // check order decides which id is named when several are missing; for example, with div2 and
    // textView1 both absent, div2 is reported.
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

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.buttonDuplicate;
      Button buttonDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDuplicate == null) {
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

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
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

      // Taken straight from rootView because the root's own id is outside the children that
      // findChildViewById searches.
      ConstraintLayout panelRoot = (ConstraintLayout) rootView;

      id = R.id.parent;
      TextView parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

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

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textViewProtected;
      TextView textViewProtected = ViewBindings.findChildViewById(rootView, id);
      if (textViewProtected == null) {
        break missingId;
      }

      return new ItemProfileProtectedBinding((ConstraintLayout) rootView, addChild, button1,
          button4, button5, buttonDuplicate, changeDate, div0, div1, div2, editTextText,
          imageButtonInfo, llay, name, panelRoot, parent, profileStatus, synchroDate, textView1,
          textView45, textViewProtected);
    }
    // The resource name is the full package:type/entry form of the missing id, built only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
