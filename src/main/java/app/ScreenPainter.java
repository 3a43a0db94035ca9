/*
 * Shared static flags and the ad painter that the screens call at the end of their paint. paintAds
 * sets the ad area for the current screen size and draws whichever banners exist, but only while
 * ads are active.
 */
package app;

import javax.microedition.lcdui.Graphics;

import unnamed.UserInterface;

public final class ScreenPainter {

    public static boolean dirty = false;
    public static boolean firstItemSelected;
    public static boolean paused = false;
    public static boolean lastItemSelected;

    public static void paintAds(Graphics graphics, int width, int height) {
        try {
            graphics.setFont(app.MainMenuCanvas.smallFont);
            graphics.setClip(0, 0, width, height);

            if (UserInterface.isAdsActive()) {
                // While team selection is busy or help is shown, the ad area ends one small-font
                // line above the bottom, where HelpCanvas draws Back; otherwise it ends 3 pixels
                // above.
                if (app.TeamSelectCanvas.busy || app.HelpCanvas.helpShown == true) {
                    UserInterface.setAdArea(width, height, 3, height - app.MainMenuCanvas.smallFont.getHeight());
                } else {
                    UserInterface.setAdArea(width, height, 3, height - 3);
                }

                if (UserInterface.hasTopAd()) {
                    UserInterface.drawTopAd(graphics);
                }
                if (UserInterface.hasBottomAd()) {
                    UserInterface.drawBottomAd(graphics);
                }
            }
            graphics.setClip(0, 0, width, height);

        } catch (Exception e) {
            // Errors are caught here so a failed ad draw does not break the caller's paint.
            System.gc();
            e.printStackTrace();
        }

    }
}
