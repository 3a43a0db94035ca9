/*
 * Shows a two-row settings menu that toggles sound and vibration, saves each change through
 * FeatureFlags and returns to the owning MainMenuCanvas on the right softkey. Each toggle writes
 * to the store and then reloads from it, so the static soundOn/vibrationOn fields and the row
 * labels reflect what loadFlags reads back. While ads are active, a one-second SettingsTickTask
 * timer runs while the canvas is shown, and onTimerTick refreshes the ads. In that mode keyPressed
 * also moves the selection past the two rows to 2 and 3, which focus the bottom and top ads
 * through UserInterface.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.UserInterface;

public final class SettingsCanvas extends Canvas {

    /**
     * Created in showNotify and cancelled in hideNotify, but each of those acts only while ads are
     * active.
     */
    private Timer timer;
    private MainMenuCanvas owner;
    private int width, height;
    /**
     * Row 0 is sound and row 1 is vibration. In ads mode the value can also be 2 (bottom ad) or 3
     * (top ad). paint draws no row for these values.
     */
    private int selectedItem = 0;
    /**
     * Vertical step between menu rows, set once in the constructor from the selected bar image.
     */
    private int itemHeight = 0;
    /**
     * Static copies of the stored flags, refreshed by every loadSettings call, so other classes
     * can read them without a reference to this canvas.
     */
    public static boolean soundOn = true;
    public static boolean vibrationOn = true;
    private String[] labels;
    private FeatureFlags settingsStore;
    public EventTracker soundPlayer;
    /**
     * firstItem and lastItem bound the wrap-around of the selection when ads are off. They are set
     * to 0 and to the last index of soundVibrationOnItems.
     */
    private int firstItem = 0;
    private int lastItem = 0;
    private int frameIndex = 0;
    private int lastIndexCopy = 0;
    private boolean landscapeMode = false;
    private int ticks; // counts timer ticks for the ad blink cycle

    public SettingsCanvas(MainMenuCanvas owner) {
        this.owner = owner;
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        // Five pixels of gap are added below each bar. For example, a 30-pixel bar gives rows 35
        // pixels apart.
        itemHeight = ImageLoader.menuBarSelected.getHeight() + 5;
        settingsStore = new FeatureFlags(this);
        soundPlayer = new EventTracker(this);
        // Must follow the creation of settingsStore, because loadSettings calls loadFlags on it.
        loadSettings();
        frameIndex = 0;
        firstItem = 0;
        lastItem = lastIndexCopy = GameStringTables.soundVibrationOnItems.length - 1;
    }

    public final void hideNotify() {
        // The timer is cancelled only while ads are active, which mirrors showNotify creating it
        // only then.
        if (UserInterface.isAdsActive()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public final void showNotify() {
        if (UserInterface.isAdsActive()) {
            // restart the timer
            if (timer == null) {
                timer = new Timer();
                // The first tick comes after 100 ms and then one every second. The timer is
                // created only if none exists, so repeated showNotify calls do not stack tasks.
                timer.schedule(new SettingsTickTask(this), 100L, 1000L);
            }
        }

    }

    /**
     * Reads the stored flags into the statics and then rebuilds the labels. Entry 0 takes the
     * sound text and entry 1 the vibration text, each from the on table or the off table according
     * to its flag.
     */
    private void loadSettings() {
        settingsStore.loadFlags();
        soundOn = FeatureFlags.soundOn;
        vibrationOn = FeatureFlags.vibrationOn;
        labels = new String[GameStringTables.soundVibrationOnItems.length];
        if (soundOn) {
            labels[0] = GameStringTables.soundVibrationOnItems[0];
        } else {
            labels[0] = GameStringTables.soundVibrationOffItems[0];
        }
        if (vibrationOn) {
            labels[1] = GameStringTables.soundVibrationOnItems[1];
        } else {
            labels[1] = GameStringTables.soundVibrationOffItems[1];
        }
    }

    /**
     * Landscape is set only when the width is not 240 and the height is not 320. Portrait is
     * restored only at exactly 240x320. Any other size leaves the mode unchanged.
     */
    public final void sizeChanged(int x, int y) {
        if (getWidth() != 240 && getHeight() != 320) {
            landscapeMode = true;

        }
        else if (getWidth() == 240 && getHeight() == 320) {
            landscapeMode = false;
        }
    }

    public final void paint(Graphics graphics) {
        // In landscape, only a centred red notice is drawn, starting a third of the way down with
        // one small-font line per entry.
        if (landscapeMode) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setFont(MainMenuCanvas.smallFont);
            graphics.setColor(255, 0, 0);
            String messageLines[] = {"This application does not", " support Landscape mode.", "Please shift your device.", "to Portrait mode."};
            int lineOffset = 0;
            for (int index = 0; index < messageLines.length; index++) {
                graphics.drawString(messageLines[index], getWidth() / 2, (getHeight() / 3) + lineOffset, Graphics.TOP | Graphics.HCENTER);
                lineOffset += MainMenuCanvas.smallFont.getHeight();
            }
        } else {
            graphics.setFont(MainMenuCanvas.smallFont);
            graphics.setColor(255, 255, 255);
            // Uses the width and height captured in the constructor, not the current canvas size.
            graphics.fillRect(0, 0, width, height);
            graphics.drawImage(ImageLoader.soccerLogo, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Header
            graphics.setColor(51, 51, 70);
            graphics.fillRect(0, 0, width, MainMenuCanvas.boldFont.getHeight());
            // Draw "Settings"
            graphics.setColor(255, 255, 255);
            graphics.setFont(MainMenuCanvas.boldFont);
            graphics.drawString("Settings", width / 2, 0, Graphics.TOP | Graphics.HCENTER);
            // Row i is drawn at height/3 + itemHeight*(i+1). For example, with height 320 and
            // itemHeight 35, row 0 sits at 141 and row 1 at 176, with text 4 pixels lower.
            for (int index = 0; index < GameStringTables.soundVibrationOnItems.length; index++) {
                // The selected row gets the highlighted bar and bold blue text. The other rows use
                // the normal bar and small black text.
                if (index == selectedItem) {
                    graphics.drawImage(ImageLoader.menuBarSelected, width / 2, (height / 3) + itemHeight * (index + 1), Graphics.TOP | Graphics.HCENTER);
                    graphics.setColor(0, 0, 255);
                    graphics.setFont(MainMenuCanvas.boldFont);
                    graphics.drawString(labels[index], width / 2, (height / 3) + itemHeight * (index + 1) + 4, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawImage(ImageLoader.menuBarNormal, width / 2, (height / 3) + itemHeight * (index + 1), Graphics.TOP | Graphics.HCENTER);
                    graphics.setColor(0);
                    graphics.setFont(MainMenuCanvas.smallFont);
                    graphics.drawString(labels[index], width / 2, (height / 3) + itemHeight * (index + 1) + 4, Graphics.TOP | Graphics.HCENTER);
                }
            }
            // Footer
            graphics.setColor(51, 51, 70);
            graphics.fillRect(0, height - MainMenuCanvas.boldFont.getHeight(), width, MainMenuCanvas.boldFont.getHeight());
            // Draw softkey Labels
            graphics.setColor(255, 255, 255);
            graphics.setFont(MainMenuCanvas.smallFont);
            graphics.drawString("Select", 0, height,
                    Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawString("Back", width, height,
                    Graphics.BOTTOM | Graphics.RIGHT);

            // The ads are drawn just above the footer, one and a half small-font lines up. A
            // 14-pixel font, for example, gives 14 + 7 = 21 pixels above the bottom.
            if (UserInterface.isAdsActive()) {
                int frameHeight = MainMenuCanvas.smallFont.getHeight() + (MainMenuCanvas.smallFont.getHeight() / 2);
                ScreenPainter.paintAds(graphics, width, height - frameHeight);
            }
        }
    }

    /**
     * Every key except the three select keys first clears both ad-focus flags. An ad stays focused
     * after a press only if a branch below sets its flag again.
     */
    public final void keyPressed(int sKey) {
        // any key other than the select keys clears the ad focus
        if (sKey != -5 && sKey != 53 && sKey != -6) {
            UserInterface.setTopAdFocused(false);
            UserInterface.setBottomAdFocused(false);
        }
        switch (sKey) {
            // Leaving resets the selection and the ScreenPainter end flags, then shows the menu
            // and switches the display back to the owner.
            case -7:// Softkey Right
                selectedItem = 0;
                ScreenPainter.firstItemSelected = false;
                ScreenPainter.lastItemSelected = false;
                MainMenuCanvas.showMenu();
                owner.host.midlet.setCurrentDisplay(owner);
                break;
            case -6:// Softkey left
            case -5:// Center
            case 53:
                // The flag is flipped, saved and then reloaded, so both the labels and the statics
                // come from the store. Selections 2 and 3 toggle nothing.
                if (selectedItem == 0) {
                    if (soundOn) {
                        soundOn = false;
                    } else if (!soundOn) {
                        soundOn = true;
                    }
                    settingsStore.saveFlags(soundOn, vibrationOn);
                    loadSettings();
                } else if (selectedItem == 1) {
                    if (vibrationOn) {
                        vibrationOn = false;
                    } else if (!vibrationOn) {
                        vibrationOn = true;
                    }
                    settingsStore.saveFlags(soundOn, vibrationOn);
                    loadSettings();
                }
                // The select keys keep the focus flags, so pressing them while an ad is focused
                // opens that ad.
                if (UserInterface.isAdsActive()) {
                    if (UserInterface.isTopAdFocused()) {
                        UserInterface.openTopAd();
                    } else if (UserInterface.isBottomAdFocused()) {
                        UserInterface.openBottomAd();
                    }
                }
                break;
            case -2:
            case 56:
                // Traced with both ads present: 1 moves to 2 and focuses the bottom ad, 2 moves to
                // 3 and focuses the top ad, and 3 moves to 4, which becomes 0. Without a bottom
                // ad, 1 moves to 3 if a top ad exists and otherwise to 0.
                selectedItem++;
                if (UserInterface.isAdsActive()) {
                    if (selectedItem >= 2 && (!UserInterface.hasBottomAd() || selectedItem != 2)) {
                        if (!UserInterface.hasBottomAd() && selectedItem == 2) {
                            if (UserInterface.hasTopAd()) {
                                selectedItem = 3;
                            } else {
                                selectedItem = 0;
                            }
                        } else if (UserInterface.hasTopAd() && selectedItem == 3) {
                            selectedItem = 3;
                        } else {
                            selectedItem = 0;
                        }
                    }
                    if (selectedItem == 3) // Top Ads
                    {
                        if (UserInterface.hasTopAd() && !UserInterface.isTopAdFocused()) {
                            UserInterface.setTopAdFocused(true);
                            UserInterface.setBottomAdFocused(false);
                        }
                    } else if (selectedItem == 2)// Bottom Ads
                    {
                        if (UserInterface.hasBottomAd() && !UserInterface.isBottomAdFocused()) {
                            UserInterface.setTopAdFocused(false);
                            UserInterface.setBottomAdFocused(true);
                        }
                    }
                    System.out.println("-------this.selectedItem--///"
                            + selectedItem);
                } else {
                    // Without ads, stepping past lastItem wraps to firstItem.
                    if (selectedItem > lastItem) {
                        selectedItem = firstItem;
                        if (selectedItem == firstItem) {
                            ScreenPainter.firstItemSelected = true;
                            ScreenPainter.lastItemSelected = false;
                        }
                    }
                }
                break;
            case -1:
            case 50:
                // Traced: from 0, the value -1 becomes 3 if a top ad exists, otherwise 2 if a
                // bottom ad exists, otherwise 1. From 3, the value 2 is kept only if a bottom ad
                // exists and otherwise becomes 1.
                selectedItem--;
                if (UserInterface.isAdsActive()) {
                    if (selectedItem < 0) {
                        if (UserInterface.hasTopAd() && selectedItem == -1) {
                            selectedItem = 3;
                        } else if (UserInterface.hasBottomAd()) {
                            selectedItem = 2;
                        } else {
                            selectedItem = 1;
                        }
                    } else if (selectedItem == 2 && !UserInterface.hasBottomAd()) {
                        selectedItem = 1;
                    }
                    if (selectedItem == 3) // Top Ads
                    {
                        if (UserInterface.hasTopAd() && !UserInterface.isBottomAdFocused()) {
                            UserInterface.setTopAdFocused(true);
                            UserInterface.setBottomAdFocused(false);
                        }
                    } else if (selectedItem == 2)// Bottom Ads
                    {
                        if (UserInterface.hasBottomAd() && !UserInterface.isBottomAdFocused()) {
                            UserInterface.setTopAdFocused(false);
                            UserInterface.setBottomAdFocused(true);
                        }
                    }
                } else {
                    // Without ads, stepping below firstItem wraps to lastItem.
                    if (selectedItem < firstItem) {
                        if (selectedItem == lastItem) {
                            ScreenPainter.lastItemSelected = true;
                            ScreenPainter.firstItemSelected = false;
                        }
                        selectedItem = lastItem;

                    }
                }
                break;
            default:
                break;
        }
        // The ScreenPainter end flags are recomputed from the final selection after every key,
        // overriding any flags set above. Ad positions beyond lastItem leave both flags false.
        if (selectedItem == firstItem) {
            ScreenPainter.firstItemSelected = true;
        } else {
            ScreenPainter.firstItemSelected = false;
        }
        if (selectedItem == lastItem) {
            ScreenPainter.lastItemSelected = true;
        } else {
            ScreenPainter.lastItemSelected = false;
        }
        repaint();
    }

    /**
     * ticks counts timer calls. The ads update when ticks is a multiple of getAdsUpdateTime; with
     * a value of 5, for example, that happens at ticks 5, 10 and 15. A return of 0 would make the
     * modulo throw ArithmeticException.
     */
    public final void onTimerTick() {
        ticks++;
        // advance the ad blink cycle
        if (ticks % UserInterface.getAdsUpdateTime() == 0) {
            UserInterface.updateAds();
            // After an update, a top ad taller than 25 is clamped to 25 pixels, and the bottom ad
            // is set to 22 pixels at the same width.
            if (UserInterface.getTopAdHeight() > 25) {
                UserInterface.setBottomAdSize(UserInterface.getTopAdWidth(), 22);
                UserInterface.setTopAdSize(UserInterface.getTopAdWidth(), 25);
            }
        }
        repaint();
    }
}
