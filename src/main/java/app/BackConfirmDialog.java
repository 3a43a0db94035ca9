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

    private int itemHeight, height, width;
    private int selected = 0;
    private int textY;
    private GameCanvas owner;
    private String[] items = {"Yes"};
    private String removeAdsLabel = "Remove Ads";
    private boolean hasFreeOption = false;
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
     BackConfirmDialog canvasInstance = this;
        Graphics canvasGraphics = g;
        int y = 0;
        g.drawImage(ImageLoader.transparent, width / 2, height/2, Graphics.HCENTER | Graphics.VCENTER);
        
        canvasGraphics.drawImage(ImageLoader.transparent, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        canvasGraphics.setColor(255, 255, 255);
        canvasGraphics.setFont(canvasInstance.textFont);
        canvasGraphics.drawString(canvasInstance.message, canvasInstance.width / 2, canvasInstance.textY, Graphics.TOP | Graphics.HCENTER);
    int y1;
        if (UserInterface.isAdsActive() == true)
            y1 = canvasInstance.textY + canvasInstance.labelFont.getHeight() + UserInterface.getTopAdHeight() + 5;
        else
            y1 = canvasInstance.textY + canvasInstance.labelFont.getHeight() + 50;
        for (y = 0; y < canvasInstance.items.length; y++)
        {
            canvasGraphics.setFont(canvasInstance.buttonFont);
            canvasGraphics.setColor(255, 255, 255);
            if (canvasInstance.selected == y)
            {
                canvasGraphics.drawImage(ImageLoader.menuSelected, canvasInstance.width / 2, y1, Graphics.TOP | Graphics.HCENTER);
                canvasGraphics.setColor(255, 0, 0);
                canvasGraphics.drawString(canvasInstance.items[y], canvasInstance.width / 2, y1 + (canvasInstance.itemHeight / 2 - canvasInstance.buttonFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
            } else
            {
                canvasGraphics.drawImage(ImageLoader.menuUnselected, canvasInstance.width / 2, y1, Graphics.TOP | Graphics.HCENTER);
                canvasGraphics.setColor(255, 0, 0);
                canvasGraphics.drawString(canvasInstance.items[y], canvasInstance.width / 2, y1 + (canvasInstance.itemHeight / 2 - canvasInstance.buttonFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
            }
            y1 += canvasInstance.itemHeight + 5;
        }
        canvasInstance.contentBottom = y1 + UserInterface.getBottomAdHeight() + 5;
        if (UserInterface.isAdsActive() == true)
        {
            UserInterface.setAdArea(width, height, textY + labelFont.getHeight(), contentBottom);
            UserInterface.drawTopAd(g);  //top
            UserInterface.drawBottomAd(g); //bottom
        }
        if ((selected >= 0 && selected <= items.length - 1))
        {
            UserInterface.setTopAdFocused(false);
            UserInterface.setBottomAdFocused(false);
        }
    }
    
    public void initItems()
    {
        message = "Do you want to go back to Menu?";
        itemHeight = ImageLoader.menuSelected.getHeight()+5;
        if (UserInterface.canRemoveAds() && UserInterface.hasFreeApp())
        {
            String[] temp = {"Yes","Free App !",removeAdsLabel,"No"};
            hasFreeOption = true;
            items = temp;
        }
        else if (UserInterface.canRemoveAds() && !UserInterface.hasFreeApp())
        {
            String[] temp = {"Yes", removeAdsLabel,"No"};
            hasFreeOption = true;
            items = temp;
        }
        else if (!UserInterface.canRemoveAds() && UserInterface.hasFreeApp())
        {
            items = new String[]{"Yes","Free App !","No"};
            hasFreeOption = false;
        }
        else if (!UserInterface.canRemoveAds() && !UserInterface.hasFreeApp())
        {
            String[] temp = {"Yes","No"};
            hasFreeOption = false;
            items = temp;
        }
        
        textY = height/2-(items.length*itemHeight)+itemHeight/2;
        
    }
    
    public void handleKey(int keyCode)
    {
        
        BackConfirmDialog canvasInstance = this;
        int keyCode1 = keyCode;

        switch (keyCode1)
        {
            case -1:
                if (UserInterface.isAdsActive() == true)
                {
                    canvasInstance.selected--;
                    if ( canvasInstance.selected < 0 )
                    {
                        UserInterface.setTopAdFocused(true);
                        UserInterface.setBottomAdFocused(false);
                        canvasInstance.selected = canvasInstance.items.length + 1;
                    }
                    else if (canvasInstance.selected == canvasInstance.items.length)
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
                    canvasInstance.selected--;
                    if (canvasInstance.selected < 0)
                    {
                        canvasInstance.selected = canvasInstance.items.length - 1;
                    }
                }
                break;
            case -2:
                if (UserInterface.isAdsActive() == true)
                {
                    canvasInstance.selected++;
                    if (canvasInstance.selected == canvasInstance.items.length)
                    {
                        UserInterface.setBottomAdFocused(true);
                        UserInterface.setTopAdFocused(false);
                    }
                    else if (canvasInstance.selected == canvasInstance.items.length + 1)
                    {
                        UserInterface.setBottomAdFocused(false);
                        UserInterface.setTopAdFocused(true);
                    }
                    else if (canvasInstance.selected > canvasInstance.items.length + 1)
                    {
                        canvasInstance.selected = 0;
                    }
                    else
                    {
                        UserInterface.setTopAdFocused(false);
                        UserInterface.setBottomAdFocused(false);
                    }
                }
                else if (UserInterface.isAdsActive() == false)
                {
                    canvasInstance.selected++;
                    if (canvasInstance.selected > canvasInstance.items.length - 1)
                    {
                        canvasInstance.selected = 0;
                    }
                }
                break;
            case -5:
                if (canvasInstance.selected == 0)
                {
                    if (canvasInstance.owner.paused == true)
                    {
                        canvasInstance.owner.gameHost.host.resetSelection();
                        canvasInstance.owner.stopTimer();
                        canvasInstance.owner.paused = false;
                        
                        if (FeatureFlags.optionOneOn == true)
                        {
                            EventTracker.setActive(EventTracker.SAVE);
                            EventTracker.setActive(EventTracker.GOAL);
                            EventTracker.setActive(EventTracker.IDLE);
                        }
                        MainMenuCanvas.showMenu();
                        canvasInstance.owner.stopTimer();
                        canvasInstance.owner.showScreen(canvasInstance.owner.gameHost.host.owner);
                        
                        
                    }
                } else if ( hasFreeOption && UserInterface.hasFreeApp() == true )
                {
                    if ( canvasInstance.selected == 1 )
                    {
                        UserInterface.openFreeApp();
                        
                    } else if ( canvasInstance.selected == 2 )
                    {
                        canvasInstance.owner.gameHost.host.owner.host.midlet.suspendGame();
                    }
                } else if ( hasFreeOption && UserInterface.hasFreeApp() == false )
                {
                    if ( canvasInstance.selected == 1 )
                    {
                        canvasInstance.owner.gameHost.host.owner.host.midlet.suspendGame();
                    }
                } else if ( hasFreeOption == false && UserInterface.hasFreeApp() == true)
                {
                    if ( canvasInstance.selected == 1 )
                    {
                        UserInterface.openFreeApp();
                        
                    }
                }
                if (canvasInstance.selected == items.length - 1)
                {
                    // the last item ("No") resumes the game
                    canvasInstance.owner.paused = false;
                    canvasInstance.owner.startTimer();
                }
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
