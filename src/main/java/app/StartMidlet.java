/*
 * MIDlet entry point. The constructor gets the Display and shows a SplashCanvas; startApp then
 * creates the MainMenuCanvas and stores it on that splash page. showMainMenu reads that stored
 * canvas to build the UserInterface ad object, so it must run after startApp. Other screens switch
 * screens through the static setCurrentDisplay.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.UserInterface;

public class StartMidlet extends MIDlet {

    // Display object
    public static Display display = null;

    public SplashCanvas page;
    private UserInterface adSdk;

    // Construct this MIDlet and show the splash screen
    public StartMidlet() {
        System.gc();
        System.gc();
        display = Display.getDisplay(this);

        page = new SplashCanvas(this);
        setCurrentDisplay(page);

    }

    public final void showMainMenu() {
        System.out.println(">>>>>>>>>>>>>>>>>>>this.welcomePage.mainMenu<<<<<<<" + page.mainScreen);
        adSdk = new UserInterface(this, page.mainScreen);
        // The ad area is first set for a fixed 240×320 screen, the same size HelpCanvas treats as
        // portrait.
        adSdk.setAdArea(240, 320, 3, 300);
        adSdk.updateAds();
        MainMenuCanvas.showMenu();
    }

    public final void showAbout() {
        // Only stops the ad object created in showMainMenu, so it must be called after that
        // method.
        this.adSdk.stop();
    }

    public static void buyRemoveAds() {
        UserInterface.suspend();
    }

    public void startApp() {
        // Runs again each time the MIDlet resumes, replacing the stored menu canvas.
        page.mainScreen = new MainMenuCanvas(page);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            // Any exception during shutdown is ignored.
            notifyDestroyed();
        } catch (Exception e) {
        }
    }

    static public void setCurrentDisplay(Displayable d) {
        display.setCurrent(d);
    }
}
