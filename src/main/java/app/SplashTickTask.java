/*
 * Timer task that calls refresh on its SplashCanvas each time a java.util.Timer runs it.
 */
package app;

import java.util.TimerTask;

final class SplashTickTask extends TimerTask {

    private SplashCanvas owner;

    public SplashTickTask(SplashCanvas canvas) {
        owner = canvas;
    }

    public final void run() {
        owner.refresh();
    }
}
