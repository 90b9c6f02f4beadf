/*
 * A fragment that shows one numeric device parameter as a name label, an editable value field and
 * a seek bar, and keeps the field and the bar in step. newInstance packs the id, name and starting
 * value into the fragment arguments, onCreate unpacks them, and onViewCreated fills the views and
 * attaches the listeners. An owner later reads getIdField, isChanged and getValueField, and
 * getValueField only works after onViewCreated has bound the value field. Any user edit sets the
 * changed flag and turns the value text red.
 */
package com.github.prilavio.kneeapp.ble;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.prilavio.kneeapp.R;

public class FragmentValueBar extends Fragment {
    private static final String ARG_NAME = "name";
    private static final String ARG_VALUE = "value";
    private static final String ARG_ID = "";
    private String name;
    private float value;
    private int id;
    private TextView NameView;
    private EditText ValueView;
    private SeekBar SeekBarView;

    /**
     * Set by seek-bar release and by every focus change of the value field, and never reset to
     * false in this class, so it marks any interaction, not only a real value change.
     */
    private boolean changed = false;


    public FragmentValueBar() {
    }

    /**
     * Parses whatever text is in the field right now, so "12.5" gives 12.5 while "abc" or an empty
     * field gives NaN. Callers must test the result with Float.isNaN before using it.
     */
    public float getValueField()
    {
        try
        {
            return Float.parseFloat(ValueView.getText().toString());
        }
        catch (NumberFormatException nfe)
        {
            Log.d("Parameter parse", id+" Wrong format");
            return Float.NaN;
        }
    }
    public int getIdField(){return id;}
    public boolean isChanged()
    {
        return changed;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param_id    Parameter id.
     * @param param_name  Name.
     * @param param_value Default value.
     * @return A new instance of fragment FragmentValueBar.
     */
    public static FragmentValueBar newInstance(int param_id, String param_name, float param_value) {
        FragmentValueBar fragment = new FragmentValueBar();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, param_name);
        args.putFloat(ARG_VALUE, param_value);
        args.putInt(ARG_ID, param_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the empty constructor there are no arguments, and name,
        // value and id keep their defaults (null, 0 and 0).
        if (getArguments() != null) {
            name = getArguments().getString(ARG_NAME);
            value = getArguments().getFloat(ARG_VALUE);
            id = getArguments().getInt(ARG_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_value_bar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NameView = (TextView) view.findViewById(R.id.parameter_name);
        ValueView = (EditText) view.findViewById(R.id.parameter_value);
        SeekBarView = (SeekBar) view.findViewById(R.id.seek_bar);

        NameView.setText(name);
        // The text keeps the fraction while the seek bar below only takes an int, so a value of
        // 7.9 shows "7.9" in the field but progress 7 on the bar.
        ValueView.setText(Float.toString(value));
        SeekBarView.setProgress((int)value);

        SeekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            // Left empty so the text field is not rewritten while the thumb is dragged, only when
            // it is released.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changed = true;
                ValueView.setTextColor(Color.RED);
                // Writes the whole-number progress, replacing any fractional text typed earlier.
                ValueView.setText(Integer.toString(seekBar.getProgress()));
            }
        });

        ValueView.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });

        ValueView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Runs on both gaining and losing focus, so just tapping into the field already
                // flags the value as changed.
                changed = true;
                ValueView.setTextColor(Color.RED);
                    // The bar is synced only when focus leaves. Unparseable text is replaced by
                    // the current progress, while a valid entry such as 42.7 moves the bar to 42,
                    // and the SeekBar keeps the progress within its own range.
                    if (!hasFocus) {
                        float value = 0.0f;
                        try {
                            value = Float.parseFloat(((EditText) v).getText().toString());
                        } catch (NumberFormatException nfe) {
                            ((EditText)v).setText(Integer.toString(SeekBarView.getProgress()));
                            Log.d("Parameter parse", "Wrong format");
                            return;
                        }
                        SeekBarView.setProgress((int) value);
                    }
            }
        });
    }
}
