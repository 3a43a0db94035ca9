/*
 * Timer task that passes each timer run to onTimerTick on its TeamSelectCanvas.
 */
package app;

import java.util.TimerTask;

final class TeamTickTask extends TimerTask {

    private TeamSelectCanvas owner;

    public TeamTickTask(TeamSelectCanvas canvas) {
        owner = canvas;
    }

    public final void run() {
        owner.onTimerTick();
    }
}
