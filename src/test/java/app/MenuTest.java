package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.UserInterface;

public class MenuTest {

    private static final int FOCUSED_AD = 0xFFCC00;

    @Test
    public void eachOfTheFourMenusOpensWhatItsItemsName() throws Exception {
        // Pairs of freeApp and removeAds, covering all four combinations.
        boolean[][] offers = {{true, true}, {false, true}, {true, false}, {false, false}};
        try {
            for (boolean[] offer : offers) {
                Phone.start();
                Phone.set(UserInterface.class, "freeApp", offer[0]);
                Phone.set(UserInterface.class, "removeAds", offer[1]);
                // showMenu runs after the switches change, so the drawn items follow them.
                Phone.onEventThread(MainMenuCanvas::showMenu);
                // For example, {false, true} expects Start, Settings, Remove Ads, Help, About,
                // Exit.
                String items = "Start\nSettings\n" + (offer[0] ? "App Power !\n" : "")
                        + (offer[1] ? "Remove Ads\n" : "") + "Help\nAbout\nExit\n";
                assertTrue(Phone.paint().contains(items));

                Phone.choose("Start");
                assertTrue(Phone.current() instanceof TeamSelectCanvas);
                Phone.press(Phone.RIGHT_SOFT);
                Phone.choose("Settings");
                assertTrue(Phone.current() instanceof SettingsCanvas);
                Phone.press(Phone.RIGHT_SOFT);
                if (offer[0]) {
                    assertTrue(Phone.printed(() -> Phone.choose("App Power !")).contains("free app offer opened"));
                    assertTrue(Phone.current() instanceof MainMenuCanvas);
                }
                if (offer[1]) {
                    Phone.choose("Remove Ads");
                    assertTrue(dismissAlert().contains("not removed"));
                    assertTrue(UserInterface.isAdsActive());
                }
                Phone.choose("Help");
                assertTrue(Phone.current() instanceof HelpCanvas);
                Phone.press(Phone.RIGHT_SOFT);
                Phone.choose("About");
                assertTrue(dismissAlert().contains("Doggie Free Kick"));

                // Exit shows a screen from outside package app, and any key there ends the MIDlet,
                // so the next loop's Phone.start launches it again.
                Phone.choose("Exit");
                Displayable exitScreen = Phone.current();
                assertFalse(exitScreen.getClass().getName().startsWith("app."));
                Phone.press(Phone.SELECT);
                assertFalse(MIDletBridge.getCurrentMIDlet() instanceof StartMidlet);
            }
        } finally {
            Phone.set(UserInterface.class, "freeApp", true);
            Phone.set(UserInterface.class, "removeAds", true);
        }
    }

    // shows the alert over the menu, then dismisses it back to the menu
    private static String dismissAlert() throws Exception {
        // Dismisses the alert through the display's command handling, the same path the host's
        // Done key takes.
        final Alert alert = (Alert) Phone.current();
        Phone.onEventThread(() -> MIDletBridge.getMIDletAccess().getDisplayAccess()
                .commandAction(Alert.DISMISS_COMMAND, alert));
        // Display.setCurrent(alert, next) returns to the screen that was current before the alert,
        // here the menu.
        Phone.waitFor(() -> Phone.current() instanceof MainMenuCanvas, 2000);
        return alert.getString();
    }

    @Test
    public void bannersTakeTheFocusPastBothEndsOfTheMenuAndRefresh() throws Exception {
        Phone.start();
        // With firstShow set again, the test expects the top banner to be focused the first time
        // the menu paints.
        Phone.set(MainMenuCanvas.class, "firstShow", true);
        Phone.onEventThread(MainMenuCanvas::showMenu);
        Phone.paint();
        assertEquals(FOCUSED_AD, Phone.pixel(120, 10));

        // DOWN moves the focus from the top banner onto the items, and UP moves it back.
        Phone.press(Phone.DOWN);
        Phone.paint();
        assertTrue(Phone.pixel(120, 10) != FOCUSED_AD);
        Phone.press(Phone.UP);
        Phone.paint();
        assertEquals(FOCUSED_AD, Phone.pixel(120, 10));
        assertTrue(Phone.printed(() -> Phone.press(Phone.SELECT)).contains("top ad"));

        Phone.onEventThread(MainMenuCanvas::showMenu);
        // One DOWN per item, starting from the first, goes past the last item onto the bottom
        // banner.
        for (int i = 0; i < GameStringTables.mainMenuItems.length; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.paint();
        assertEquals(FOCUSED_AD, Phone.pixel(120, 300));
        assertTrue(Phone.printed(() -> Phone.press(Phone.SELECT)).contains("bottom ad"));

        String before = Phone.paint();
        Phone.waitFor(() -> !Phone.paint().equals(before), 7000);

        try {
            // With ads off, the same presses wrap the selection round to index 0.
            Phone.set(UserInterface.class, "adsActive", false);
            Phone.onEventThread(MainMenuCanvas::showMenu);
            for (int i = 0; i < GameStringTables.mainMenuItems.length; i++) {
                Phone.press(Phone.DOWN);
            }
            assertEquals(0, Phone.get(Phone.get(MainMenuCanvas.class, "menu"), "selected"));
        } finally {
            Phone.set(UserInterface.class, "adsActive", true);
            Phone.onEventThread(MainMenuCanvas::showMenu);
        }
    }
}
