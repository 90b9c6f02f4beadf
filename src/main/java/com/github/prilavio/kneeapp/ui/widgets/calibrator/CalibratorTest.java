/*
 * A Calibrator preloaded with seven steps in a fixed order. Its start gives each step fixed
 * readings before queueing it, so the whole sequence runs on set values.
 */
package com.github.prilavio.kneeapp.ui.widgets.calibrator;

public class CalibratorTest extends Calibrator {

    public CalibratorTest() {
        this.addStep(new Step(0, StepType.START));
        this.addStep(new Step(1, StepType.STANDING));
        this.addStep(new Step(2, StepType.SITTING));
        this.addStep(new Step(3, StepType.STANDING));
        this.addStep(new Step(4, StepType.LOADED));
        this.addStep(new Step(5, StepType.UNLOADED));
        this.addStep(new Step(6, StepType.LOADED));

    }

    /**
     * Ignores autoStep and queues every step. reset runs first because Step.reset zeroes the
     * readings, which would otherwise wipe the values set below.
     */
    @Override
    public void start() {
        reset();
        int stepIndex = 0;
        for (Step step : getSteps()) {
            // Traced against Step's checks, every set passes: case 2 (sitting) gives |100 − 90| =
            // 10 < 20 with At 10, case 4 (loaded) has 80 within 70 to 800, and case 5 (unloaded)
            // has 30 ≤ 70.
            switch (stepIndex) {
                case 0:
                    step.setCurAk(0);
                    step.setCurAt(0);
                    step.setCurFz(0);
                    break;
                case 1:
                    step.setCurAk(10);
                    step.setCurAt(12);
                    step.setCurFz(-1);
                    break;
                case 2:
                    step.setCurAk(100);
                    step.setCurAt(10);
                    step.setCurFz(8);
                    break;
                case 3:
                    step.setCurAk(5);
                    step.setCurAt(19);
                    step.setCurFz(10);
                    break;
                case 4:
                    step.setCurAk(0);
                    step.setCurAt(0);
                    step.setCurFz(80);
                    break;
                case 5:
                    step.setCurAk(0);
                    step.setCurAt(0);
                    step.setCurFz(30);
                    break;
                case 6:
                    step.setCurAk(10);
                    step.setCurAt(100);
                    step.setCurFz(700);
                    break;
            }
            calibratorExecutor.execute(step);
            stepIndex++;
        }
    }
}
