/*
 * Decides which graph groups the screen shows in graphs mode or video mode, based on the camera
 * preferences. SetMode reads the preferences into the show flags and cameraWeight, and the
 * needShow methods combine those flags with the mode.
 */
package com.github.prilavio.kneeapp.ble;

import android.content.SharedPreferences;

public class ViewMode {
    private SharedPreferences prefs;
    public static final int GRAPHS = 0;
    public static final int VIDEO = 1;
    public static final int SAMPLES_NONE = 0;
    public static final int SAMPLES_SYSTEM = 1;
    public static final int SAMPLES_CONTROL = 2;
    /**
     * Only GRAPHS is tested, so any other value, VIDEO included, acts as the non-graph mode.
     */
    public int mode = 0;
    public boolean showStatus;
    public boolean showCurrent;
    public boolean showMotors;
    public boolean showAngles;
    public boolean showSGM;
    public boolean showString;
    public boolean showCamera;
    public int cameraWeight;

    public ViewMode (SharedPreferences prefs) {
        this.prefs = prefs;
        SetMode(GRAPHS);
    }

    /**
     * Preferences are read only here, so changes take effect at the next SetMode call. The group
     * named by camera_graph stays shown in every mode and the other groups only in GRAPHS; any
     * value matching no case, the default included, takes the default branch.
     */
    public void SetMode(int mode) {
        this.mode = mode;
        switch (prefs.getString("camera_graph", "не отображать")){
            case "SGM":
                showSGM = true;
                showMotors = (mode == GRAPHS);
                showAngles = (mode == GRAPHS);
                showCurrent = (mode == GRAPHS);
                cameraWeight = 600;
                break;
            case "Motors":
                showSGM = (mode == GRAPHS);
                showMotors = true;
                showAngles = (mode == GRAPHS);
                showCurrent = (mode == GRAPHS);
                cameraWeight = 800;
                break;
            case "Angles":
                showSGM = (mode == GRAPHS);
                showMotors = (mode == GRAPHS);
                showAngles = true;
                showCurrent = (mode == GRAPHS);
                cameraWeight = 600;
                break;
            default:
                showSGM = (mode == GRAPHS);
                showMotors = (mode == GRAPHS);
                showAngles = (mode == GRAPHS);
                showCurrent = (mode == GRAPHS);
                cameraWeight = 400;
    }
        showString = prefs.getBoolean("camera_show_string", false);
        showStatus = prefs.getBoolean("camera_show_status", false);
        showCamera = prefs.getBoolean("camera_use", false);
    }

    /**
     * In GRAPHS every group is shown; otherwise the matching flag from SetMode decides.
     */
    public boolean needShowSGM () {
        return ((mode == GRAPHS) || (showSGM));
    }

    public boolean needShowAngles () {
        return ((mode == GRAPHS) || (showAngles));
    }

    public boolean needShowMotors () {
        return ((mode == GRAPHS) || (showMotors));
    }
    public boolean needShowCurrent () {
        return ((mode == GRAPHS) || (showCurrent));
    }
    public boolean needShowString () {
        return ((mode == GRAPHS) || (showString));
    }
    public boolean needShowStatus () {
        return ((mode == GRAPHS) || (showStatus));
    }
}
