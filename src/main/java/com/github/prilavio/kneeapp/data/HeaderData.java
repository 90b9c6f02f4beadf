/*
 * Holds a header's int gradient and background values and its title, set once by the constructor.
 */
package com.github.prilavio.kneeapp.data;

public class HeaderData {
    public int gradient;
    public int background;
    public String title;

    public HeaderData(int gradient, int background, String title) {
        this.gradient = gradient;
        this.background = background;
        this.title = title;
    }
}
