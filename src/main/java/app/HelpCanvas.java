/*
 * Full-screen help page. setHelpText wraps the help text in a KickState sized to the space left
 * above the ads and the Back label, and it must run before the first portrait paint or key press,
 * since both use helpText. showNotify schedules a HelpTickTask every second and hideNotify cancels
 * it. keyPressed passes each key to the text, moves focus between the top and bottom ads, opens
 * the focused ad, and returns to the main menu on -7. The static helpShown flag tells
 * ScreenPainter.paintAds to keep the bottom text line free.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.UserInterface;

public final class HelpCanvas extends Canvas {

    /**
     * Counts tick calls; the ads update when this count is a multiple of the ads update time.
     */
    private int frameCount;
    private MainMenuCanvas controller;
    private KickState helpText;
    private Timer timer;
    private int screenHeight;
    /**
     * Only the first showNotify focuses the top ad; later returns to this screen keep the current
     * focus.
     */
    private boolean firstShow = true;
    /**
     * Static: set on each portrait paint and cleared on key -7, and read by ScreenPainter.paintAds
     * to place the ad area above a line of text.
     */
    public static boolean helpShown = false;
    private boolean landscape = false;

    public HelpCanvas(MainMenuCanvas owner) {
        controller = owner;
        this.setFullScreenMode(true);
        // Read once after full-screen mode is set, so setHelpText sizes real help text against the
        // full-screen height.
        screenHeight = this.getHeight();
    }

    /**
     * Cancels and drops the timer so no ticks run while hidden; nulling it lets showNotify build a
     * new one, since a cancelled java.util.Timer cannot schedule again.
     */
    public final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void showNotify() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new HelpTickTask(this), 100L, 1000L);
        }
        if (firstShow) {
            UserInterface.setTopAdFocused(true);
            firstShow = false;
        }
    }

    public final void setHelpText(String text) {
        // Text of one character or less is replaced by a fallback message. Example with ads on, a
        // 320-pixel screen, a 23-pixel bottom ad and a 15-pixel bold font: 320 - 23 - 30 = 267
        // pixels of height.
        if (text.length() > 1) {
            if (UserInterface.isAdsActive()) {
                helpText = new KickState(text, this.getWidth(), (screenHeight - UserInterface.getBottomAdHeight()) - 2 * app.MainMenuCanvas.boldFont.getHeight());
            } else {
                helpText = new KickState(text, this.getWidth(), screenHeight - app.MainMenuCanvas.boldFont.getHeight());
            }
        } else {
            // Integer arithmetic: 3 * 15 / 2 gives 22, so this branch leaves less margin than the
            // two-line reserve above.
            helpText = new KickState("No Help file found", this.getWidth(), (this.getHeight() - UserInterface.getBottomAdHeight()) - 3 * app.MainMenuCanvas.boldFont.getHeight() / 2);
        }
    }

    public final void sizeChanged(int w, int h) {
        // Landscape is set only when both the width is not 240 and the height is not 320, and it
        // is cleared only at exactly 240×320; a size matching just one dimension, such as 240×400,
        // keeps the previous value.
        if (this.getWidth() != 240 && this.getHeight() != 320) {
            landscape = true;
        } else if (this.getWidth() == 240 && this.getHeight() == 320) {
            landscape = false;
        }
    }

    public final void paint(Graphics g) {
        if (landscape) {
            // Drawn in red, centred, one small-font line apart, starting a third of the way down;
            // anchor 17 is TOP | HCENTER.
            String messageLines[] = {
                "This application does not",
                " support Landscape mode.",
                "Please shift your device.",
                "to Portrait mode."
            };
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setFont(app.MainMenuCanvas.smallFont);
            int lineOffset = 0;
            for (int index = 0; index < messageLines.length; index++) {
                g.setColor(255, 0, 0);
                g.drawString(messageLines[index], this.getWidth() / 2, lineOffset + this.getHeight() / 3, 17);
                lineOffset += app.MainMenuCanvas.smallFont.getHeight();
            }

            // Leaves without painting the help text, ads or Back label.
            return;
        } else {
            this.setFullScreenMode(true);
            helpShown = true;
            g.setFont(app.MainMenuCanvas.smallFont);
            g.setColor(0xffffff);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(0x0);
            helpText.paint(g);
            // Resets the clip to the whole canvas so the ads and the Back label are not limited by
            // whatever clip helpText.paint left.
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            app.ScreenPainter.paintAds(g, this.getWidth(), this.getHeight());
            g.setColor(0x0);
            g.setFont(app.MainMenuCanvas.boldFont);
            g.drawString("Back", this.getWidth(), this.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
            g.setFont(app.MainMenuCanvas.smallFont);
            System.out.println("in hep paint=");
        }
    }

    public final void keyPressed(int keyCode) {
        // Any key other than -5 or 53 clears the ad focus first; the up and down checks below may
        // set it again.
        if (keyCode != -5 && keyCode != 53) {
            UserInterface.setTopAdFocused(false);
            UserInterface.setBottomAdFocused(false);
        }
        // Every key reaches the help text, including those handled below.
        helpText.handleKey(keyCode);
        if (keyCode == -7) {
            // Cleared before leaving so paintAds stops reserving the bottom line on other screens.
            helpShown = false;
            app.MainMenuCanvas.showMenu();
            StartMidlet.setCurrentDisplay(controller);
        }
        if (keyCode == -1) {
            if (UserInterface.hasTopAd()) {
                UserInterface.setTopAdFocused(true);
                UserInterface.setBottomAdFocused(false);
            }
        }
        if (keyCode == -2) {
            if (UserInterface.hasBottomAd()) {
                UserInterface.setBottomAdFocused(true);
                UserInterface.setTopAdFocused(false);
            }
        }
        if (keyCode == -5 || keyCode == 53) {
            // Opens an ad only while ads are active, and the bottom ad wins if both report focus.
            if ((UserInterface.isTopAdFocused() || UserInterface.isBottomAdFocused()) && UserInterface.isAdsActive()) {
                if (UserInterface.isBottomAdFocused()) {
                    controller.openBottomAd();
                } else if (UserInterface.isTopAdFocused()) {
                    controller.openTopAd();
                }
            }
        }
        this.repaint();
    }

    /**
     * Unlike GameTickTask, the period here has no factor of 10. When the top ad is taller than 25
     * pixels, the bottom ad is resized to the top ad's width and 22 pixels, and the top ad to 25
     * pixels.
     */
    public final void tick() {
        frameCount++;
        if (frameCount % UserInterface.getAdsUpdateTime() == 0) {
            UserInterface.updateAds();
            if (UserInterface.getTopAdHeight() > 25) {
                UserInterface.setBottomAdSize(UserInterface.getTopAdWidth(), 22);
                UserInterface.setTopAdSize(UserInterface.getTopAdWidth(), 25);
            }
        }
        this.repaint();
    }
}
