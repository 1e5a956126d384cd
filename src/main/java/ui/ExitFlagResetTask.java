/*
 * Timer task that clears the static MainActivity.exitPending flag when it fires.
 */
package ui;

import java.util.TimerTask;

class ExitFlagResetTask extends TimerTask {                          // 定时重置退出标记

    final MainActivity activity;

    ExitFlagResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs on the Timer's thread, not the UI thread, and writes a static field shared by
        // every MainActivity.
        MainActivity.exitPending = false;
    }

}
