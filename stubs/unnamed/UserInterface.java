/*
 * Stand-in for the ad SDK's facade (banner ads, the free-app offer, the Remove Ads purchase, the exit
 * ad screen). The SDK and its ad and billing servers can't be had: this plain stand-in draws labelled
 * banners, reports opened ads on the console, and answers the purchase unpaid, so the ads stay on.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class UserInterface {

    private static MIDlet midlet;
    private static Displayable mainMenu;
    private static boolean adsActive = true;
    private static boolean freeApp = true;
    private static boolean removeAds = true;
    private static int areaWidth = 240;
    private static int areaTop = 3;
    private static int areaBottom = 300;
    private static int topWidth = 200;
    private static int topHeight = 30;
    private static int bottomWidth = 200;
    private static int bottomHeight = 30;
    // whether an ad came for each banner
    private static boolean topAd = true;
    private static boolean bottomAd = true;
    private static boolean topFocused;
    private static boolean bottomFocused;
    private static int adNumber = 0;

    public UserInterface(MIDlet midlet, Displayable mainMenu) {
        UserInterface.midlet = midlet;
        UserInterface.mainMenu = mainMenu;
    }

    public static void startAds() {
        setCurrent(mainMenu);
    }

    public static boolean isAdsActive() {
        return adsActive;
    }

    public static boolean hasFreeApp() {
        return freeApp;
    }

    public static boolean canRemoveAds() {
        return removeAds;
    }

    public static String getFreeAppLabel() {
        return "App Power !";
    }

    public static void setAdArea(int width, int height, int top, int bottom) {
        areaWidth = width;
        areaTop = top;
        areaBottom = bottom;
    }

    public static int getTopAdWidth() {
        return topWidth;
    }

    public static int getTopAdHeight() {
        return topHeight;
    }

    public static int getBottomAdWidth() {
        return bottomWidth;
    }

    public static int getBottomAdHeight() {
        return bottomHeight;
    }

    public static void setTopAdSize(int width, int height) {
        topWidth = width;
        topHeight = height;
    }

    public static void setBottomAdSize(int width, int height) {
        bottomWidth = width;
        bottomHeight = height;
    }

    public static boolean hasTopAd() {
        return adsActive && topAd;
    }

    public static boolean hasBottomAd() {
        return adsActive && bottomAd;
    }

    public static void drawTopAd(Graphics g) {
        drawBanner(g, topWidth, topHeight, areaTop, "Top", topFocused);
    }

    public static void drawBottomAd(Graphics g) {
        drawBanner(g, bottomWidth, bottomHeight, areaBottom - bottomHeight, "Bottom", bottomFocused);
    }

    private static void drawBanner(Graphics g, int width, int height, int y, String name, boolean focused) {
        int x = (areaWidth - width) / 2;
        g.setColor(focused ? 0xFFCC00 : 0xDDDDDD);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xFF0000 : 0x666666);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(0x000000);
        g.drawString(name + " ad " + adNumber, areaWidth / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
    }

    public static void setTopAdFocused(boolean focused) {
        topFocused = focused;
    }

    public static void setBottomAdFocused(boolean focused) {
        bottomFocused = focused;
    }

    public static boolean isTopAdFocused() {
        return topFocused;
    }

    public static boolean isBottomAdFocused() {
        return bottomFocused;
    }

    public static void openTopAd() {
        System.out.println("Ad SDK stand-in: top ad " + adNumber + " opened");
    }

    public static void openBottomAd() {
        System.out.println("Ad SDK stand-in: bottom ad " + adNumber + " opened");
    }

    public static void openFreeApp() {
        System.out.println("Ad SDK stand-in: free app offer opened");
    }

    // seconds between two ad refreshes
    public static int getAdsUpdateTime() {
        return 5;
    }

    public static void updateAds() {
        adNumber++;
    }

    public static void setCurrent(Displayable screen) {
        Display.getDisplay(midlet).setCurrent(screen);
    }

    public static Displayable getExitScreen() {
        return new Canvas() {
            protected void paint(Graphics g) {
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0x000000);
                g.drawString("Thanks for playing", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Press any key", getWidth() / 2, getHeight() / 2 + 20, Graphics.TOP | Graphics.HCENTER);
            }

            protected void keyPressed(int keyCode) {
                midlet.notifyDestroyed();
            }
        };
    }

    // About
    public static void stop() {
        showAlert("About", "Doggie Free Kick\nCopyright \u00A9 Examplesoft 2012");
    }

    // Remove Ads: the billing stand-in answers unpaid
    public static void suspend() {
        showAlert("Remove Ads", "The purchase was not made: the ads were not removed.");
    }

    private static void showAlert(String title, String text) {
        Display display = Display.getDisplay(midlet);
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, display.getCurrent());
    }
}
