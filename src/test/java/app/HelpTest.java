/*
 * Opens Help and checks how its text is laid out and scrolled. The text starts with the Goal Kick
 * lines and contains LAST_LINE. No drawn line is wider than the 240-pixel screen in the small
 * font. UP and DOWN move the first drawn line between the top and LAST_LINE, stopping at both
 * ends. Leaving and reopening Help starts again from the top.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {

    private static final String LAST_LINE = "Press 4 or 6 to Dive in LEFT side or RIGHT Side";

    private static String firstLine() throws Exception {
        // Phone.paint() gives each drawString its own line, so this is the line drawn first.
        return Phone.paint().split("\n")[0];
    }

    @Test
    public void helpIsWrappedToTheScreenAndScrollsBetweenItsEnds() throws Exception {
        Phone.start();
        Phone.choose("Help");
        String text = Phone.paint();
        assertTrue(text.startsWith("Goal Kick:\n\nChoose Power with 5 or Center D-PAD.\n"));
        assertTrue(text.contains("\n" + LAST_LINE + "\n"));
        for (String line : text.split("\n")) {
            assertTrue(line, MainMenuCanvas.smallFont.stringWidth(line) <= 240);
        }

        Phone.press(Phone.UP);
        assertEquals("Goal Kick:", firstLine());
        Phone.press(Phone.DOWN);
        assertNotEquals("Goal Kick:", firstLine());
        Phone.press(Phone.UP);
        assertEquals("Goal Kick:", firstLine());
        // Thirty presses go past the end of the text, so the view rests there with LAST_LINE drawn
        // first.
        for (int i = 0; i < 30; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(LAST_LINE, firstLine());

        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        Phone.choose("Help");
        assertEquals("Goal Kick:", firstLine());
        Phone.press(Phone.RIGHT_SOFT);
    }
}
