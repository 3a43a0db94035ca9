/*
 * Checks that the splash ends on the main menu with its full item list. Each screen tried (menu,
 * team select, settings, help and the match) must show a portrait-only warning when the emulated
 * display becomes 320 by 240 and drop it again at 240 by 320. The display is resized on the host's
 * event thread, and the current screen is told through sizeChanged.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class StartTest {

    /**
     * Two drawn lines; the leading space on the second is part of the expected text.
     */
    private static final String WARNING = "This application does not\n support Landscape mode.\n";

    @Test
    public void splashEndsOnTheMainMenuWithItsItems() throws Exception {
        Phone.start();
        assertTrue(Phone.paint().contains("Doggie Free Kick\nStart\nSettings\nApp Power !\nRemove Ads\nHelp\nAbout\nExit\n"));
    }

    // turns the emulated display as MicroEmulator's Resize does
    private static void resize(final int width, final int height) throws Exception {
        final DeviceDisplayImpl display = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        Phone.onEventThread(() -> {
            display.setDisplayRectangle(new Rectangle(0, 0, width, height));
            MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
        });
    }

    private static void showsWarningOnlyInLandscape() throws Exception {
        try {
            resize(320, 240);
            assertTrue(Phone.paint().contains(WARNING));
        } finally {
            // Restoring portrait in finally keeps later tests on the 240x320 layout even if the
            // assertion fails.
            resize(240, 320);
        }
        assertFalse(Phone.paint().contains(WARNING));
    }

    @Test
    public void everyScreenAsksForPortraitMode() throws Exception {
        Phone.start();
        showsWarningOnlyInLandscape();
        String[] items = {"Start", "Settings", "Help"};
        for (int i = 0; i < items.length; i++) {
            Phone.choose(items[i]);
            showsWarningOnlyInLandscape();
            Phone.press(Phone.RIGHT_SOFT);
        }
        // Start, pick a team, move right, pick the second to reach the match; LEFT_SOFT there
        // leaves straight to the menu.
        Phone.choose("Start");
        Phone.press(Phone.SELECT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.SELECT);
        showsWarningOnlyInLandscape();
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }
}
