/*
 * Holds typed references to the widgets of one item_viewtable view tree, whose root must be a
 * ScrollView. The widgets are three Spinners, six CheckBoxes, nine SeekBars and nine TextViews,
 * plus scroll, which is the root itself. Both inflate overloads build the tree from the layout
 * resource and pass its root to bind, which can also wrap a tree inflated elsewhere. bind finds
 * all twenty-seven children by ID before calling the private constructor, so a half-built binding
 * never exists. The references are final, so the binding stays tied to the one tree it was built
 * on.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemViewtableBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which the ViewBinding interface requires; it holds the
   * same object as scroll.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Public and final so callers work on widgets directly; bind guarantees each one is non-null.
   */
  @NonNull
  public final Spinner amputationLevel;

  @NonNull
  public final TextView corner;

  @NonNull
  public final CheckBox doubleAmputation;

  @NonNull
  public final Spinner downWalking;

  @NonNull
  public final TextView kneeSize;

  @NonNull
  public final CheckBox preflex;

  @NonNull
  public final TextView resistance;

  @NonNull
  public final TextView safeResistance;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so it is the same object getRoot
   * returns. The root must stay a ScrollView for the cast in bind to succeed.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final SeekBar seekCorner;

  @NonNull
  public final SeekBar seekKneeSize;

  @NonNull
  public final SeekBar seekResistance;

  @NonNull
  public final SeekBar seekSafeResistance;

  @NonNull
  public final SeekBar seekSoundHeight;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final SeekBar seekWeight;

  @NonNull
  public final CheckBox sitFunction;

  @NonNull
  public final CheckBox sitHelping;

  @NonNull
  public final TextView soundHeight;

  @NonNull
  public final CheckBox stairsWalking;

  @NonNull
  public final CheckBox standingFunction;

  @NonNull
  public final Spinner standingFunctionType;

  @NonNull
  public final TextView viewTableLong1;

  @NonNull
  public final TextView viewTableLong2;

  @NonNull
  public final TextView volume;

  @NonNull
  public final TextView weight;

  /**
   * Private so only bind calls it. Parameters follow the field order, with the root first; since
   * many share a type, a swapped pair would still compile, so callers must keep that order.
   */
  private ItemViewtableBinding(@NonNull ScrollView rootView, @NonNull Spinner amputationLevel,
      @NonNull TextView corner, @NonNull CheckBox doubleAmputation, @NonNull Spinner downWalking,
      @NonNull TextView kneeSize, @NonNull CheckBox preflex, @NonNull TextView resistance,
      @NonNull TextView safeResistance, @NonNull ScrollView scroll, @NonNull SeekBar seekBar1,
      @NonNull SeekBar seekBar2, @NonNull SeekBar seekCorner, @NonNull SeekBar seekKneeSize,
      @NonNull SeekBar seekResistance, @NonNull SeekBar seekSafeResistance,
      @NonNull SeekBar seekSoundHeight, @NonNull SeekBar seekVolume, @NonNull SeekBar seekWeight,
      @NonNull CheckBox sitFunction, @NonNull CheckBox sitHelping, @NonNull TextView soundHeight,
      @NonNull CheckBox stairsWalking, @NonNull CheckBox standingFunction,
      @NonNull Spinner standingFunctionType, @NonNull TextView viewTableLong1,
      @NonNull TextView viewTableLong2, @NonNull TextView volume, @NonNull TextView weight) {
    this.rootView = rootView;
    this.amputationLevel = amputationLevel;
    this.corner = corner;
    this.doubleAmputation = doubleAmputation;
    this.downWalking = downWalking;
    this.kneeSize = kneeSize;
    this.preflex = preflex;
    this.resistance = resistance;
    this.safeResistance = safeResistance;
    this.scroll = scroll;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekCorner = seekCorner;
    this.seekKneeSize = seekKneeSize;
    this.seekResistance = seekResistance;
    this.seekSafeResistance = seekSafeResistance;
    this.seekSoundHeight = seekSoundHeight;
    this.seekVolume = seekVolume;
    this.seekWeight = seekWeight;
    this.sitFunction = sitFunction;
    this.sitHelping = sitHelping;
    this.soundHeight = soundHeight;
    this.stairsWalking = stairsWalking;
    this.standingFunction = standingFunction;
    this.standingFunctionType = standingFunctionType;
    this.viewTableLong1 = viewTableLong1;
    this.viewTableLong2 = viewTableLong2;
    this.volume = volume;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewtableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the returned root is unattached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewtableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, when given, only shapes the root's layout
    // parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.item_viewtable, parent, false);
    // A true attachToParent needs a non-null parent, as addView runs on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewtableBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return with id still
    // naming the view that failed. Each result is also assigned to its declared type, so a view
    // found under the right ID but of another type throws ClassCastException instead.
    missingId: {
      // Lookups follow the alphabetical order of the field names, and only the first missing view
      // is reported: if both seekVolume and weight are absent, the error names seekVolume.
      id = R.id.amputationLevel;
      Spinner amputationLevel = ViewBindings.findChildViewById(rootView, id);
      if (amputationLevel == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.doubleAmputation;
      CheckBox doubleAmputation = ViewBindings.findChildViewById(rootView, id);
      if (doubleAmputation == null) {
        break missingId;
      }

      id = R.id.downWalking;
      Spinner downWalking = ViewBindings.findChildViewById(rootView, id);
      if (downWalking == null) {
        break missingId;
      }

      id = R.id.kneeSize;
      TextView kneeSize = ViewBindings.findChildViewById(rootView, id);
      if (kneeSize == null) {
        break missingId;
      }

      id = R.id.preflex;
      CheckBox preflex = ViewBindings.findChildViewById(rootView, id);
      if (preflex == null) {
        break missingId;
      }

      id = R.id.resistance;
      TextView resistance = ViewBindings.findChildViewById(rootView, id);
      if (resistance == null) {
        break missingId;
      }

      id = R.id.safeResistance;
      TextView safeResistance = ViewBindings.findChildViewById(rootView, id);
      if (safeResistance == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. A root that is not a ScrollView
      // throws ClassCastException only after the first eight lookups succeed. If one of those
      // eight views is missing, the break skips this cast and the missing view is reported
      // instead.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekCorner;
      SeekBar seekCorner = ViewBindings.findChildViewById(rootView, id);
      if (seekCorner == null) {
        break missingId;
      }

      id = R.id.seekKneeSize;
      SeekBar seekKneeSize = ViewBindings.findChildViewById(rootView, id);
      if (seekKneeSize == null) {
        break missingId;
      }

      id = R.id.seekResistance;
      SeekBar seekResistance = ViewBindings.findChildViewById(rootView, id);
      if (seekResistance == null) {
        break missingId;
      }

      id = R.id.seekSafeResistance;
      SeekBar seekSafeResistance = ViewBindings.findChildViewById(rootView, id);
      if (seekSafeResistance == null) {
        break missingId;
      }

      id = R.id.seekSoundHeight;
      SeekBar seekSoundHeight = ViewBindings.findChildViewById(rootView, id);
      if (seekSoundHeight == null) {
        break missingId;
      }

      id = R.id.seekVolume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.seekWeight;
      SeekBar seekWeight = ViewBindings.findChildViewById(rootView, id);
      if (seekWeight == null) {
        break missingId;
      }

      id = R.id.sitFunction;
      CheckBox sitFunction = ViewBindings.findChildViewById(rootView, id);
      if (sitFunction == null) {
        break missingId;
      }

      id = R.id.sitHelping;
      CheckBox sitHelping = ViewBindings.findChildViewById(rootView, id);
      if (sitHelping == null) {
        break missingId;
      }

      id = R.id.soundHeight;
      TextView soundHeight = ViewBindings.findChildViewById(rootView, id);
      if (soundHeight == null) {
        break missingId;
      }

      id = R.id.stairsWalking;
      CheckBox stairsWalking = ViewBindings.findChildViewById(rootView, id);
      if (stairsWalking == null) {
        break missingId;
      }

      id = R.id.standingFunction;
      CheckBox standingFunction = ViewBindings.findChildViewById(rootView, id);
      if (standingFunction == null) {
        break missingId;
      }

      id = R.id.standingFunctionType;
      Spinner standingFunctionType = ViewBindings.findChildViewById(rootView, id);
      if (standingFunctionType == null) {
        break missingId;
      }

      id = R.id.viewTableLong1;
      TextView viewTableLong1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTableLong1 == null) {
        break missingId;
      }

      id = R.id.viewTableLong2;
      TextView viewTableLong2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTableLong2 == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // This cast repeats the one made for scroll on the same object, so it cannot fail once
      // execution gets here.
      return new ItemViewtableBinding((ScrollView) rootView, amputationLevel, corner,
          doubleAmputation, downWalking, kneeSize, preflex, resistance, safeResistance, scroll,
          seekBar1, seekBar2, seekCorner, seekKneeSize, seekResistance, seekSafeResistance,
          seekSoundHeight, seekVolume, seekWeight, sitFunction, sitHelping, soundHeight,
          stairsWalking, standingFunction, standingFunctionType, viewTableLong1, viewTableLong2,
          volume, weight);
    }
    // getResourceName gives the full name, so a missing weight view is reported as "Missing
    // required view with ID: " followed by a name ending in ":id/weight".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; it throws instead, so the @NonNull promise on its result holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
