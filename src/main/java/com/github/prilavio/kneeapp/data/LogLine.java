/*
 * Immutable record of one parameter change, holding its name, old and new values and a timestamp.
 * The timestamp comes from Instant.now() in the constructor, so it marks when this object was
 * built.
 */
package com.github.prilavio.kneeapp.data;

import java.time.Instant;

public class LogLine {
    private String parameterName;
    private double valuePrev;
    private double valueNew;
    private Instant timestamp;

    public LogLine(String parameterName, double valuePrev, double valueNew) {
        this.parameterName = parameterName;
        this.valuePrev = valuePrev;
        this.valueNew = valueNew;
        this.timestamp = Instant.now();
    }

    public Instant getTimestamp() {
        return timestamp;
    }

    public String getParameterName() {
        return parameterName;
    }

    public double getValuePrev() {
        return valuePrev;
    }

    public double getValueNew() {
        return valueNew;
    }
}
