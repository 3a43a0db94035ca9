package app;

import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/** Runs the real MIDlet in MicroEmulator's headless host and drives it like a player. */
final class Phone {

    /**
     * Key codes handed straight to Canvas.keyPressed: negative values for the direction keys and
     * soft keys. Number keys use their character codes.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static Image screen;

    /** Starts the MIDlet the way the host does, once (again after it ended), and waits for the main menu. */
    static synchronized void start() throws Exception {
        // Launches only when the MIDlet is not running, for example on the first call or after
        // Exit. The device is resizable so StartTest can turn it. Records are kept in memory, so
        // each JVM starts with an empty store. The system class loader makes the game's static
        // fields the same ones the tests read and set.
        if (!(MIDletBridge.getCurrentMIDlet() instanceof StartMidlet)) {
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory",
                    "--appclassloader", "system", "app.StartMidlet"});
        }
        waitFor(() -> current() instanceof MainMenuCanvas, 10000);
    }

    /** Selects an item of the main menu as it stands after MainMenuCanvas.showMenu(), moving off the banners. */
    static void choose(String item) throws Exception {
        onEventThread(MainMenuCanvas::showMenu);
        // An item missing from the menu ends in ArrayIndexOutOfBoundsException.
        for (int i = 0; !GameStringTables.mainMenuItems[i].equals(item); i++) {
            press(DOWN);
        }
        // DOWN then UP returns to the item and takes the focus off a banner. This covers item 0
        // with the top banner focused, and Exit, where DOWN lands on the bottom banner.
        press(DOWN);
        press(UP);
        press(SELECT);
    }

    static Displayable current() {
        return StartMidlet.display.getCurrent();
    }

    /**
     * Presses a key on the current screen, on the host's event thread, then lets what it queued happen: the repaint,
     * a change of screen and the hideNotify that this queues in turn.
     */
    static void press(final int keyCode) throws Exception {
        // Captured before the press, so the key reaches the screen that is shown now, even if the
        // press changes the screen.
        final Displayable target = current();
        // keyPressed is protected in Canvas, so it is called through reflection.
        final Method keyPressed = Canvas.class.getDeclaredMethod("keyPressed", int.class);
        keyPressed.setAccessible(true);
        onEventThread(() -> {
            try {
                keyPressed.invoke(target, keyCode);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Two empty jobs flush what the key queued. They are skipped once the MIDlet has ended,
        // because then nothing serves callSerially and the wait would time out.
        for (int i = 0; i < 2 && MIDletBridge.getCurrentMIDlet() instanceof StartMidlet; i++) {
            onEventThread(() -> { });
        }
    }

    /** Paints the current screen into a 240x320 image, kept in screen, and returns the text it drew. */
    static String paint() throws Exception {
        final StringBuffer text = new StringBuffer();
        // Records every drawn string in draw order, one per line, so tests can match runs of text.
        final J2SEMutableImage image = (J2SEMutableImage) Image.createImage(240, 320);
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, 240, 320);
        final Graphics g = new J2SEDisplayGraphics(awt, image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('\n');
                super.drawString(s, x, y, anchor);
            }
        };
        // The display access paints whatever is current, including an alert over the menu.
        onEventThread(() -> MIDletBridge.getMIDletAccess().getDisplayAccess().paint(g));
        screen = image;
        return text.toString();
    }

    /** The colour at x, y of the last paint. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops alpha so colours compare as 0xRRGGBB. screen is null until the first paint.
        return rgb[0] & 0xFFFFFF;
    }

    static boolean shows(int color) {
        int[] rgb = new int[240 * 320];
        screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == color) {
                return true;
            }
        }
        return false;
    }

    /** What the program prints on the console while it does the action. */
    static String printed(Action action) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Replaces System.out for every thread, and restores it in finally even when the action
        // throws.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    interface Action {
        void run() throws Exception;
    }

    static void onEventThread(final Runnable job) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        StartMidlet.display.callSerially(() -> {
            try {
                job.run();
            } finally {
                done.countDown();
            }
        });
        // After 10 s without the job running, the test fails instead of hanging.
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the host's event thread did not answer");
        }
    }

    static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // A condition that is already true returns at once. A false one is polled every 20 ms
        // until the deadline passes.
        while (!condition.call().booleanValue()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static Object get(Object owner, String name) throws Exception {
        // Given a Class, this reads a static field; otherwise it reads the object's own field.
        // getDeclaredField does not find inherited fields.
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner instanceof Class ? null : owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
