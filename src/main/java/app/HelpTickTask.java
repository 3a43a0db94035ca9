/*
 * Timer task that calls tick on its HelpCanvas each time a java.util.Timer runs it.
 */
package app;

import java.util.TimerTask;

final class HelpTickTask extends TimerTask {

    private HelpCanvas owner;

    public HelpTickTask(HelpCanvas canvas) {
        owner = canvas;
    }

    public final void run() {
        owner.tick();
    }
}
