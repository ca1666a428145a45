/*
 * Periodic tick whose job depends on the constructor used. Built with a MainActivity, it defers to
 * MainActivity.runSetWaitTimer with the start time. Built with a DetailTickTask, it writes the
 * time elapsed since startTime into that task's activity duration text. The target field is typed
 * Object and is cast in run according to mode.
 */
package com.syriria.garrowavpn.home;

import app.callbacks.DetailTickTask;

import java.util.Date;

public final class DetailTickRunnable implements Runnable {
    public final Object target;
    public final long startTime;
    /**
     * Set to 0 by the MainActivity constructor and 1 by the DetailTickTask one; run treats every
     * value except 0 as the DetailTickTask case.
     */
    public final int mode;

    public DetailTickRunnable(DetailTickTask target, long startTime) {
        this.mode = 1;
        this.target = target;
        this.startTime = startTime;
    }

    public DetailTickRunnable(MainActivity target, long startTime) {
        this.mode = 0;
        this.target = target;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity.runSetWaitTimer((MainActivity) this.target, this.startTime);
                break;
            default: {
                DetailTickTask task = (DetailTickTask) this.target;
                // Shows the time elapsed since startTime as "HHh MMm SSs "
                long elapsed = new Date().getTime() - this.startTime;
                int seconds = (int) (elapsed / 1000L) % 60;
                String secondText = seconds < 10 ? "0" + seconds : "" + seconds;
                int minutes = (int) (elapsed / 60000L) % 60;
                String minuteText = minutes < 10 ? "0" + minutes : "" + minutes;
                // The total hours: 3,725,000 ms gives "01h 02m 05s ", 61 hours "61h".
                int hours = (int) (elapsed / 3600000L);
                String text = (hours < 10 ? "0" + hours : "" + hours) + "h " + minuteText + "m " + secondText + "s ";
                // Each run replaces the whole view text, so posting this again and again keeps the
                // display current.
                task.activity.binding.durationText.setText(text);
                break;
            }
        }
    }
}
