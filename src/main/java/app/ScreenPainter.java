package app;

import javax.microedition.lcdui.Graphics;

import app.KeyState;

public final class ScreenPainter {

    public static boolean dirty = false;
    public static boolean leftKeyHeld;
    public static boolean paused = false;
    public static boolean rightKeyHeld;

    public static void paintFrame(Graphics graphics, int width, int height) {
        try {
            graphics.setFont(app.MainMenuCanvas.smallFont);
            graphics.setClip(0, 0, width, height);

            if (KeyState.isActive()) {
                if (app.TeamSelectCanvas.busy || app.HelpCanvas.helpShown == true) {
                    KeyState.setLayout(width, height, 3, height - app.MainMenuCanvas.smallFont.getHeight());
                } else {
                    KeyState.setLayout(width, height, 3, height - 3);
                }

                if (KeyState.hasTop()) {
                    KeyState.paintTop(graphics);
                }
                if (KeyState.hasBottom()) {
                    KeyState.paintBottom(graphics);
                }
            }
            graphics.setClip(0, 0, width, height);

        } catch (Exception e) {
            System.gc();
            e.printStackTrace();
        }

    }
}
