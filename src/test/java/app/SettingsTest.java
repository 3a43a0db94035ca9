/*
 * Toggles Sound and Vibration through the Settings screen and checks the drawn labels, the two
 * bytes saved in the record store, and that loadFlags reads them back. It then turns both on again
 * and returns to the menu.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest {

    /**
     * Opens without creating, so this throws if nothing was saved; record 1 holds the sound byte,
     * then the vibration byte.
     */
    private static byte[] saved() throws Exception {
        RecordStore store = RecordStore.openRecordStore("DoggieSettings", false);
        try {
            return store.getRecord(1);
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void togglesSoundAndVibrationAndKeepsTheChoice() throws Exception {
        Phone.start();
        Phone.choose("Settings");
        assertTrue(Phone.paint().contains("Sound: On\nVibration: On\n"));
        // SELECT toggles the focused option; DOWN moves to Vibration.
        Phone.press(Phone.SELECT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertTrue(Phone.paint().contains("Sound: Off\nVibration: Off\n"));
        assertArrayEquals(new byte[] {0, 0}, saved());

        // Set to the opposite of the saved values, so the only thing that can turn them off is
        // loadFlags.
        FeatureFlags.soundOn = true;
        FeatureFlags.vibrationOn = true;
        new FeatureFlags(null).loadFlags();
        assertFalse(FeatureFlags.soundOn || FeatureFlags.vibrationOn);

        Phone.press(Phone.SELECT);
        Phone.press(Phone.UP);
        Phone.press(Phone.SELECT);
        assertTrue(Phone.paint().contains("Sound: On\nVibration: On\n"));
        assertArrayEquals(new byte[] {1, 1}, saved());
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }
}
