package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.UserInterface;

public class TeamSelectTest {

    /**
     * Kit colours searched for anywhere in the last painted screen.
     */
    private static final int PURPLE = 0x800080, SHINY_BLUE = 0x66CCFF;

    @Test
    public void picksTwoDifferentColoursAndStartsTheMatchInTheirKits() throws Exception {
        Phone.start();
        Phone.choose("Start");
        assertTrue(Phone.current() instanceof TeamSelectCanvas);
        // The first SELECT picks Team 1; SELECT again on the same icon picks the same colour and
        // is refused.
        Phone.press(Phone.SELECT);
        assertTrue(Phone.paint().contains("Press 1 for reselection"));
        Phone.press(Phone.SELECT);
        assertTrue(Phone.paint().contains("Please select different Teams"));
        assertTrue(Phone.current() instanceof TeamSelectCanvas);
        // A third SELECT clears the message.
        Phone.press(Phone.SELECT);
        assertFalse(Phone.paint().contains("Please select different Teams"));

        // Key code 49 is the 1 key, which asks for reselection.
        Phone.press(49);
        assertTrue(Phone.paint().contains("?????"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Phone.current() instanceof MainMenuCanvas);

        Phone.choose("Start");
        // DOWN and SELECT pick one colour, then DOWN and RIGHT twice move to another before the
        // second SELECT; the match must then show Purple and both kit colours.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.SELECT);
        assertTrue(Phone.current() instanceof GameCanvas);
        assertTrue(Phone.paint().contains("Purple"));
        assertTrue(Phone.shows(PURPLE));
        assertTrue(Phone.shows(SHINY_BLUE));

        // RIGHT_SOFT pauses the match, and SELECT on the first dialog item returns to the menu.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.SELECT);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }

    @Test
    public void leftAndRightWrapOverTheIconsWhenNoBannerCame() throws Exception {
        Phone.start();
        Phone.choose("Start");
        try {
            // With both banners absent, LEFT wraps to Yellow and RIGHT wraps back to Blue.
            Phone.set(UserInterface.class, "topAd", false);
            Phone.set(UserInterface.class, "bottomAd", false);
            Phone.press(Phone.LEFT);
            assertTrue(Phone.paint().contains("Yellow"));
            Phone.press(Phone.RIGHT);
            assertTrue(Phone.paint().contains("Blue"));
        } finally {
            Phone.set(UserInterface.class, "topAd", true);
            Phone.set(UserInterface.class, "bottomAd", true);
            Phone.press(Phone.RIGHT_SOFT);
        }
    }
}
