/*
 * Stand-in for the phone's own javax.microedition.lcdui.game.Sprite, for MicroEmulator 2.0.4 only:
 * its Sprite.collidesWith(Sprite, true) throws IllegalArgumentException once a frame past the first
 * is set, which freezes a match at the first contact of the ball. This one comes ahead of the
 * emulator's class for the start and the tests, and stays out of the MIDlet jar (a phone has its own).
 * Only what GameCanvas calls: frames cut left to right, collision on the opaque pixels of both
 * sprites' current frames.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

    private Image image;
    private int frame;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setRefPixelPosition(int x, int y) {
        setPosition(x, y);
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(image, frame * getWidth(), 0, getWidth(), getHeight(), 0, getX(), getY(),
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
        if (!isVisible() || !other.isVisible() || width <= 0 || height <= 0) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int[] mine = overlap(this, left, top, width, height);
        int[] theirs = overlap(other, left, top, width, height);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    // the ARGB pixels of a sprite's current frame inside the given screen area
    private static int[] overlap(Sprite sprite, int left, int top, int width, int height) {
        int[] pixels = new int[width * height];
        sprite.image.getRGB(pixels, 0, width, sprite.frame * sprite.getWidth() + left - sprite.getX(),
                top - sprite.getY(), width, height);
        return pixels;
    }
}
