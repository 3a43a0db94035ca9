package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.UserInterface;

public final class SplashCanvas extends Canvas {

    public StartMidlet midlet;
    public MainMenuCanvas mainScreen;
    private Image logoImage;
    /**
     * These statics are captured once at construction, and later size changes do not update them.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private Timer timer;
    private int frameCounter = 0;
    private boolean landscapeMode = false;

    public SplashCanvas(StartMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // The new instance is not kept. The static ImageLoader images, such as soccerLogo, are
        // read in paint afterwards.
        new ImageLoader();
        try {
            // If loading fails, logoImage stays null, and drawImage in frames 0 to 2 would then
            // throw NullPointerException.
            logoImage = Image.createImage("/logo.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTickTask(this), 200L, 500L);
        }
    }

    public final void sizeChanged(int x, int y) {
        if (getWidth() != 240 && getHeight() != 320) {
            landscapeMode = true;

        } else if (getWidth() == 240 && getHeight() == 320) {
            landscapeMode = false;
        }
    }

    public final void paint(Graphics graphics) {
        if (landscapeMode) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setFont(MainMenuCanvas.smallFont);
            String messageLines[] = {"This application does not", " support Landscape mode.", "Please shift your device.", "to Portrait mode."};
            int lineOffset = 0;
            for (int index = 0; index < messageLines.length; index++) {
                graphics.setColor(255, 0, 0);
                graphics.drawString(messageLines[index], getWidth() / 2, (getHeight() / 3) + lineOffset, Graphics.TOP | Graphics.HCENTER);
                lineOffset += MainMenuCanvas.smallFont.getHeight();
            }
        } else {
            System.out.println(">>>>>>COUNTER<" + frameCounter);
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            Font tinyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
            if (frameCounter >= 0 && frameCounter < 3) {
                graphics.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            } else if (frameCounter >= 3 && frameCounter < 6) {
                graphics.drawImage(ImageLoader.soccerLogo, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                graphics.setFont(tinyFont);
                graphics.setColor(0x000000);
                graphics.drawString("Copyright \u00A9 Examplesoft 2012", (screenWidth / 2) - tinyFont.stringWidth("Copyright \u00A9 Examplesoft 2012") / 2, screenHeight - 35, Graphics.TOP | Graphics.LEFT);
                // The counter passes 4 only once, so only one MainMenuCanvas is created here.
                if (frameCounter == 4) {
                    mainScreen = new MainMenuCanvas(this);
                    midlet.showMainMenu();
                }
            } else if (frameCounter >= 6) {
                // This runs on every paint from frame 6 onward. stopTimer does nothing once the
                // timer is gone, but startAds is called again each time.
                SplashCanvas.this.stopTimer();
                UserInterface.startAds();
            }
            frameCounter++;
        }
    }

    public final void keyPressed(int keyCode) {
    }

    /**
     * Safe to call repeatedly, because the field is cleared after cancelling.
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void refresh() {
        repaint();
    }
}
