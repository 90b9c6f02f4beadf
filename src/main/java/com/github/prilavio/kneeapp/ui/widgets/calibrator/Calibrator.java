/*
 * Runs a list of Step tasks on a single-thread executor and relays each step's notifications to
 * its own observers. A Boolean true from a step advances currentStep, or sets passed on the last
 * step, and Double values are forwarded as progress. With autoStep set, start queues every step at
 * once and the executor runs them in list order. Otherwise only the step at currentStep is queued,
 * and the caller calls startNextStep again. reset comes first in every start: it stops the old
 * executor, resets the steps and creates a fresh executor.
 */
package com.github.prilavio.kneeapp.ui.widgets.calibrator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class Calibrator extends Observable implements Observer {

    public static double[][] MATRIX;
    public static double[] f0 = new double[6];
    public static double[] f1 = new double[6];
    public int currentStep = 0;
    private List<Step> steps = new ArrayList<>();
    /**
     * Public state bool values
     */
    public boolean passed = false;
    public boolean testOn = false;

    /**
     * Executor running the steps
     */
    public ExecutorService calibratorExecutor = Executors.newSingleThreadExecutor();

    public boolean autoStep = true;

    public void startTest() {
        getSteps();
        start();

    }

    public void start() {
        reset();
        if (autoStep) {
            for (Step step : steps) {
                calibratorExecutor.execute(step);
            }
        } else {
            startNextStep();
        }
        if(!steps.isEmpty() && steps.get(steps.size() - 1).finished){
            deleteObservers();
        }
    }

    /**
     * Requires currentStep to be below steps.size(); an empty list throws
     * IndexOutOfBoundsException.
     */
    public void startNextStep() {

        Step task = steps.get(currentStep);
        calibratorExecutor.execute(task);
    }

    /**
     * shutdownNow interrupts the running step, which returns without reporting completion, and
     * discards the queued steps; new tasks are rejected until reset replaces the executor.
     */
    public void stop() {
        calibratorExecutor.shutdownNow();
    }

    public void finishCurrentStep() {
        System.out.println("finishCurrentStep");
        if (currentStep < steps.size()) {
            System.out.println("setting to true for: "+currentStep);
            steps.get(currentStep).finished = true;
        } else {
            System.out.println("Step not finished");
        }
    }

    private void test(){

    }
    public List<Step> getSteps() {
        return steps;
    }

    public void addStep(Step step) {
        step.addObserver(this);
        this.steps.add(step);
    }

    /**
     * Order matters: stop first and wait for the running step to end, clear the step flags, then
     * replace the executor, since a
     * shut-down executor rejects new tasks.
     */
    public void reset() {
        passed = false;
        testOn = true;
        currentStep = 0;
        stop();
        for (Step step : steps) {
            step.deleteObserver(this);
            // Observers are removed before finished is set, so a step that leaves its loop this
            // way sends its final true to nobody and cannot advance currentStep.
            step.finished = true;
        }
        try {
            calibratorExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        for (Step step : steps) {
            step.reset();
            step.addObserver(this);
        }
        // After stop() this is true, so the next run gets a fresh executor.
        if (calibratorExecutor.isShutdown()) {
            calibratorExecutor = Executors.newSingleThreadExecutor();
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // The class check is exact, so notifications from a subclass of Step are ignored.
        if (o.getClass() == Step.class) {
            if (arg instanceof Boolean) {
                if ((boolean) arg) {
                    // With seven steps, a true that arrives while currentStep is 5 moves it to 6;
                    // a true at 6 sets passed and leaves the index unchanged.
                    if(currentStep>=steps.size()-1){
                        passed = true;
                    }else{
                        currentStep++;
                    }
                }
                setChanged();
                notifyObservers((boolean) arg);
            } else {
                setChanged();
                notifyObservers((double) arg);
            }
        }
    }

    @Override
    public String toString() {
        return "Calibrator{" +
                "currentStep=" + currentStep +
                ", passed=" + passed +
                ", testOn=" + testOn +
                ", autoStep=" + autoStep +
                ", steps=" + steps.toString() +
                '}';
    }
}
