/*
 * Mutable record for one calibrator step, holding a name, text, two time strings and an int
 * duration, each with a getter and setter. The time values are kept as ready-made strings while
 * duration is numeric, and nothing links them, so setting one does not update the others.
 */
package com.github.prilavio.kneeapp.data;

public class CalibratorStepData {

    private String stepName;
    private String stepText;
    private String stepTimeLeft;
    private String stepTime;
    /**
     * Numeric duration, separate from the string time fields; this class fixes no unit for it.
     */
    private int duration;

    public CalibratorStepData(String stepName, String stepText, String stepTimeLeft, String stepTime, int duration) {
        this.stepName = stepName;
        this.stepText = stepText;
        this.stepTimeLeft = stepTimeLeft;
        this.stepTime = stepTime;
        this.duration = duration;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepText() {
        return stepText;
    }

    public void setStepText(String stepText) {
        this.stepText = stepText;
    }

    public String getStepTimeLeft() {
        return stepTimeLeft;
    }

    public void setStepTimeLeft(String stepTimeLeft) {
        this.stepTimeLeft = stepTimeLeft;
    }

    public String getStepTime() {
        return stepTime;
    }

    public void setStepTime(String stepTime) {
        this.stepTime = stepTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
