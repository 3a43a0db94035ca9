/*
 * Plays penalty shoot-outs through Phone, timing key presses by reading the match's private fields
 * with reflection. The helpers wait for a state, press, then wait until that team's shot count
 * grows, so each one returns only after its shot is settled. The tests cover a full match that
 * goes to sudden death, the pause dialog, and which EventTracker clips play with sound on and with
 * sound off.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Test;

public class MatchTest {

    private GameCanvas game;

    private int num(String field) throws Exception {
        // Unboxes an int field of the current match.
        return ((Integer) Phone.get(game, field)).intValue();
    }

    private boolean flag(String field) throws Exception {
        return ((Boolean) Phone.get(game, field)).booleanValue();
    }

    private String result(int team, int shot) throws Exception {
        // Result text of one shot, counted from 0, for team 1 or 2, such as Goal, Save or Loss.
        return ((String[]) Phone.get(game, "team" + team + "Results"))[shot];
    }

    private void startMatch() throws Exception {
        // From the main menu: Start, pick the first team, move right, pick the second, which
        // leaves the match screen current.
        Phone.choose("Start");
        Phone.press(Phone.SELECT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.SELECT);
        game = (GameCanvas) Phone.current();
    }

    // Team 1 shoots: select once the aim, sweeping right, and the keeper stand where asked, select again in the
    // power bar's middle range
    private void shoot(final int aimFrom, final int aimTo, final int keeperFrom, final int keeperTo) throws Exception {
        // Saved before any press so the last wait can tell when this kick has been counted.
        final int shots = num("team1ShotCount");
        // All six values are read in the same poll, but they keep moving during the 20 ms between
        // polls, so the press lands close to these ranges rather than exactly in them.
        Phone.waitFor(() -> game.isPlayer1Turn && !flag("scrollingLeft") && num("scrollOffset") >= aimFrom
                && num("scrollOffset") <= aimTo && num("keeperX") >= keeperFrom && num("keeperX") <= keeperTo, 30000);
        Phone.press(Phone.SELECT);
        // The power bar's y must drop to 208 or less before the second press fixes the power.
        Phone.waitFor(() -> num("barY") <= 208, 5000);
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> num("team1ShotCount") > shots, 10000);
    }

    // Team 1 shoots at once: the aim is far left, the ball goes wide
    private void miss() throws Exception {
        final int shots = num("team1ShotCount");
        // Presses twice as soon as the aim has moved off 0, without waiting for the power bar.
        Phone.waitFor(() -> game.isPlayer1Turn && num("scrollOffset") > 0, 10000);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.SELECT);
        Phone.waitFor(() -> num("team1ShotCount") > shots, 10000);
    }

    // the computer shoots as Team 2's keeper dives left from the left of the goal
    private void diveLeft() throws Exception {
        final int shots = num("team2ShotCount");
        // A keeperX of at most 80 counts as the left of the goal here; LEFT then makes the keeper
        // dive.
        Phone.waitFor(() -> game.isPlayer2Turn && num("keeperX") <= 80, 10000);
        Phone.press(Phone.LEFT);
        Phone.waitFor(() -> num("team2ShotCount") > shots, 10000);
    }

    @Test
    public void aShootOutCountsGoalsAndSavesAndEndsWithTheWinner() throws Exception {
        Phone.start();
        startMatch();
        // An aim of 130 to 140 with the keeper at 76 to 110 gives a goal; 90 to 100 with the
        // keeper at 90 to 110 gives a save.
        shoot(130, 140, 76, 110);
        assertEquals("Goal", result(1, 0));
        diveLeft();
        assertEquals("Goal", result(2, 0));
        shoot(90, 100, 90, 110);
        assertEquals("Save", result(1, 1));
        // Shots 2, 3 and 4: Team 2 shoots, then Team 1 misses, so Team 1 ends with a single goal.
        for (int shot = 2; shot < 5; shot++) {
            diveLeft();
            miss();
            assertEquals("Loss", result(1, shot));
        }
        diveLeft();
        // After Team 2's fifth shot, the test expects suddenDeath to be set, Team 1 to have one
        // goal, Team 2 to have more, and Black to be named winner before the menu returns.
        Phone.waitFor(() -> flag("suddenDeath"), 10000);
        assertEquals(1, num("team1TotalGoals"));
        assertTrue(num("team2TotalGoals") > 1);
        Phone.waitFor(() -> Phone.paint().contains("Winner: Black"), 5000);
        Phone.waitFor(() -> Phone.current() instanceof MainMenuCanvas, 15000);
    }

    @Test
    public void pauseAsksBeforeGoingBackToTheMenu() throws Exception {
        Phone.start();
        startMatch();
        Phone.press(Phone.RIGHT_SOFT);
        // paused is a public field of the match, read directly.
        assertTrue(game.paused);
        assertTrue(Phone.paint().contains("Do you want to go back to Menu?\nYes\nFree App !\nRemove Ads\nNo\n"));
        // DOWN three times moves from Yes past the two ad items to No; SELECT on No resumes the
        // match.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.SELECT);
        assertFalse(game.paused);
        final int bar = num("barY");
        // The power bar moving again shows the match has resumed.
        Phone.waitFor(() -> num("barY") != bar, 2000);

        Phone.press(Phone.RIGHT_SOFT);
        // UP three times goes back to Yes, which leaves for the menu.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.UP);
        }
        Phone.press(Phone.SELECT);
        assertTrue(Phone.current() instanceof MainMenuCanvas);

        startMatch();
        assertFalse(game.paused);
        Phone.press(Phone.RIGHT_SOFT);
        // LEFT_SOFT in the pause dialog also leaves for the menu.
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }

    private static Player[] players() throws Exception {
        // EventTracker's static array with one player per clip; a slot is null while its clip is
        // stopped.
        return (Player[]) Phone.get(EventTracker.class, "players");
    }

    private static boolean playing(int clip) throws Exception {
        // True only when the clip's player exists and is in the STARTED state.
        return players()[clip] != null && players()[clip].getState() == Player.STARTED;
    }

    @Test
    public void soundsPlayOnGoalsSavesAndTheEndOnlyWithSoundOn() throws Exception {
        Phone.start();
        startMatch();
        // the last sudden-death round, as after four level ones
        for (String round : new String[] {"suddenDeath", "round3Active", "round4Active", "round5Active"}) {
            Phone.set(game, round, true);
        }
        shoot(130, 140, 76, 110);
        // With sound on, a goal starts the GOAL clip.
        Phone.waitFor(() -> playing(EventTracker.GOAL), 2000);
        // Kept so the test can check at the end that this player was closed.
        Player goal = players()[EventTracker.GOAL];
        diveLeft();
        // The left dive saves the computer's kick, which is recorded as Loss for Team 2 and starts
        // the SAVE clip.
        assertEquals("Loss", Phone.get(game, "team2LastResult"));
        Phone.waitFor(() -> playing(EventTracker.SAVE), 2000);
        // This shot ends the match, which starts the IDLE clip.
        Phone.waitFor(() -> flag("matchOver") && playing(EventTracker.IDLE), 10000);
        Phone.waitFor(() -> Phone.current() instanceof MainMenuCanvas, 15000);
        // Back at the menu, the end-of-match clip is no longer playing.
        assertFalse(playing(EventTracker.IDLE));
        assertEquals(Player.CLOSED, goal.getState());

        // SELECT on the first Settings item turns sound off; RIGHT_SOFT goes back to the menu.
        Phone.choose("Settings");
        Phone.press(Phone.SELECT);
        Phone.press(Phone.RIGHT_SOFT);
        try {
            startMatch();
            // A copy of the player slots, compared element by element after a shot: with sound
            // off, the array must stay the same.
            Player[] before = players().clone();
            miss();
            Phone.waitFor(() -> game.isPlayer2Turn && !flag("shotInProgress"), 10000);
            assertTrue(Arrays.equals(before, players()));
            Phone.press(Phone.RIGHT_SOFT);
            Phone.press(Phone.LEFT_SOFT);
        } finally {
            // Turns sound back on even if an assertion failed, because the setting stays in the
            // record store and later tests expect Sound: On.
            Phone.choose("Settings");
            Phone.press(Phone.SELECT);
            Phone.press(Phone.RIGHT_SOFT);
        }
    }
}
