// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data.line;

/** How a line's view is computed: raw, FIR-filtered, spectrum, spectrum of filtered, or power. */
public enum DataLineMode {
    USUAL, FILTER, FOURIER, FILTERED_FOURIER, POWER
}
