/*
 * Gives typed access to the views of the loader_screen layout: text fields, eight checkboxes and
 * eight labels, speed bars and values, action buttons and a spinner. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up 32 child views one after another by
 * id, keeping the current id in a single variable. When every lookup succeeds, bind passes the
 * views, with the root cast to LinearLayout, to the private constructor, whose parameter order
 * must match that call. The first failed lookup ends the search and produces a
 * NullPointerException naming that id.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class LoaderScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, which is also the parent searched by
   * every lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText DataToSend;

  @NonNull
  public final TextView RecievedData;

  @NonNull
  public final TextView connectionState;

  @NonNull
  public final TextView deviceAddress;

  /**
   * gpio0 to gpio7 are eight separate required views, each with its own id and lookup, so removing
   * any one of them from the layout makes bind throw.
   */
  @NonNull
  public final CheckBox gpio0;

  @NonNull
  public final CheckBox gpio1;

  @NonNull
  public final CheckBox gpio2;

  @NonNull
  public final CheckBox gpio3;

  @NonNull
  public final CheckBox gpio4;

  @NonNull
  public final CheckBox gpio5;

  @NonNull
  public final CheckBox gpio6;

  @NonNull
  public final CheckBox gpio7;

  /**
   * The labels gpioLabel0 to gpioLabel7 come from ids gpio_label0 to gpio_label7; an error message
   * shows those underscored resource names, not these field names.
   */
  @NonNull
  public final TextView gpioLabel0;

  @NonNull
  public final TextView gpioLabel1;

  @NonNull
  public final TextView gpioLabel2;

  @NonNull
  public final TextView gpioLabel3;

  @NonNull
  public final TextView gpioLabel4;

  @NonNull
  public final TextView gpioLabel5;

  @NonNull
  public final TextView gpioLabel6;

  @NonNull
  public final TextView gpioLabel7;

  @NonNull
  public final Button receiveFileStart;

  @NonNull
  public final Button receiveFileStop;

  @NonNull
  public final Button resetPrefs;

  @NonNull
  public final ProgressBar rxSpeedBar;

  @NonNull
  public final TextView rxSpeedValue;

  @NonNull
  public final Button send;

  @NonNull
  public final Button sendfile;

  @NonNull
  public final Button sync;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ProgressBar txSpeedBar;

  @NonNull
  public final TextView txSpeedValue;

  @NonNull
  public final Spinner uartSpinner;

  /**
   * Takes the root plus 32 views in a fixed order that the new call in bind must follow. Many
   * parameters share the TextView, CheckBox or Button type, so a swapped pair would still compile
   * but bind the wrong widgets.
   */
  private LoaderScreenBinding(@NonNull LinearLayout rootView, @NonNull EditText DataToSend,
      @NonNull TextView RecievedData, @NonNull TextView connectionState,
      @NonNull TextView deviceAddress, @NonNull CheckBox gpio0, @NonNull CheckBox gpio1,
      @NonNull CheckBox gpio2, @NonNull CheckBox gpio3, @NonNull CheckBox gpio4,
      @NonNull CheckBox gpio5, @NonNull CheckBox gpio6, @NonNull CheckBox gpio7,
      @NonNull TextView gpioLabel0, @NonNull TextView gpioLabel1, @NonNull TextView gpioLabel2,
      @NonNull TextView gpioLabel3, @NonNull TextView gpioLabel4, @NonNull TextView gpioLabel5,
      @NonNull TextView gpioLabel6, @NonNull TextView gpioLabel7, @NonNull Button receiveFileStart,
      @NonNull Button receiveFileStop, @NonNull Button resetPrefs, @NonNull ProgressBar rxSpeedBar,
      @NonNull TextView rxSpeedValue, @NonNull Button send, @NonNull Button sendfile,
      @NonNull Button sync, @NonNull TextView textView10, @NonNull ProgressBar txSpeedBar,
      @NonNull TextView txSpeedValue, @NonNull Spinner uartSpinner) {
    this.rootView = rootView;
    this.DataToSend = DataToSend;
    this.RecievedData = RecievedData;
    this.connectionState = connectionState;
    this.deviceAddress = deviceAddress;
    this.gpio0 = gpio0;
    this.gpio1 = gpio1;
    this.gpio2 = gpio2;
    this.gpio3 = gpio3;
    this.gpio4 = gpio4;
    this.gpio5 = gpio5;
    this.gpio6 = gpio6;
    this.gpio7 = gpio7;
    this.gpioLabel0 = gpioLabel0;
    this.gpioLabel1 = gpioLabel1;
    this.gpioLabel2 = gpioLabel2;
    this.gpioLabel3 = gpioLabel3;
    this.gpioLabel4 = gpioLabel4;
    this.gpioLabel5 = gpioLabel5;
    this.gpioLabel6 = gpioLabel6;
    this.gpioLabel7 = gpioLabel7;
    this.receiveFileStart = receiveFileStart;
    this.receiveFileStop = receiveFileStop;
    this.resetPrefs = resetPrefs;
    this.rxSpeedBar = rxSpeedBar;
    this.rxSpeedValue = rxSpeedValue;
    this.send = send;
    this.sendfile = sendfile;
    this.sync = sync;
    this.textView10 = textView10;
    this.txSpeedBar = txSpeedBar;
    this.txSpeedValue = txSpeedValue;
    this.uartSpinner = uartSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated with no parent LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told false even when attachToParent is true, because with true it would
    // return the parent instead of the inflated root that bind needs. The parent still supplies
    // LayoutParams, and addView attaches the root below.
    View root = inflater.inflate(R.layout.loader_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if several views are absent
      // only the earliest in this list is reported.
      id = R.id.DataToSend;
      EditText DataToSend = ViewBindings.findChildViewById(rootView, id);
      if (DataToSend == null) {
        break missingId;
      }

      id = R.id.RecievedData;
      TextView RecievedData = ViewBindings.findChildViewById(rootView, id);
      if (RecievedData == null) {
        break missingId;
      }

      // The id connection_state maps to the field connectionState. The same
      // snake_case-to-camelCase pattern holds for device_address, gpio_label0 to gpio_label7, the
      // file, speed and prefs ids, and uart_spinner.
      id = R.id.connection_state;
      TextView connectionState = ViewBindings.findChildViewById(rootView, id);
      if (connectionState == null) {
        break missingId;
      }

      // R.id.device_address is the same constant ListitemDeviceBinding uses. Ids are shared across
      // layouts, but this lookup only searches under the rootView given here.
      id = R.id.device_address;
      TextView deviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddress == null) {
        break missingId;
      }

      id = R.id.gpio0;
      CheckBox gpio0 = ViewBindings.findChildViewById(rootView, id);
      if (gpio0 == null) {
        break missingId;
      }

      id = R.id.gpio1;
      CheckBox gpio1 = ViewBindings.findChildViewById(rootView, id);
      if (gpio1 == null) {
        break missingId;
      }

      id = R.id.gpio2;
      CheckBox gpio2 = ViewBindings.findChildViewById(rootView, id);
      if (gpio2 == null) {
        break missingId;
      }

      id = R.id.gpio3;
      CheckBox gpio3 = ViewBindings.findChildViewById(rootView, id);
      if (gpio3 == null) {
        break missingId;
      }

      id = R.id.gpio4;
      CheckBox gpio4 = ViewBindings.findChildViewById(rootView, id);
      if (gpio4 == null) {
        break missingId;
      }

      id = R.id.gpio5;
      CheckBox gpio5 = ViewBindings.findChildViewById(rootView, id);
      if (gpio5 == null) {
        break missingId;
      }

      id = R.id.gpio6;
      CheckBox gpio6 = ViewBindings.findChildViewById(rootView, id);
      if (gpio6 == null) {
        break missingId;
      }

      id = R.id.gpio7;
      CheckBox gpio7 = ViewBindings.findChildViewById(rootView, id);
      if (gpio7 == null) {
        break missingId;
      }

      id = R.id.gpio_label0;
      TextView gpioLabel0 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel0 == null) {
        break missingId;
      }

      id = R.id.gpio_label1;
      TextView gpioLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel1 == null) {
        break missingId;
      }

      id = R.id.gpio_label2;
      TextView gpioLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel2 == null) {
        break missingId;
      }

      id = R.id.gpio_label3;
      TextView gpioLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel3 == null) {
        break missingId;
      }

      id = R.id.gpio_label4;
      TextView gpioLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel4 == null) {
        break missingId;
      }

      id = R.id.gpio_label5;
      TextView gpioLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel5 == null) {
        break missingId;
      }

      id = R.id.gpio_label6;
      TextView gpioLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel6 == null) {
        break missingId;
      }

      id = R.id.gpio_label7;
      TextView gpioLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (gpioLabel7 == null) {
        break missingId;
      }

      id = R.id.receive_file_start;
      Button receiveFileStart = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileStart == null) {
        break missingId;
      }

      id = R.id.receive_file_stop;
      Button receiveFileStop = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileStop == null) {
        break missingId;
      }

      id = R.id.reset_prefs;
      Button resetPrefs = ViewBindings.findChildViewById(rootView, id);
      if (resetPrefs == null) {
        break missingId;
      }

      id = R.id.rx_speed_bar;
      // findChildViewById returns whatever type the assignment asks for. A view with this id that
      // is not a ProgressBar would therefore fail with ClassCastException at this line, not at the
      // null check.
      ProgressBar rxSpeedBar = ViewBindings.findChildViewById(rootView, id);
      if (rxSpeedBar == null) {
        break missingId;
      }

      id = R.id.rx_speed_value;
      TextView rxSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (rxSpeedValue == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendfile;
      Button sendfile = ViewBindings.findChildViewById(rootView, id);
      if (sendfile == null) {
        break missingId;
      }

      id = R.id.sync;
      Button sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tx_speed_bar;
      ProgressBar txSpeedBar = ViewBindings.findChildViewById(rootView, id);
      if (txSpeedBar == null) {
        break missingId;
      }

      id = R.id.tx_speed_value;
      TextView txSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (txSpeedValue == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 32 views were found.
      id = R.id.uart_spinner;
      Spinner uartSpinner = ViewBindings.findChildViewById(rootView, id);
      if (uartSpinner == null) {
        break missingId;
      }

      // Builds the binding only after every lookup has passed; the root cast fails with
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new LoaderScreenBinding((LinearLayout) rootView, DataToSend, RecievedData,
          connectionState, deviceAddress, gpio0, gpio1, gpio2, gpio3, gpio4, gpio5, gpio6, gpio7,
          gpioLabel0, gpioLabel1, gpioLabel2, gpioLabel3, gpioLabel4, gpioLabel5, gpioLabel6,
          gpioLabel7, receiveFileStart, receiveFileStop, resetPrefs, rxSpeedBar, rxSpeedValue, send,
          sendfile, sync, textView10, txSpeedBar, txSpeedValue, uartSpinner);
    }
    // Example: if gpio3 is missing, the break skips gpio4 onward, id still equals R.id.gpio3, and
    // the message ends with that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to handle a
    // layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
