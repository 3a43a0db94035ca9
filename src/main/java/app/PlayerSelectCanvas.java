/*
 * Two-step player selection screen for a match between the two teams chosen on the owning
 * TeamSelectCanvas. Keys go to the first team's selection state until the first confirm, then to
 * the second team's; a second confirm calls startMatch, which resets the GameCanvas created once
 * in the constructor and shows it. The reselecting and confirmed flags hold that state: key 1
 * returns input to the first team, and key -7 goes back to team selection.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class PlayerSelectCanvas extends Canvas
{
    public TeamSelectCanvas host;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int rowHeight = 0;
    public GameCanvas controller;
    public boolean reselecting = false;
    public boolean confirmed = false;
    
    public PlayerSelectCanvas(TeamSelectCanvas owner)
    {
        setFullScreenMode(true);
        host = owner;
        screenWidth = getWidth();
        screenHeight = getHeight();
        controller = new GameCanvas(this);
        // boldFont is static on MainMenuCanvas and set in its constructor, which must have run
        // before this one.
        rowHeight = MainMenuCanvas.boldFont.getHeight() + 5;
    }
    
    public final void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0,0,screenWidth,screenHeight);
        
        g.setFont(MainMenuCanvas.boldFont);
        g.setColor(host.textColor);
        g.drawString("PLAYER SELECTION",screenWidth/2,0,Graphics.TOP|Graphics.HCENTER);
        
        g.setColor(host.borderColor);
        // The frame runs from one row below the top to rowHeight+5 above the bottom, leaving room
        // for the title and for the Ok and Back labels.
        g.drawRoundRect(5,rowHeight,screenWidth-10,screenHeight-(rowHeight+rowHeight+5),10,10);
        g.setColor(host.lineColor);
        g.drawLine(screenWidth/2,rowHeight,screenWidth/2,(screenHeight-(rowHeight+5)));
        
        g.setColor(host.textColor);
        g.drawImage(ImageLoader.teamIcons[host.team1Index],8,rowHeight+2,Graphics.LEFT|Graphics.TOP);
        g.drawString(GameStringTables.colorNames[host.team1Index],8+ImageLoader.teamIcons[host.team1Index].getWidth()+4,rowHeight+2,Graphics.LEFT|Graphics.TOP);
        
        g.drawImage(ImageLoader.teamIcons[host.team2Index],(screenWidth/2)+3,rowHeight+2,Graphics.LEFT|Graphics.TOP);
        g.drawString(GameStringTables.colorNames[host.team2Index],(screenWidth/2)+3+ImageLoader.teamIcons[host.team2Index].getWidth()+5,rowHeight+2,Graphics.LEFT|Graphics.TOP);
        
        // The separator sits below whichever is taller, icon or small font, plus 5 px: a 20 px
        // icon with a 15 px font gives 25.
        int lineOffset = (MainMenuCanvas.smallFont.getHeight()<ImageLoader.teamIcons[0].getHeight())?(ImageLoader.teamIcons[0].getHeight()+5):MainMenuCanvas.smallFont.getHeight()+5;
        g.setColor(host.lineColor);
        g.drawLine(5,rowHeight+lineOffset,screenWidth-5,rowHeight+lineOffset);
        
        if (reselecting == true)
        {
            g.setFont(MainMenuCanvas.smallFont);
            g.setColor(host.textColor);
            g.drawString("Press 1 for reselection",screenWidth/2,screenHeight,Graphics.BOTTOM|Graphics.HCENTER);
        }
        
        g.setColor(0);
        g.setFont(MainMenuCanvas.smallFont);
        g.drawString("Ok",0,screenHeight,Graphics.BOTTOM|Graphics.LEFT);
        g.drawString("Back",screenWidth,screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
        
        // Both selection states paint last, over the frame and the team headings.
        host.teamOneState.paint(g);
        host.teamTwoState.paint(g);
    }
    
    private void showScreen(Displayable screen)
    {
        host.owner.host.midlet.setCurrentDisplay(screen);
    }
    
    public void startMatch()
    {
        reselecting = true;
        confirmed = true;
        
        controller.resetMatch();
        // Player 2 takes the first turn of the new match; the round is reset after the turn flags
        // are set.
        controller.isPlayer1Turn = false;
        controller.isPlayer2Turn = true;
        controller.resetRound();
        showScreen(controller);
    }
    
    public final void keyPressed(int keyCode)
    {
        // The key reaches the active team's state before the switch below, so one press can both
        // update that state and change the flags.
        if (reselecting == false)
            host.teamOneState.handleKey(keyCode);
        else if (reselecting == true)
            host.teamTwoState.handleKey(keyCode);
        
        switch (keyCode)
        {
            case -6:
            case -5:
            case KEY_NUM5:
                // The first confirm hands input to the second team; after startMatch sets
                // confirmed, further confirms do nothing until key 1 clears both flags.
                if (reselecting == false)
                    reselecting = true;
                else if (reselecting == true && confirmed == false)
                {
                    confirmed = true;
                    startMatch();
                }
                break;
            case KEY_NUM1:
                reselecting = false;
                confirmed = false;
                break;
            case -7:
                host.resetSelection();
                showScreen(host);
                break;
        }
        
        repaint();
    }
}
