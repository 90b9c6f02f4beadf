/*
 * Defines the kinds of calibration step, each holding a short title, an instruction text for the
 * user and a duration. Callers read these through the getters.
 */
package com.github.prilavio.kneeapp.ui.widgets.calibrator;

public enum StepType {
    /**
     * START lasts 1, and every other constant takes the shared Step.STEP_DURATION value, so
     * changing that constant retimes all four posture steps at once.
     */
    START("Начало", "Ждите", 1),
    STANDING("Встать", "Пожалуйста, встаньте и удерживайте данное положение.", Step.STEP_DURATION),
    SITTING("Сядьте", "Пожалуйста, сядьте на стул и займите комфортное положение.", Step.STEP_DURATION),
    LOADED("Нагрузите протез", "Для того, чтобы нагрузить протез - опритесь на него одной ногой.", Step.STEP_DURATION),
    UNLOADED("Разгрузите протез", "Для того, чтобы разгрузить протез - встаньте только на другую ногу.", Step.STEP_DURATION);

    private final String name;
    private final String requestText;
    private final int duration;

    StepType(String name, String requestText, int duration) {
        this.name = name;
        this.requestText = requestText;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getRequestText() {
        return requestText;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Prints all three fields rather than the constant name, which helps tell steps apart in logs.
     */
    @Override
    public String toString() {
        return "StepType{" +
                "name='" + name + '\'' +
                ", requestText='" + requestText + '\'' +
                ", duration=" + duration +
                '}';
    }
}
