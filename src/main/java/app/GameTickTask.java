package app;

import java.util.TimerTask;

import app.KeyState;

final class GameTickTask extends TimerTask {

    private GameCanvas owner;
    private int ticks;

    public GameTickTask(GameCanvas gamecanvas) {
        owner = gamecanvas;
    }

    public final void run() {
        ticks++;
        if (ticks % (10 * KeyState.getRefreshInterval()) == 0) {
            KeyState.refresh();
            if (KeyState.getTopHeight() > 25) {
                KeyState.setTopSize(KeyState.getTopWidth(), 23);
            }
            if (KeyState.getBottomHeight() > 25) {
                KeyState.setBottomSize(KeyState.getBottomWidth(), 23);
            }
        }
        owner.refresh();
    }
}
