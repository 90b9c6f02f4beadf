/*
 * Lists four corner positions: upper left, upper right, lower left and lower right.
 */
package com.github.prilavio.kneeapp.ui.main;

enum MenuLocation {
    UpLeft, UpRight, DownLeft, DownRight;
}
