package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// Plays the game's sounds: the end-of-match tune, the goal and the save clips
public final class EventTracker {

    public static final int IDLE = 0;
    public static final int GOAL = 1;
    public static final int SAVE = 2;
    private static final String[] CLIPS = {"/idle.mid", "/goal.mid", "/save.mid"};
    /**
     * One player per clip, indexed by IDLE, GOAL and SAVE. The array is static, so every
     * EventTracker and the static stop share the same slots.
     */
    private static Player[] players = new Player[CLIPS.length];

    public EventTracker(SettingsCanvas owner) {
    }

    // plays a clip loops times, -1 loops it until it is stopped
    public final void play(int clip, int loops) {
        // Closes the player left from this clip's last play first, so a replay starts from the
        // beginning and one clip never holds two open players.
        stop(clip);
        try {
            players[clip] = Manager.createPlayer(getClass().getResourceAsStream(CLIPS[clip]), "audio/midi");
            players[clip].setLoopCount(loops);
            players[clip].start();
        } catch (Exception e) {
            System.out.println("IN EventTracker=" + e);
        }
    }

    // stops a clip and releases its player
    public static void stop(int clip) {
        try {
            if (players[clip] != null) {
                players[clip].stop();
                players[clip].close();
                players[clip] = null;
            }
        } catch (Exception e) {
            System.out.println("IN EventTracker=" + e);
        }
    }
}
