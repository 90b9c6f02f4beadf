// Stand-in for the warkiz TickSeekBar library, which no registry serves: only the members this app calls.
package com.warkiz.tickseekbar;

public interface OnSeekChangeListener {
    /** Progress changed, by the user or in code. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
