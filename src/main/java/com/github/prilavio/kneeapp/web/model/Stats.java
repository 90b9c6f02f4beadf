/*
 * Holds a step count with its date text; only those two fields have getters, and the three ids are
 * never read here.
 */
package com.github.prilavio.kneeapp.web.model;

import java.io.Serializable;

public class Stats implements Serializable {


    private int statsId;
    private int stepCount;
    private String date;
    private int userId;
    private int prosthesisId;

    public int getStepCount() {
        return stepCount;
    }

    public String getDate() {
        return date;
    }
}
