/*
 * Full-screen main menu: it builds the menu item list, draws it with optional top and bottom ads,
 * and turns a select key into a jump to team setup, settings, help, about, exit or one of the
 * ad-related actions. The menu, screen size, fonts and two layout flags are static so that
 * showMenu can be called without an instance, as the in-game back dialog does. The constructor
 * must run first, because it creates the static menu and fonts that showMenu and other canvases
 * read. While ads are active, a Timer started in showNotify and cancelled in hideNotify drives
 * onTimerTick once a second to refresh the ads and repaint. keyPressed relies on the flags set by
 * the last showMenu call to know which action each index stands for.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.UserInterface;

public final class MainMenuCanvas extends Canvas
{    
    public SplashCanvas host;
    private TeamSelectCanvas setupScreen;
    private HelpCanvas helpScreen;
    public SettingsCanvas settingsScreen;
    /**
     * Static so showMenu can rebuild it from other screens; it stays null until the first
     * constructor call.
     */
    private static ScrollMenu menu;
    private boolean wrongOrientation = false;
    /**
     * Captured once in the constructor after full-screen mode is set, then handed to the menu's
     * setup on every rebuild.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Shared with other canvases, which read it when painting and sizing rows.
     */
    public static Font smallFont;
    /**
     * Cleared by the first showMenu call, so the initial ad focus is applied only once per run.
     */
    private static boolean firstShow = true;
    public static Font boldFont;
    // counts timer ticks; used to time the ad updates
    private int adCounter;
    /**
     * These two record which optional items the last showMenu listed; keyPressed uses them to
     * shift every later index.
     */
    private static boolean freeAppListed;
    private static boolean removeAdsListed;
    
    /**
     * Non-null only between showNotify and hideNotify while ads are active.
     */
    private Timer adTimer;
    
    public MainMenuCanvas(SplashCanvas owner)
    {
        // Full-screen mode is set before the size is read, so the stored width and height cover
        // the whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        host = owner;
        menu = new ScrollMenu();
        // Child screens are created once here and reused on every visit; keyPressed resets their
        // state before showing them.
        setupScreen = new TeamSelectCanvas(this);
        settingsScreen = new SettingsCanvas(this);
        helpScreen = new HelpCanvas(this);
    }
    
    public final void hideNotify()
    {
        if (UserInterface.isAdsActive())
        {
			// A cancelled java.util.Timer cannot schedule again, so it is dropped here and
			// showNotify creates a new one on the next show.
			if(adTimer != null)
			{
				adTimer.cancel();
				adTimer = null;
			}
			
        }
    }
    
    public final void showNotify()
    {
        if (UserInterface.isAdsActive())
        {
			if (adTimer == null) 
			{
			   adTimer = new java.util.Timer();
			   // The first tick comes after 100 ms, then one every 1000 ms; each tick runs
			   // onTimerTick on the timer's own thread.
			   adTimer.schedule(new AdTimerTask(this), 100, 1000);
			}
        }
    }
    
    public static void showMenu()
    {
        // The ads and no-ads branches build the same four layouts; the ads branch only adds
        // console output.
        if (UserInterface.isAdsActive() == true) // ads are shown
        {
            // Optional items sit right after Settings, free app first and remove ads second, so
            // the list has 5, 6 or 7 items and Help, About and Exit shift down by one for each
            // optional item listed.
            if (UserInterface.hasFreeApp() == false && UserInterface.canRemoveAds()==true)
            {
                freeAppListed = false;
                removeAdsListed = true;
                // The array replaces GameStringTables.mainMenuItems on every call, so the list
                // always reflects the checks made at that moment.
                GameStringTables.mainMenuItems = new String[6];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = "Remove Ads";
                GameStringTables.mainMenuItems[3] = "Help";
                GameStringTables.mainMenuItems[4] = "About";
                GameStringTables.mainMenuItems[5] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
            else if (UserInterface.hasFreeApp() == true && UserInterface.canRemoveAds()==true)
            {
                freeAppListed = true;
                removeAdsListed = true;
                GameStringTables.mainMenuItems = new String[7];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = UserInterface.getFreeAppLabel();
                GameStringTables.mainMenuItems[3] = "Remove Ads";
                GameStringTables.mainMenuItems[4] = "Help";
                GameStringTables.mainMenuItems[5] = "About";
                GameStringTables.mainMenuItems[6] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
            else if (UserInterface.hasFreeApp() == true && UserInterface.canRemoveAds()==false)
            {
                freeAppListed = true;
                removeAdsListed = false;
                GameStringTables.mainMenuItems = new String[6];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = UserInterface.getFreeAppLabel();
                GameStringTables.mainMenuItems[3] = "Help";
                GameStringTables.mainMenuItems[4] = "About";
                GameStringTables.mainMenuItems[5] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
            else if (UserInterface.hasFreeApp() == false && UserInterface.canRemoveAds()==false)
            {
                freeAppListed = false;
                removeAdsListed = false;
                GameStringTables.mainMenuItems = new String[5];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = "Help";
                GameStringTables.mainMenuItems[3] = "About";
                GameStringTables.mainMenuItems[4] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
            //PRINTS OPTIONS IN THE CONSOLE
            for (int i = 0; i < GameStringTables.mainMenuItems.length; i++)
                System.out.println("MENU OPTION SELECTED--i-"+GameStringTables.mainMenuItems[i]);
        }
        else if (UserInterface.isAdsActive() == false)  // ads are not shown
        {
			// Same four layouts as above; the flags set here steer keyPressed in the same way.
			if (UserInterface.hasFreeApp() == false && UserInterface.canRemoveAds()==true)
            {
                freeAppListed = false;
                removeAdsListed = true;
                GameStringTables.mainMenuItems = new String[6];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = "Remove Ads";
                GameStringTables.mainMenuItems[3] = "Help";
                GameStringTables.mainMenuItems[4] = "About";
                GameStringTables.mainMenuItems[5] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
            else if (UserInterface.hasFreeApp() == true && UserInterface.canRemoveAds()==true)
            {
                freeAppListed = true;
                removeAdsListed = true;
                GameStringTables.mainMenuItems = new String[7];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = UserInterface.getFreeAppLabel();
                GameStringTables.mainMenuItems[3] = "Remove Ads";
                GameStringTables.mainMenuItems[4] = "Help";
                GameStringTables.mainMenuItems[5] = "About";
                GameStringTables.mainMenuItems[6] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
            else if (UserInterface.hasFreeApp() == true && UserInterface.canRemoveAds()==false)
            {
                freeAppListed = true;
                removeAdsListed = false;
                GameStringTables.mainMenuItems = new String[6];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = UserInterface.getFreeAppLabel(); 
                GameStringTables.mainMenuItems[3] = "Help";
                GameStringTables.mainMenuItems[4] = "About";
                GameStringTables.mainMenuItems[5] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
            else if (UserInterface.hasFreeApp() == false && UserInterface.canRemoveAds()==false)
            {
                freeAppListed = false;
                removeAdsListed = false;
                GameStringTables.mainMenuItems = new String[5];
                GameStringTables.mainMenuItems[0] = "Start";
                GameStringTables.mainMenuItems[1] = "Settings";
                GameStringTables.mainMenuItems[2] = "Help";
                GameStringTables.mainMenuItems[3] = "About";
                GameStringTables.mainMenuItems[4] = "Exit";
                menu.setup("Doggie Free Kick", GameStringTables.mainMenuItems, null, screenWidth, screenHeight, "", "");
            }
        }
        
        // ---------------
        // Just printing mainMenuItems option items
        System.out.println("--------LIST ITEM LENGTH----"+GameStringTables.mainMenuItems.length);
        if (firstShow)
        {
            // the top ad gets the focus on the first show
            UserInterface.setTopAdFocused(true);
            // An index one beyond the item count matches no branch in keyPressed, so a select key
            // there reaches only the ad check.
            menu.selected = GameStringTables.mainMenuItems.length+1;
            firstShow = false;
        }
    }
    
    public final void paint(Graphics g)
    {
        g.setFont(smallFont);
        g.setColor(255, 255, 255);
        // The white fill clears the previous frame before the menu or the orientation message is
        // drawn.
        g.fillRect(0, 0, screenWidth, screenHeight);
        
        // When sizeChanged has set the flag, only the message is drawn and the method returns, so
        // neither the menu nor the ads are painted.
        if (wrongOrientation == true)
        {
            String[] messageLines = new String[]
            {"This application does not", " support Landscape mode.", "Please shift your device.", "to Portrait mode."};
            
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setFont(smallFont);
            g.setColor(255, 0, 0);
            
            int drawY = 0;
            // Lines start a third of the way down and each advances by one small-font height, so
            // the four lines span four font heights.
            for (int lineIndex = 0; lineIndex < messageLines.length; lineIndex++)
            {
                g.drawString(messageLines[lineIndex], getWidth() / 2, ((getHeight() / 3) + drawY), Graphics.TOP | Graphics.HCENTER);
                drawY += smallFont.getHeight();
            }
            
            return;
        }
        menu.paint(g);
        
        if (UserInterface.isAdsActive() == true)// ads are shown
        {
            // The clip is reset to the full canvas so the ads are not cut by any clip left from
            // menu.paint.
            g.setClip(0,0, getWidth(), getHeight());
            
            // The ad area spans the whole height with 3 px margins at the top and bottom.
            UserInterface.setAdArea(getWidth(), getHeight(), 3, getHeight()-3);
            // Each ad is capped at 30 px tall with its width kept; for example, a 50 px high top
            // ad is resized to 30 px.
            if (UserInterface.getTopAdHeight() > 30)
                UserInterface.setTopAdSize(UserInterface.getTopAdWidth(), 30);
            if (UserInterface.getBottomAdHeight() > 30)
                UserInterface.setBottomAdSize(UserInterface.getBottomAdWidth(), 30);
            
            if (UserInterface.hasTopAd() == true)
                UserInterface.drawTopAd(g);
            if (UserInterface.hasBottomAd() == true)
                UserInterface.drawBottomAd(g);
        }
    }
    
    
    public final static void openTopAd()
    {
        UserInterface.openTopAd();
    }
    
    public final static void openBottomAd()
    {
        UserInterface.openBottomAd();
    }
    
    public final void sizeChanged(int w,int h)  // flags the landscape message when the orientation changes.
    {
        // Uses the canvas's own size, not w and h. The flag turns on only when neither side
        // matches 240x320, e.g. 320x240, and off only for exactly 240x320; a size that matches one
        // side, like 240x400, leaves it unchanged.
        if (getWidth() != 240 && getHeight() != 320)
        {
            wrongOrientation = true;
        }
        else if (getWidth() == 240  && getHeight() == 320)
        {
            wrongOrientation = false;
        }
    }
    
    public final void keyPressed(int keyCode)
    {
        // The menu handles the key first, so on a select key menu.selected already includes any
        // move the menu made.
        menu.handleKey(keyCode);
        
        switch (keyCode)
        {
            case -5:
            case KEY_NUM5:
                // Index meanings depend on the layout flags: with both optional items, 2 is free
                // app and 3 is remove ads, and Help, About and Exit follow at 4 to 6; each missing
                // optional item moves those three down by one.
                int selectedIndex = menu.selected;
                // ------
                if (freeAppListed && removeAdsListed)
                {
                    if (selectedIndex == 0)  // Start
                    {
                        // The three tracker events are stopped and the team selection reset before
                        // the setup screen is shown.
                        EventTracker.stop(EventTracker.SAVE);
                        EventTracker.stop(EventTracker.GOAL);
                        EventTracker.stop(EventTracker.IDLE);
                        this.setupScreen.resetSelection();
                        host.midlet.setCurrentDisplay(setupScreen);
                    }
                    else if ( selectedIndex == 1)
                    {
                        // With ads active the screen is switched through UserInterface rather than
                        // through the midlet directly.
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(this.settingsScreen);
                        else
                            host.midlet.setCurrentDisplay(this.settingsScreen);
                        
                    }
                    else if (selectedIndex== 2)
                    {
                        UserInterface.openFreeApp();
                    }
                    else if (selectedIndex == 3)
                    {
                        host.midlet.buyRemoveAds();
                    }
                    else if (selectedIndex == 4)
                    {
                        // The help scroll position is reset before the text is set, so help always
                        // opens at its first line.
                        KickState.scrollLine =0;
                        KickState.scrollOffset =0;
                        this.helpScreen.setHelpText("Goal Kick:  >      >     Choose Power with 5 or Center D-PAD. >      >     For Acurate Power, set the Power meter when it is on Yellow Region >      >     Press 5 or Center D-PAD when, direction guage moves Horizontally at the Goal Post >      >     To Stop the Goal: >      >     Press 4 or 6 to Dive in LEFT side or RIGHT Side");
                        host.midlet.setCurrentDisplay(this.helpScreen);
                    }
                    else if (selectedIndex == 5)
                    {
                        host.midlet.showAbout();
                    }
                    else if (selectedIndex == 6)
                    {
                        // The splash host's timer is stopped before the exit screen is shown.
                        host.stopTimer();
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(UserInterface.getExitScreen());
                        else
                            StartMidlet.display.setCurrent(UserInterface.getExitScreen());
						
                    }
                }
                
                else if (freeAppListed && removeAdsListed==false)
                {
                    // Free app stays at 2 but remove ads is absent, so Help, About and Exit sit at
                    // 3 to 5.
                    if (selectedIndex == 0)  // Start
                    {
                        EventTracker.stop(EventTracker.SAVE);
                        EventTracker.stop(EventTracker.GOAL);
                        EventTracker.stop(EventTracker.IDLE);
                        this.setupScreen.resetSelection();
                        host.midlet.setCurrentDisplay(setupScreen);
                    }
                    else if ( selectedIndex == 1)
                    {
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(this.settingsScreen);
                        else
                            host.midlet.setCurrentDisplay(this.settingsScreen);
                        
                    }
                    else if (selectedIndex == 2)
                    {
                        UserInterface.openFreeApp();
                    }
                    else if (selectedIndex == 3)
                    {
                        KickState.scrollLine =0;
                        KickState.scrollOffset =0;
                        this.helpScreen.setHelpText("Goal Kick:  >      >     Choose Power with 5 or Center D-PAD. >      >     For Acurate Power, set the Power meter when it is on Yellow Region >      >     Press 5 or Center D-PAD when, direction guage moves Horizontally at the Goal Post >      >     To Stop the Goal: >      >     Press 4 or 6 to Dive in LEFT side or RIGHT Side");
                        host.midlet.setCurrentDisplay(this.helpScreen);
                    }
                    else if (selectedIndex == 4)
                    {
                        host.midlet.showAbout();
                    }
                    else if (selectedIndex == 5)
                    {
                        host.stopTimer();
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(UserInterface.getExitScreen());
                        else
                            StartMidlet.display.setCurrent(UserInterface.getExitScreen());
						
                    }
                }
                
                else if (freeAppListed==false && removeAdsListed)
                {
					
                    // Remove ads takes index 2 when no free app item is listed; Help, About and
                    // Exit sit at 3 to 5.
                    if (selectedIndex == 0)  // Start
                    {
                        EventTracker.stop(EventTracker.SAVE);
                        EventTracker.stop(EventTracker.GOAL);
                        EventTracker.stop(EventTracker.IDLE);
                        this.setupScreen.resetSelection();
                        host.midlet.setCurrentDisplay(setupScreen);
                    }
                    else if ( selectedIndex == 1)
                    {
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(this.settingsScreen);
                        else
                            host.midlet.setCurrentDisplay(this.settingsScreen);
                        
                    }
                    else if (selectedIndex == 2)
                    {
                        host.midlet.buyRemoveAds();
                    }
                    else if (selectedIndex == 3)
                    {
                        KickState.scrollLine =0;
                        KickState.scrollOffset =0;
                        this.helpScreen.setHelpText("Goal Kick:  >      >     Choose Power with 5 or Center D-PAD. >      >     For Acurate Power, set the Power meter when it is on Yellow Region >      >     Press 5 or Center D-PAD when, direction guage moves Horizontally at the Goal Post >      >     To Stop the Goal: >      >     Press 4 or 6 to Dive in LEFT side or RIGHT Side");
                        host.midlet.setCurrentDisplay(this.helpScreen);
                    }
                    else if (selectedIndex == 4)
                    {
                        host.midlet.showAbout();
                    }
                    else if (selectedIndex == 5)
                    {
                        host.stopTimer();
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(UserInterface.getExitScreen());
                        else
                            StartMidlet.display.setCurrent(UserInterface.getExitScreen());
						
                    }
                }
                else   // neither the free app nor the remove ads item is listed
                {
                    
                    // Only the five fixed items are listed, so Help, About and Exit sit at 2 to 4.
                    if (selectedIndex == 0)  // Start
                    {
                        EventTracker.stop(EventTracker.SAVE);
                        EventTracker.stop(EventTracker.GOAL);
                        EventTracker.stop(EventTracker.IDLE);
                        this.setupScreen.resetSelection();
                        host.midlet.setCurrentDisplay(setupScreen);
                    }
                    else if (selectedIndex == 1)
                    {
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(this.settingsScreen);
                        else
                            host.midlet.setCurrentDisplay(this.settingsScreen);
                        
                    }
                    else if (selectedIndex == 2)
                    {
                        KickState.scrollLine =0;
                        KickState.scrollOffset =0;
                        this.helpScreen.setHelpText("Goal Kick:  >      >     Choose Power with 5 or Center D-PAD. >      >     For Acurate Power, set the Power meter when it is on Yellow Region >      >     Press 5 or Center D-PAD when, direction guage moves Horizontally at the Goal Post >      >     To Stop the Goal: >      >     Press 4 or 6 to Dive in LEFT side or RIGHT Side");
                        host.midlet.setCurrentDisplay(this.helpScreen);
                    }
                    else if (selectedIndex == 3)
                    {
                        host.midlet.showAbout();
                    }
                    else if (selectedIndex == 4)
                    {
                        host.stopTimer();
                        if (UserInterface.isAdsActive())
                            UserInterface.setCurrent(UserInterface.getExitScreen());
                        else
                            StartMidlet.display.setCurrent(UserInterface.getExitScreen());
                    }
                }
                
                // Ad focus is checked after the index dispatch; an ad slot index lies past the
                // list, so for it only this block acts.
                if (UserInterface.isAdsActive())                    // will work if ads feature enabled
                {
                    if (UserInterface.isTopAdFocused() == true)
                        openTopAd();
                    else if (UserInterface.isBottomAdFocused() == true)
                        openBottomAd();
                }
                break;
        }
		
        // Every key repaints, not only the ones handled above.
        repaint();
    }
    
    public final void onTimerTick()
    {
        // Runs on the Timer thread; repaint only requests a paint, so the drawing itself still
        // happens in the canvas's paint cycle.
        adCounter++;
        
        // With an update time of 30, ads refresh on ticks 30, 60, 90 and so on, about every 30 s
        // at the 1000 ms period.
        if (adCounter%UserInterface.getAdsUpdateTime() ==0)
        {
            System.out.println(">>>>>>>>>ads_count %(UserInterface.getAdsUpdateTime()) == 0<<<<"+(adCounter%UserInterface.getAdsUpdateTime() ==0));
            UserInterface.updateAds();
        }
        repaint();
    }
    
    
    
}
