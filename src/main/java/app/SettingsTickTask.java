/*
 * Timer task that passes each run of its java.util.Timer to onTimerTick on its SettingsCanvas.
 */
package app;

import java.util.TimerTask;

final class SettingsTickTask extends TimerTask {

    private SettingsCanvas owner;

    public SettingsTickTask(SettingsCanvas canvas) {
        owner = canvas;
    }

    public final void run() {
        owner.onTimerTick();
    }
}
