/*
 * Holds typed references to the views of the card_item layout so callers can reach them without
 * their own ID lookups. Both inflate overloads end in bind, which checks that all fourteen child
 * views are present under the root before building the object. The one-argument inflate simply
 * delegates with no parent. Every field is final, so a binding stays tied to the one view tree it
 * was built from, and a new tree needs a new bind call.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CardItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each text field is paired with a TextInputLayout field of the same name plus Layout, such as
   * age and ageLayout. The pairing is by name only: bind looks each one up separately.
   */
  @NonNull
  public final TextInputEditText age;

  @NonNull
  public final TextInputLayout ageLayout;

  /**
   * Backed by R.id.card_save. A snake_case ID becomes a camelCase field, while IDs already in
   * camelCase, such as ageLayout, keep their exact spelling.
   */
  @NonNull
  public final Button cardSave;

  @NonNull
  public final TextInputEditText leg;

  @NonNull
  public final TextInputLayout legLayout;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText patronymic;

  @NonNull
  public final TextInputLayout patronymicLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextInputEditText surname;

  @NonNull
  public final TextInputLayout surnameLayout;

  @NonNull
  public final TextInputEditText weight;

  @NonNull
  public final TextInputLayout weightLayout;

  /**
   * Private, so only bind creates instances, and no binding exists in which any of the fourteen
   * views was not found.
   */
  private CardItemBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText age,
      @NonNull TextInputLayout ageLayout, @NonNull Button cardSave, @NonNull TextInputEditText leg,
      @NonNull TextInputLayout legLayout, @NonNull TextInputEditText name,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText patronymic,
      @NonNull TextInputLayout patronymicLayout, @NonNull ScrollView scroll,
      @NonNull TextInputEditText surname, @NonNull TextInputLayout surnameLayout,
      @NonNull TextInputEditText weight, @NonNull TextInputLayout weightLayout) {
    this.rootView = rootView;
    this.age = age;
    this.ageLayout = ageLayout;
    this.cardSave = cardSave;
    this.leg = leg;
    this.legLayout = legLayout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.patronymic = patronymic;
    this.patronymicLayout = patronymicLayout;
    this.scroll = scroll;
    this.surname = surname;
    this.surnameLayout = surnameLayout;
    this.weight = weight;
    this.weightLayout = weightLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build LayoutParams for the root, so the layout_ sizes
   * on the layout's root element are not applied until a container assigns its own.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attachment is
    // done by addView below, so the returned view is the layout's own root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a view is missing the break leaves
    // id naming exactly that view. Lookups run in constructor-argument order and stop at the first
    // miss: if both leg and weight were absent, only leg would be reported.
    missingId: {
      id = R.id.age;
      TextInputEditText age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.ageLayout;
      TextInputLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.card_save;
      Button cardSave = ViewBindings.findChildViewById(rootView, id);
      if (cardSave == null) {
        break missingId;
      }

      id = R.id.leg;
      TextInputEditText leg = ViewBindings.findChildViewById(rootView, id);
      if (leg == null) {
        break missingId;
      }

      id = R.id.legLayout;
      TextInputLayout legLayout = ViewBindings.findChildViewById(rootView, id);
      if (legLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.patronymic;
      TextInputEditText patronymic = ViewBindings.findChildViewById(rootView, id);
      if (patronymic == null) {
        break missingId;
      }

      id = R.id.patronymicLayout;
      TextInputLayout patronymicLayout = ViewBindings.findChildViewById(rootView, id);
      if (patronymicLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.surname;
      TextInputEditText surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      id = R.id.surnameLayout;
      TextInputLayout surnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (surnameLayout == null) {
        break missingId;
      }

      id = R.id.weight;
      TextInputEditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightLayout;
      TextInputLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new CardItemBinding((RelativeLayout) rootView, age, ageLayout, cardSave, leg,
          legLayout, name, nameLayout, patronymic, patronymicLayout, scroll, surname, surnameLayout,
          weight, weightLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
