/*
 * A runnable check that tests a condition chosen by its StepType about every 10 ms and reports to
 * its observers. Once more than five checks have passed, it starts a clock and sends progress as a
 * Double: whole elapsed seconds divided by the type's duration. When the elapsed seconds exceed
 * the duration, the step finishes if enough checks passed in total; otherwise it clears its
 * counters and clock and starts over. Finishing, whether by condition or by another thread setting
 * finished, notifies Boolean true, while an interrupt ends the run without any notification.
 */
package com.github.prilavio.kneeapp.ui.widgets.calibrator;

import java.beans.PropertyChangeSupport;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Observable;

public class Step extends Observable implements Runnable {
    /**
     * Tolerance for the angle checks: standing needs both readings under 20 in magnitude, and
     * sitting needs |Ak| within 20 of 90.
     */
    static int THRESHOLD = 20;
    static double GRAV = 9.81;
    static double mass = 0;
    static int STEP_DURATION = 10;
    /**
     * Loaded needs |Fz| between 70 and 800 inclusive; unloaded needs |Fz| at most 70.
     */
    static int MAX_MASS = 800;
    static int MIN_MASS = 70;
    /**
     * The clock starts only after more than this many passing checks, that is at the sixth.
     */
    static int MIN_CORRECT_CONSISTANT_CHECKS = 5;
    /**
     * Passing checks needed per second of duration: with a duration of 10, at least 500 must have
     * been counted when time runs out. Passes need not be consecutive, because a failed check does
     * not lower the count.
     */
    private static int CORANSW_NEEDED = 50;
    private double curAk;
    private double curAt;
    private double curFz;
    public double progressProc;
    private PropertyChangeSupport support;
    public boolean started = false;
    /**
     * volatile so that the running loop sees a value set from another thread, such as
     * finishCurrentStep or reset.
     */
    public volatile boolean finished = false;
    int id;
    StepType type;
    int stepDur;
    private LocalDateTime timeRecordStart;
    boolean check = false;
    int amountOfChecks = 0;
    int amountOfCorrectChecks = 0;
    int durationLeft = 0;
    Duration duration = Duration.ZERO;

    public Step(int id, StepType type) {
        this.id = id;
        this.type = type;
        this.durationLeft = this.stepDur = type.getDuration();
    }

    public void reset() {
        started = false;
        finished = false;
        curAt = 0;
        curAk = 0;
        curFz = 0;
        progressProc = 0;
    }

    public boolean conditionReached() {
        switch (type) {
            case START:
                return checkStart();
            case STANDING:
                return checkStanding();
            case SITTING:
                return checkSitting();
            case LOADED:
                return checkLoaded();
            case UNLOADED:
                return checkUnloaded();
            default:
                return false;
        }
    }

    private boolean checkStart() {
        // The start step passes on every check.
        if (true) {
            return true;
        }
        return false;
    }

    private boolean checkStanding() {
        if (Math.abs(curAk) < THRESHOLD && Math.abs(curAt) < THRESHOLD) {
            return true;
        }
        return false;
    }

    private boolean checkSitting() {
        if (Math.abs(Math.abs(curAk) - 90) < THRESHOLD && Math.abs(curAt) < THRESHOLD) {
            return true;
        }
        return false;
    }

    private boolean checkLoaded() {
        if (Math.abs(curFz) >= MIN_MASS && Math.abs(curFz) <= MAX_MASS) {
            return true;
        }
        return false;
    }

    private boolean checkUnloaded() {
        // Passes when |Fz| is at most 70; for example 30 passes and 80 does not.
        if (Math.abs(curFz) <= MIN_MASS && Math.abs(curFz) <= MAX_MASS) {
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        timeRecordStart = LocalDateTime.now();
        progressProc = 0;
        setChanged();
        notifyObservers(progressProc);
        amountOfCorrectChecks = 0;
        amountOfChecks = 0;
        duration = Duration.ZERO;
        timeRecordStart = LocalDateTime.now();
        started = false;
        // The finished flag ends the loop. An interruption ends the run without completing the step.
        while (!finished) {
            if (conditionReached()) {
                amountOfCorrectChecks++;
            }
            amountOfChecks++;
            System.out.println("[Test status "+type.getName()+" ]: correct: " + amountOfCorrectChecks + " dur from start: " + duration.get(ChronoUnit.SECONDS) + " prog: " + ((double) duration.get(ChronoUnit.SECONDS) / (double) stepDur));
            // The first pass after this point sets the clock start, so the passes counted
            // beforehand add no elapsed time.
            if (amountOfCorrectChecks > MIN_CORRECT_CONSISTANT_CHECKS) {
                if (!started) {
                    started = true;
                    timeRecordStart = LocalDateTime.now();
                }
                duration = Duration.between(timeRecordStart,LocalDateTime.now());
                // Duration.get(SECONDS) returns whole seconds, so progress moves in steps of
                // 1/stepDur: with a duration of 10 and 4.7 s elapsed, it is 4/10 = 0.4.
                progressProc = ((double) duration.get(ChronoUnit.SECONDS) / (double) stepDur);
                setChanged();
                notifyObservers(progressProc);

                // Seconds must exceed stepDur, so with a duration of 10 the earliest decision
                // comes at 11 whole seconds.
                if (duration.get(ChronoUnit.SECONDS) > stepDur) {
                    if (amountOfCorrectChecks >= CORANSW_NEEDED * stepDur) {
                        finished = true;
                    } else {
                        // Failure starts the step over: observers see progress drop to 0, and six
                        // new passes are needed before the clock restarts.
                        progressProc = 0;
                        setChanged();
                        notifyObservers(progressProc);
                        amountOfCorrectChecks = 0;
                        amountOfChecks = 0;
                        duration = Duration.ZERO;
                        timeRecordStart = LocalDateTime.now();
                        started = false;
                    }
                }

            }

            try {
                // The sleep limits the loop to at most about 100 checks per second, which the
                // CORANSW_NEEDED rate is measured against.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the method returns before the completion
                // notice, so observers never receive true.
                System.out.println("Finished on interruption");
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Reached both when the condition completes the step and when another thread set finished;
        // observers receive true in either case.
        finished = true;
        setChanged();
        notifyObservers(finished);
        System.out.println("Finished on condition (step): " + id);
        System.out.println(type.toString());
    }

    public double getCurAt() {
        return curAt;
    }

    public void setCurAt(double curAt) {
        this.curAt = curAt;
    }

    public double getCurAk() {
        return curAk;
    }

    public void setCurAk(double curAk) {
        this.curAk = curAk;
    }

    public double getCurFz() {
        return curFz;
    }

    public void setCurFz(double curFz) {
        this.curFz = curFz;
    }

    public StepType getType() {
        return type;
    }

    public double getProgressProc() {
        return progressProc;
    }

    public void setProgressProc(double progressProc) {
        this.progressProc = progressProc;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Step{" +
                "id=" + id +
                ", type=" + type +
                ", started=" + started +
                ", finished=" + finished +
                ", stepDur=" + stepDur +
                ", timeRecordStart=" + timeRecordStart +
                ", check=" + check +
                ", amountOfChecks=" + amountOfChecks +
                ", amountOfCorrectChecks=" + amountOfCorrectChecks +
                ", durationLeft=" + durationLeft +
                ", curAt=" + curAt +
                ", curAk=" + curAk +
                ", curFz=" + curFz +
                ", progressProc=" + progressProc +
                ", duration=" + duration +
                '}';
    }
}
