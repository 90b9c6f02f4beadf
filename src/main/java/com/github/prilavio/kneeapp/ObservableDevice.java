/*
 * Streams data from a subclass to observers on a timer. Each tick of the task that start schedules
 * gets the pack that begins at the current sample, advances the sample by PACK and notifies
 * observers with it. stop cancels the timer so that a later start can create a new one.
 */
package com.github.prilavio.kneeapp;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ObservableDevice extends Observable {
  public static final int PACK = 16;

  private static final int TIME_PERIOD = 4;

  private Timer timerData;
  /**
   * stop does not reset this, so a restart continues from the last pack.
   */
  private int sample = 0;

  public void start() {
    synchronized (this) {
      if (timerData == null) {
        timerData = new Timer();
        // The first tick comes after 1000 ms, then one every TIME_PERIOD * PACK = 64 ms.
        timerData.schedule(new TimerTask() {
          public void run() {
            double[][] dataPackToSend = getDataPack(sample);
            sample += PACK;
            setChanged();
            notifyObservers(dataPackToSend);
          }
        }, 1000, TIME_PERIOD * PACK);
      }
    }
  }

  public void stop() {
    synchronized (this) {
      if (timerData != null) {
        timerData.cancel();
        timerData = null;
      }
    }
  }

  public abstract String getName();
  public abstract String[] getChannels();
  public abstract double[][] getDataPack(int sample);

  @Override
  protected void finalize() throws Throwable {
    synchronized (this) {
      if (timerData != null)
        timerData.cancel();
    }
  }
}
