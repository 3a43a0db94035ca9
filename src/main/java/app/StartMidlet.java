package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.UserInterface;

public class StartMidlet extends MIDlet {

    // Display object
    public static Display display = null;

    public SplashCanvas page;
    private UserInterface game;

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
        game = new UserInterface(this, page.mainScreen);
        game.setAdArea(240, 320, 3, 300);
        game.updateAds();
        MainMenuCanvas.showMenu();
    }

    public final void stopGame() {
        this.game.stop();
    }

    public static void suspendGame() {
        UserInterface.suspend();
    }

    public void startApp() {
        page.mainScreen = new MainMenuCanvas(page);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            notifyDestroyed();
        } catch (Exception e) {
        }
    }

    static public void setCurrentDisplay(Displayable d) {
        display.setCurrent(d);
    }
}
