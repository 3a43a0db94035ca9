/*
 * Timer task that drives a GameCanvas: each run counts one tick, and every 10 × the ad update time
 * it refreshes the ads and shrinks any banner taller than 25 pixels to 23, then asks the canvas to
 * refresh.
 */
package app;

import java.util.TimerTask;

import unnamed.UserInterface;

final class GameTickTask extends TimerTask {

    private GameCanvas owner;
    private int ticks;

    public GameTickTask(GameCanvas canvas) {
        owner = canvas;
    }

    public final void run() {
        // Example: with an ad update time of 3, the ads update on ticks 30, 60, 90 and so on,
        // while the canvas refreshes on every run.
        ticks++;
        if (ticks % (10 * UserInterface.getAdsUpdateTime()) == 0) {
            UserInterface.updateAds();
            if (UserInterface.getTopAdHeight() > 25) {
                UserInterface.setTopAdSize(UserInterface.getTopAdWidth(), 23);
            }
            if (UserInterface.getBottomAdHeight() > 25) {
                UserInterface.setBottomAdSize(UserInterface.getBottomAdWidth(), 23);
            }
        }
        owner.refresh();
    }
}
