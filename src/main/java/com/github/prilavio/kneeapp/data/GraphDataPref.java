/*
 * Per-line display preference: the label choices, the slot index in the display order, whether the
 * line is shown, and the data mode.
 */
package com.github.prilavio.kneeapp.data;

import com.github.xitren.data.line.DataLineMode;

public class GraphDataPref {
    public String[] variants;
    public int swapper;
    public boolean switched;
    public DataLineMode mode;

    public GraphDataPref(String[] variants, int swapper, DataLineMode mode) {
        this.variants = variants;
        this.swapper = swapper;
        // A swapper of zero or more marks the line as switched on; -1 leaves switched false.
        if (swapper > -1) {
            this.switched = true;
        }
        this.mode = mode;
    }

    /**
     * Amplitude wins over everything; otherwise filter and frequency combine, e.g. (true, true,
     * false) gives FILTERED_FOURIER and all false gives USUAL.
     */
    public void setMode(boolean freq, boolean filt, boolean amp){
        if (amp){
            mode = DataLineMode.POWER;
        }
        else if (filt && freq) {
            mode = DataLineMode.FILTERED_FOURIER;
        } else if (filt){
            mode = DataLineMode.FILTER;
        } else if (freq){
            mode = DataLineMode.FOURIER;
        } else {
            mode = DataLineMode.USUAL;
        }
    }
}
