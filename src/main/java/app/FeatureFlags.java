/*
 * Persists the Sound and Vibration switches as one two-byte record, byte 0 for sound and byte 1
 * for vibration, 1 meaning on and 0 off, and loads them back into the static fields other code
 * reads. loadFlags keeps the defaults (both on) while the store has no record; saveFlags replaces
 * record 1 or adds the first record.
 */
package app;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Keeps the two Settings options (Sound, Vibration) in a record store
public final class FeatureFlags {

    private static final String STORE_NAME = "DoggieSettings";
    /**
     * Read by other code; stays true until loadFlags finds a saved record.
     */
    public static boolean soundOn = true;
    public static boolean vibrationOn = true;

    public FeatureFlags(SettingsCanvas owner) {
    }

    public final void loadFlags() {
        try {
            // Passing true creates the store on first run, so a fresh install reaches the count
            // check with zero records and keeps the defaults.
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                // Reads the first record, the one saveFlags adds to an empty store.
                byte[] data = store.getRecord(1);
                soundOn = data[0] == 1;
                vibrationOn = data[1] == 1;
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("IN FeatureFlags=" + e);
        }
    }

    /**
     * The parameters shadow the static fields, which this method leaves unchanged; only the store
     * is written.
     */
    public final void saveFlags(boolean soundOn, boolean vibrationOn) {
        byte[] data = {(byte) (soundOn ? 1 : 0), (byte) (vibrationOn ? 1 : 0)};
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("IN FeatureFlags=" + e);
        }
    }
}
