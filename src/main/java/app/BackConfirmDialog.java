/*
 * Modal confirmation overlay, drawn over the paused game on a fixed 240x320 layout, that asks
 * whether to go back to the menu. initItems must run before the first drawDialog, because it sets
 * the message, the row height and the item list whose length decides where the text sits. The
 * selection index covers the buttons and, while ads are active, two extra slots past the last
 * button: items.length for the bottom ad and items.length+1 for the top ad. handleKey moves
 * through these slots and acts on the chosen one, and drawDialog clears both ad focus flags
 * whenever the index lands back on a button.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.UserInterface;

public final class BackConfirmDialog
{
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font buttonFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Font labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private String message;

    /**
     * width and height are set in the constructor, not read from the screen, so every position
     * below assumes a 240x320 area.
     */
    private int itemHeight, height, width;
    /**
     * Ranges over 0..items.length-1 for buttons; with ads active it may also be items.length
     * (bottom ad) or items.length+1 (top ad).
     */
    private int selected = 0;
    private int textY;
    private GameCanvas owner;
    private String[] items = {"Yes"};
    private String removeAdsLabel = "Remove Ads";
    /**
     * Set by initItems; handleKey uses it together with hasFreeApp to map a button index to the
     * action that matches the layout initItems chose.
     */
    private boolean hasRemoveAdsOption = false;
    /**
     * Bottom of the button column plus the bottom ad height, recomputed on each draw and passed as
     * the ad area's lower edge.
     */
    private int contentBottom;

    BackConfirmDialog(GameCanvas instance)
    {
        width = 240;
        height = 320;
        owner = instance;
    }

    public void drawDialog(Graphics g)
    {
        //draws the transparent background image
        int index = 0;
        g.drawImage(ImageLoader.transparent, width / 2, height/2, Graphics.HCENTER | Graphics.VCENTER);
        
        g.drawImage(ImageLoader.transparent, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(255, 255, 255);
        g.setFont(textFont);
        g.drawString(message, width / 2, textY, Graphics.TOP | Graphics.HCENTER);
    int itemY;
        // With ads, the first button starts below the top ad's height plus 5 px; without ads, a
        // fixed 50 px gap follows the label line.
        if (UserInterface.isAdsActive() == true)
            itemY = textY + labelFont.getHeight() + UserInterface.getTopAdHeight() + 5;
        else
            itemY = textY + labelFont.getHeight() + 50;
        for (index = 0; index < items.length; index++)
        {
            g.setFont(buttonFont);
            g.setColor(255, 255, 255);
            if (selected == index)
            {
                g.drawImage(ImageLoader.menuSelected, width / 2, itemY, Graphics.TOP | Graphics.HCENTER);
                g.setColor(255, 0, 0);
                // Centres the label in its row: with itemHeight 40 and a 16 px font, the text
                // starts 20 - 8 = 12 px below the row top.
                g.drawString(items[index], width / 2, itemY + (itemHeight / 2 - buttonFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
            } else
            {
                g.drawImage(ImageLoader.menuUnselected, width / 2, itemY, Graphics.TOP | Graphics.HCENTER);
                g.setColor(255, 0, 0);
                g.drawString(items[index], width / 2, itemY + (itemHeight / 2 - buttonFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
            }
            // Rows are spaced itemHeight plus a 5 px gap, so after the loop itemY is 5 px below
            // the last row.
            itemY += itemHeight + 5;
        }
        contentBottom = itemY + UserInterface.getBottomAdHeight() + 5;
        if (UserInterface.isAdsActive() == true)
        {
            // The ad area spans from just below the message line down to contentBottom, so both
            // ads frame the button column.
            UserInterface.setAdArea(width, height, textY + labelFont.getHeight(), contentBottom);
            UserInterface.drawTopAd(g);  //top
            UserInterface.drawBottomAd(g); //bottom
        }
        // Any button index clears both ad focus flags, which also undoes a top-ad focus that
        // handleKey leaves set when moving forward wraps to index 0.
        if ((selected >= 0 && selected <= items.length - 1))
        {
            UserInterface.setTopAdFocused(false);
            UserInterface.setBottomAdFocused(false);
        }
    }
    
    public void initItems()
    {
        message = "Do you want to go back to Menu?";
        // itemHeight comes from the highlight image, so ImageLoader must have loaded it before
        // this call.
        itemHeight = ImageLoader.menuSelected.getHeight()+5;
        // The four branches cover every combination of the two checks; "Yes" is always first and
        // "No" always last.
        if (UserInterface.canRemoveAds() && UserInterface.hasFreeApp())
        {
            items = new String[]{"Yes","Free App !",removeAdsLabel,"No"};
            hasRemoveAdsOption = true;
        }
        else if (UserInterface.canRemoveAds() && !UserInterface.hasFreeApp())
        {
            items = new String[]{"Yes", removeAdsLabel,"No"};
            hasRemoveAdsOption = true;
        }
        else if (!UserInterface.canRemoveAds() && UserInterface.hasFreeApp())
        {
            items = new String[]{"Yes","Free App !","No"};
            hasRemoveAdsOption = false;
        }
        else if (!UserInterface.canRemoveAds() && !UserInterface.hasFreeApp())
        {
            items = new String[]{"Yes","No"};
            hasRemoveAdsOption = false;
        }
        
        // Centres the block near the middle: with itemHeight 40 and four items, textY = 160 - 160
        // + 20 = 20; with two items it is 160 - 80 + 20 = 100.
        textY = height/2-(items.length*itemHeight)+itemHeight/2;
        
    }
    
    public void handleKey(int keyCode)
    {
        
        switch (keyCode)
        {
            // Key -1 decrements the index. With ads, stepping below 0 jumps to the top-ad slot
            // (items.length+1), and the next step reaches the bottom-ad slot (items.length) before
            // the last button; without ads it wraps straight to the last button.
            case -1:
                if (UserInterface.isAdsActive() == true)
                {
                    selected--;
                    if ( selected < 0 )
                    {
                        UserInterface.setTopAdFocused(true);
                        UserInterface.setBottomAdFocused(false);
                        selected = items.length + 1;
                    }
                    else if (selected == items.length)
                    {
                        UserInterface.setBottomAdFocused(true);
                        UserInterface.setTopAdFocused(false);
                    }
                    else
                    {
                        UserInterface.setTopAdFocused(false);
                        UserInterface.setBottomAdFocused(false);
                    }
                }
                else if (UserInterface.isAdsActive() == false)
                {
                    selected--;
                    if (selected < 0)
                    {
                        selected = items.length - 1;
                    }
                }
                break;
            // Key -2 increments the index: past the last button it visits the bottom-ad slot, then
            // the top-ad slot, then wraps to 0; without ads it wraps from the last button to 0.
            case -2:
                if (UserInterface.isAdsActive() == true)
                {
                    selected++;
                    if (selected == items.length)
                    {
                        UserInterface.setBottomAdFocused(true);
                        UserInterface.setTopAdFocused(false);
                    }
                    else if (selected == items.length + 1)
                    {
                        UserInterface.setBottomAdFocused(false);
                        UserInterface.setTopAdFocused(true);
                    }
                    else if (selected > items.length + 1)
                    {
                        // Ad focus flags are left as they are here; the next drawDialog clears
                        // them because 0 is a button index.
                        selected = 0;
                    }
                    else
                    {
                        UserInterface.setTopAdFocused(false);
                        UserInterface.setBottomAdFocused(false);
                    }
                }
                else if (UserInterface.isAdsActive() == false)
                {
                    selected++;
                    if (selected > items.length - 1)
                    {
                        selected = 0;
                    }
                }
                break;
            // Key -5 activates the current slot; the index-to-action mapping below mirrors the
            // item order set in initItems.
            case -5:
                if (selected == 0)
                {
                    // "Yes" acts only while the owner is paused: it stops the game timer, stops
                    // the three tracker events when sound is on, rebuilds the main menu list and
                    // switches to the menu screen.
                    if (owner.paused == true)
                    {
                        owner.gameHost.host.resetSelection();
                        owner.stopTimer();
                        owner.paused = false;
                        
                        if (FeatureFlags.soundOn == true)
                        {
                            EventTracker.stop(EventTracker.SAVE);
                            EventTracker.stop(EventTracker.GOAL);
                            EventTracker.stop(EventTracker.IDLE);
                        }
                        // showMenu uses MainMenuCanvas's static menu, which that canvas's
                        // constructor creates, so the menu canvas must exist by now.
                        MainMenuCanvas.showMenu();
                        owner.stopTimer();
                        owner.showScreen(owner.gameHost.host.owner);
                        
                        
                    }
                } else if ( hasRemoveAdsOption && UserInterface.hasFreeApp() == true )
                {
                    // Free app at index 1 and remove ads at index 2, as in the four-item layout.
                    if ( selected == 1 )
                    {
                        UserInterface.openFreeApp();
                        
                    } else if ( selected == 2 )
                    {
                        owner.gameHost.host.owner.host.midlet.buyRemoveAds();
                    }
                } else if ( hasRemoveAdsOption && UserInterface.hasFreeApp() == false )
                {
                    // Remove ads sits at index 1 when no free app item is listed.
                    if ( selected == 1 )
                    {
                        owner.gameHost.host.owner.host.midlet.buyRemoveAds();
                    }
                } else if ( hasRemoveAdsOption == false && UserInterface.hasFreeApp() == true)
                {
                    if ( selected == 1 )
                    {
                        UserInterface.openFreeApp();
                        
                    }
                }
                // Checked after the branches above; in the two-item layout index 1 is "No", and
                // among the button actions only this step handles it.
                if (selected == items.length - 1)
                {
                    // the last item ("No") resumes the game
                    owner.paused = false;
                    owner.startTimer();
                }
                // Ad slots lie past every button index, so for them only this block acts, opening
                // whichever ad holds focus.
                if (UserInterface.isAdsActive() == true)
                {   
                    if (UserInterface.isTopAdFocused() == true)
                    {
                        System.out.println(">>>>>>>>>>>>TOP ADS SELECTED<<<<<<<");
                        UserInterface.openTopAd();
                    }else
                    if (UserInterface.isBottomAdFocused() == true)                    //will work if ads feature enabled
                    {
                        UserInterface.openBottomAd();
                    }
                }
                break;
        }
        
        
    }
    
}
