// Stand-in for the warkiz TickSeekBar library, which no registry serves: only the members this app calls.
package com.warkiz.tickseekbar;

/** What a progress change reports to OnSeekChangeListener.onSeeking. */
public class SeekParams {
    public final TickSeekBar seekBar;
    public final int progress;
    public final float progressFloat;
    public final boolean fromUser;

    public SeekParams(TickSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.progressFloat = progress;
        this.fromUser = fromUser;
    }
}
