/*
 * Lets the player pick two different team colours from a grid of icons laid out four per row, then
 * starts the match through PlayerSelectCanvas. The first confirm locks team 1 and begins the pick
 * for team 2. paint copies selectedIndex into team1Index or team2Index according to the stage, so
 * the indices compared on confirm are those of the last paint. Equal picks raise an error that the
 * next confirm dismisses, and key 49 returns to the first pick. With ads active, navigation
 * extends past the grid to the bottom ad and then the top ad, tracked by adsFocus.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.UserInterface;

public final class TeamSelectCanvas extends Canvas {

    /**
     * Set to true by every portrait paint and back to false when leaving with the right softkey.
     */
    public static boolean busy = false;
    private Timer timer;
    public MainMenuCanvas owner;
    private PlayerSelectCanvas controller;
    public int borderColor = 0x33CC66;
    public int lineColor = 0x006699;
    public int textColor = 0x990099;
    private int selectionColor = 0x3300FF;
    private int errorColor = 0xCC0033;
    /**
     * Filled from colorNames when a match starts and reset to empty strings by resetSelection.
     */
    public static String team1Name, team2Name;
    /**
     * False while team 1 is being chosen and true while team 2 is. paint uses it to decide which
     * index follows the cursor.
     */
    private boolean secondPickActive = false;
    /**
     * Set once a match has been started, so further confirms do not start another one.
     */
    private boolean matchStarted = false;
    /**
     * While this is true, the movement keys do nothing and key 49 is ignored. The next confirm
     * clears it.
     */
    private boolean showError = false;
    private int width = 0;
    private int height = 0;
    /**
     * Cursor into colorNames and teamIcons, shared by both picks.
     */
    private int selectedIndex = 0;
    private int topY, panelHeight;
    public int team1Index = 0;
    public int team2Index = 0;
    /**
     * Replaced by fresh objects each time a match starts.
     */
    TeamState teamOneState, teamTwoState;
    private boolean landscapeMode = false;
    // focus position when moving between the icon grid and the ads
    private int adsFocus;
    /**
     * adsFocus is 0 while the grid holds focus, colorNames.length while the bottom ad does, and
     * colorNames.length + 1 while the top ad does.
     */
    private int ticks; // counts timer ticks for the ad blink cycle

    public TeamSelectCanvas(MainMenuCanvas owner) {
        setFullScreenMode(true);
        this.owner = owner;

        controller = new PlayerSelectCanvas(this);
        width = getWidth();
        height = getHeight();
        // The panels start below the bold title. For example, a 16-pixel font gives topY 21, and a
        // height of 320 gives panelHeight 106.
        topY = MainMenuCanvas.boldFont.getHeight() + 5;
        panelHeight = height / 3;

    }

    public final void hideNotify() {
        // Clears the paused flag on the controller's own controller and drops the timer.
        // showNotify creates a new timer when the canvas returns.
        controller.controller.paused = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void showNotify() {
        // restart the timer
        if (timer == null) {
            timer = new Timer();
            // The first tick comes after 100 ms and then one every second. The timer is created
            // only if none is running.
            timer.schedule(new TeamTickTask(this), 100L, 1000L);
        }
    }

    public final void sizeChanged(int x, int y) {
        // Landscape is set only when both dimensions differ from 240x320. Portrait is restored
        // only at exactly 240x320.
        if (getWidth() != 240 && getHeight() != 320) {
            landscapeMode = true;

        } else if (getWidth() == 240 && getHeight() == 320) {
            landscapeMode = false;
        }
    }

    public final void paint(Graphics g) {
        if (landscapeMode) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setFont(MainMenuCanvas.smallFont);
            g.setColor(255, 0, 0);
            String messageLines[] = {"This application does not", " support Landscape mode.", "Please shift your device.", "to Portrait mode."};
            int lineOffset = 0;
            for (int index = 0; index < messageLines.length; index++) {
                g.drawString(messageLines[index], getWidth() / 2, (getHeight() / 3) + lineOffset, Graphics.TOP | Graphics.HCENTER);
                lineOffset += MainMenuCanvas.smallFont.getHeight();
            }
        } else {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, width, height);
            g.setFont(MainMenuCanvas.boldFont);
            g.setColor(textColor);
            g.drawString("Color Selection", width / 2, 0, Graphics.TOP | Graphics.HCENTER);
            // TEAM 1 Selection
            g.setColor(borderColor);
            g.drawRoundRect(5, topY, width - 10, panelHeight - 10, 10, 10);
            g.setColor(textColor);
            g.setFont(MainMenuCanvas.boldFont);
            g.drawString("Team 1", 10, topY + 10 + MainMenuCanvas.boldFont.getHeight() + ImageLoader.teamIcons[team1Index].getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("Team 2", (width / 2) + (width / 9), topY + 10 + MainMenuCanvas.boldFont.getHeight() + ImageLoader.teamIcons[team2Index].getHeight(), Graphics.TOP | Graphics.LEFT);
            // Until the first confirm, team 1 follows the cursor, so its name and icon track
            // selectedIndex.
            if (!secondPickActive) {
                team1Index = selectedIndex;
            }
            g.drawString(GameStringTables.colorNames[team1Index], 8, topY + 4, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ImageLoader.teamIcons[team1Index], 10, topY + 10 + MainMenuCanvas.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.setColor(lineColor);
            g.drawLine(width / 2, topY, width / 2, panelHeight + topY - 10);
            g.setColor(textColor);
            // VS
            g.setFont(MainMenuCanvas.boldFont);
            // Team 2 shows a placeholder until its pick begins and then follows the cursor in the
            // same way.
            if (!secondPickActive) {
                g.drawString("?????", (width / 2) + (width / 7), topY + 4, Graphics.TOP | Graphics.LEFT);
            } else if (secondPickActive) {
                team2Index = selectedIndex;
                g.drawString(GameStringTables.colorNames[team2Index], (width / 2) + (width / 9), topY + 4, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageLoader.teamIcons[team2Index], (width / 2) + (width / 9), topY + 10 + MainMenuCanvas.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(lineColor);
            g.fillArc((width / 2) - 15, topY + 5, 30, 20, 20, 360);
            g.setColor(textColor);
            g.setFont(MainMenuCanvas.boldFont);
            g.drawString("VS", width / 2, topY + 6, Graphics.TOP | Graphics.HCENTER);
            // Team Name Area selection
            g.setColor(borderColor);
            g.drawRoundRect(5, topY + panelHeight - 5, width - 5, MainMenuCanvas.smallFont.getHeight() + 5, 10, 10);
            g.setColor(textColor);
            g.setFont(MainMenuCanvas.smallFont);
            // The strip below the panel names the colour under the cursor, whichever team is being
            // chosen.
            g.drawString(GameStringTables.colorNames[selectedIndex], width / 2, topY + panelHeight - 10 + (MainMenuCanvas.smallFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
            // ICON selection Area
            int iconBoxY = height / 2 + topY - 25;
            int iconBoxH = height - (topY + 10 + (height / 2 + MainMenuCanvas.boldFont.getHeight()));
            int iconSpace = ImageLoader.teamIcons[0].getHeight() / height / 44;
            // Columns step by the icon width plus width/25. For example, 30-pixel icons on a
            // 240-pixel screen step by 39, giving x positions 10, 49, 88 and 127.
            int iconStepX = ImageLoader.teamIcons[0].getWidth() + (width / 25);
            g.setColor(borderColor);
            g.drawRoundRect(5, iconBoxY, width - 10, iconBoxH + (2), 10, 10);
            int iconRow = 0;
            int iconColumn = 0;
            for (int i = 0; i < GameStringTables.colorNames.length; i++) {
                // four icons per row
                if (i != 0 && i % 4 == 0) {
                    iconRow += 1;
                    iconColumn = 0;
                }
                // Each row sits one and a quarter icon heights below the previous one. A 30-pixel
                // icon, for example, puts row 1 at 30 + 7 = 37 pixels below row 0, plus iconSpace.
                g.drawImage(ImageLoader.teamIcons[i], 10 + iconColumn * iconStepX, iconBoxY + 5 + ImageLoader.teamIcons[0].getHeight() * iconRow + iconRow * iconSpace + (ImageLoader.teamIcons[0].getHeight() * iconRow) / 4, Graphics.TOP | Graphics.LEFT);
                // Highlighting
                if (UserInterface.isAdsActive()) {
                    // With ads active, the grid highlight is hidden while either ad is focused, so
                    // only one focus shows at a time.
                    if (i == selectedIndex && !UserInterface.isTopAdFocused() && !UserInterface.isBottomAdFocused()) {
                        g.setColor(selectionColor);
                        // The highlight rectangle sits 2 pixels outside the icon on every side.
                        g.drawRect(10 + iconColumn * iconStepX - 2, iconBoxY + 5 + ImageLoader.teamIcons[0].getHeight() * iconRow + (ImageLoader.teamIcons[0].getHeight() * iconRow) / 4 + iconRow * iconSpace - 2, ImageLoader.teamIcons[i].getWidth() + 4, ImageLoader.teamIcons[i].getHeight() + 4);
                    }
                } else {
                    if (i == selectedIndex) {
                        g.setColor(selectionColor);
                        g.drawRect(10 + iconColumn * iconStepX - 2, iconBoxY + 5 + ImageLoader.teamIcons[0].getHeight() * iconRow + (ImageLoader.teamIcons[0].getHeight() * iconRow) / 4 + iconRow * iconSpace - 2, ImageLoader.teamIcons[i].getWidth() + 4, ImageLoader.teamIcons[i].getHeight() + 4);
                    }
                }
                iconColumn++;
            }
            // Draw OK / BACK
            g.setColor(0x000000);
            g.setFont(MainMenuCanvas.smallFont);
            g.drawString("Ok", 0, height, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Back", width, height, Graphics.BOTTOM | Graphics.RIGHT);
            // Show Error
            if (showError) {
                String errorText = "Please select different Teams";
                g.setFont(MainMenuCanvas.smallFont);
                g.setColor(errorColor);
                g.fillRoundRect(width / 4 - 15, height / 3, MainMenuCanvas.smallFont.stringWidth(errorText) + 10, MainMenuCanvas.smallFont.getHeight() + 10, 10, 10);
                g.setColor(0x000000);
                g.drawString(errorText, width / 4 + 4 - 15, height / 3 + 4, Graphics.TOP | Graphics.LEFT);
            }
            // The reselection hint is shown only during the second pick and only when no error is
            // on screen.
            if (secondPickActive && !showError) {
                g.setFont(MainMenuCanvas.smallFont);
                g.setColor(textColor);
                g.drawString("Press 1 for reselection", width / 2, height, Graphics.BOTTOM | Graphics.HCENTER);
            }
            busy = true;
            // Ads functionality.
            if (UserInterface.isAdsActive()) {
                // The ad area is reset on every paint, and a top ad taller than 25 pixels is
                // clamped before both ads are drawn.
                UserInterface.setAdArea(getWidth(), getHeight(), 3, getHeight() - (MainMenuCanvas.smallFont.getHeight()));
                if (UserInterface.getTopAdHeight() > 25) {
                    UserInterface.setBottomAdSize(UserInterface.getTopAdWidth(), 22);
                    UserInterface.setTopAdSize(UserInterface.getTopAdWidth(), 25);
                }
                UserInterface.drawTopAd(g);
                UserInterface.drawBottomAd(g);
            }
        }
    }

    /**
     * Returns to the first pick with the cursor at index 0. It is called when leaving, so the next
     * visit starts fresh.
     */
    public final void resetSelection() {
        showError = false;
        matchStarted = false;
        secondPickActive = false;
        selectedIndex = 0;
        team2Index = 0;
        team1Index = 0;
        team2Name = team1Name = "";

    }

    public final void keyPressed(int sKey) {
        // Every key except the three select keys clears both ad-focus flags first. An ad stays
        // focused only if a branch below sets its flag again, while adsFocus remembers the
        // position between presses.
        if (sKey != -5 && sKey != 53 && sKey != -6) {
            // Ads field false for standard mode
            UserInterface.setTopAdFocused(false);
            UserInterface.setBottomAdFocused(false);
        }
        switch (sKey) {
            case -7:// Softkey Right
                // Leaving clears busy and the picks before returning to the menu.
                busy = false;
                resetSelection();
                MainMenuCanvas.showMenu();
                owner.host.midlet.setCurrentDisplay(owner);
                break;
            case -6:
            case -5:
            case 53:
                System.out.println(">>>>>UserInterface.isTopAdsSelected()|| UserInterface.isBottomAdsSelected()>>>>" + (UserInterface.isTopAdFocused() || UserInterface.isBottomAdFocused()));
                System.out.println(">>>>>UserInterface.isAdsEnable()>>>>" + UserInterface.isAdsActive());

                // The picking logic runs when no ad is focused or when ads are off. Otherwise the
                // confirm opens whichever ad is focused.
                if ((!UserInterface.isTopAdFocused() && !UserInterface.isBottomAdFocused())
                        || !UserInterface.isAdsActive()) {
                    // Dismissing the error keeps the second pick active, so only team 2 has to be
                    // chosen again.
                    if (showError) {
                        showError = false;
                        matchStarted = false;
                        secondPickActive = true;
                    } else {
                        // team1Index already holds the last painted cursor value. The cursor is
                        // reset to 0 for the team 2 pick.
                        if (!secondPickActive) {
                            selectedIndex = 0;
                            secondPickActive = true;
                        } else {
                            if (!matchStarted) {
                                // for check that both team icons are not same.

                                if (team1Index != team2Index) {
                                    team1Name = GameStringTables.colorNames[team1Index];
                                    team2Name = GameStringTables.colorNames[team2Index];
                                    matchStarted = true;
                                    controller.reselecting = false;
                                    controller.confirmed = false;
                                    teamOneState = new TeamState();
                                    teamTwoState = new TeamState();
                                    // Sprite sets are numbered from 1, so colour index 0 loads set
                                    // 1.
                                    controller.controller.loadTeamSprites(team1Index + 1,
                                            team2Index + 1);
                                    controller.startMatch();
                                } else {
                                    showError = true;
                                    matchStarted = false;
                                }
                            }
                        }
                    }
                } else if (UserInterface.isBottomAdFocused()) { // bottom ad selected
                    MainMenuCanvas.openBottomAd();
                } else if (UserInterface.isTopAdFocused()) {
                    MainMenuCanvas.openTopAd();
                }
                break;
            case -4:
            case 54:
                // The cursor does not move while an ad holds focus. With, say, 8 colours: index 7
                // steps to 8, which focuses the bottom ad (adsFocus 8, cursor 0) or wraps to 0 if
                // there is none. The next press moves to the top ad if one exists (adsFocus 9),
                // and the press after that returns to the grid at index 0.
                if (UserInterface.isAdsActive()) {
                    if (!showError) {
                        if (adsFocus != GameStringTables.colorNames.length + 1 && adsFocus != GameStringTables.colorNames.length) {
                            selectedIndex++;
                        }
                        if (selectedIndex > GameStringTables.colorNames.length - 1 && adsFocus == 0) {
                            if (UserInterface.hasBottomAd()) {
                                UserInterface.setBottomAdFocused(true);
                                UserInterface.setTopAdFocused(false);
                                adsFocus = GameStringTables.colorNames.length;
                                selectedIndex = 0;
                            } else {
                                selectedIndex = 0;
                            }
                            break;
                        }
                        if (UserInterface.hasTopAd() && adsFocus == GameStringTables.colorNames.length) {
                            UserInterface.setTopAdFocused(true);
                            UserInterface.setBottomAdFocused(false);
                            adsFocus = GameStringTables.colorNames.length + 1;
                            selectedIndex = 0;
                            break;
                        }
                        if (adsFocus == GameStringTables.colorNames.length + 1) {
                            UserInterface.setTopAdFocused(false);
                            UserInterface.setBottomAdFocused(false);
                            adsFocus = 0;
                            selectedIndex = 0;
                        }
                    }
                    break;
                }
                if (!showError) {
                    // Without ads, the cursor moves right and wraps from the last colour to the
                    // first.
                    selectedIndex++;
                    if (selectedIndex > GameStringTables.colorNames.length - 1) {
                        selectedIndex = 0;
                    }
                }
                break;
            case -3:
            case 52:
                // Moving left from index 0 goes to the top ad if one exists and otherwise wraps to
                // the last colour. From the top ad, focus moves to the bottom ad if present. From
                // the bottom ad, it returns to the grid at the last colour.
                if (UserInterface.isAdsActive()) {
                    if (!showError) {
                        if (adsFocus != GameStringTables.colorNames.length + 1 && adsFocus != GameStringTables.colorNames.length) {
                            selectedIndex--;
                        }
                        if (selectedIndex < 0) {
                            if (UserInterface.hasTopAd()) {
                                UserInterface.setTopAdFocused(true);
                                UserInterface.setBottomAdFocused(false);
                                adsFocus = GameStringTables.colorNames.length + 1;
                                selectedIndex = 0;
                            } else {
                                selectedIndex = GameStringTables.colorNames.length - 1;
                            }
                            break;
                        }
                        if (adsFocus == GameStringTables.colorNames.length + 1 && UserInterface.hasBottomAd()) {
                            UserInterface.setTopAdFocused(false);
                            UserInterface.setBottomAdFocused(true);
                            adsFocus = GameStringTables.colorNames.length;
                            selectedIndex = 0;
                            break;
                        }
                        if (adsFocus == GameStringTables.colorNames.length) {
                            UserInterface.setTopAdFocused(false);
                            UserInterface.setBottomAdFocused(false);
                            adsFocus = 0;
                            selectedIndex = GameStringTables.colorNames.length - 1;
                        }
                    }
                    break;
                }
                if (!showError) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = GameStringTables.colorNames.length - 1;
                    }
                }
                break;
            case -2:
            case 56:
                // The cursor jumps a row of four. Stepping past the end focuses the bottom ad and
                // undoes the jump, so the cursor stays where it was. Without a bottom ad it wraps
                // instead: with 8 colours, index 6 becomes 10 and then 2. The top-ad flag needs no
                // clearing here, because it was cleared on entry.
                if (UserInterface.isAdsActive()) {
                    if (!showError) {
                        if (adsFocus != GameStringTables.colorNames.length + 1 && adsFocus != GameStringTables.colorNames.length) {
                            selectedIndex += 4;
                        }
                        if (selectedIndex > GameStringTables.colorNames.length - 1) {
                            if (UserInterface.hasBottomAd()) {
                                UserInterface.setBottomAdFocused(true);
                                selectedIndex -= 4;
                                adsFocus = GameStringTables.colorNames.length;
                                break;
                            }
                            selectedIndex -= GameStringTables.colorNames.length;
                            break;
                        }
                        if (adsFocus == GameStringTables.colorNames.length && UserInterface.hasTopAd()) {
                            if (UserInterface.hasTopAd()) {
                                UserInterface.setTopAdFocused(true);
                                UserInterface.setBottomAdFocused(false);
                            }
                            adsFocus = GameStringTables.colorNames.length + 1;
                            break;
                        }
                        // Leaving the top ad returns focus to the grid at index 0.
                        if (adsFocus == GameStringTables.colorNames.length + 1) {
                            selectedIndex = 0;
                            adsFocus = 0;
                        }
                    }
                    break;
                }
                if (!showError) {
                    selectedIndex += 4;
                    // Without ads, the cursor wraps by the colour count. With 8 colours, for
                    // example, index 6 becomes 10 and then 2.
                    if (selectedIndex > GameStringTables.colorNames.length - 1) {
                        selectedIndex -= GameStringTables.colorNames.length;
                    }
                }
                break;
            case -1:
            case 50:
                if (UserInterface.isAdsActive()) {
                    if (!showError) {
                        // Moving up from row 0 focuses the top ad with the cursor at 0 if a top ad
                        // exists. Otherwise the cursor wraps: with 8 colours, index 1 becomes -3
                        // and then 5. From the top ad, focus goes to the bottom ad if present, and
                        // from the bottom ad to the last colour.
                        if (adsFocus != GameStringTables.colorNames.length + 1 && adsFocus != GameStringTables.colorNames.length) {
                            selectedIndex -= 4;
                        }
                        if (selectedIndex < 0) {
                            if (UserInterface.hasTopAd()) {
                                UserInterface.setTopAdFocused(true);
                                adsFocus = GameStringTables.colorNames.length + 1;
                                selectedIndex = 0;
                                break;
                            }
                            selectedIndex = GameStringTables.colorNames.length + selectedIndex;
                            break;
                        }
                        if (adsFocus == GameStringTables.colorNames.length + 1 && UserInterface.hasBottomAd()) {
                            if (UserInterface.hasBottomAd()) {
                                UserInterface.setTopAdFocused(false);
                                UserInterface.setBottomAdFocused(true);
                            }
                            adsFocus = GameStringTables.colorNames.length;
                            break;
                        }
                        if (adsFocus == GameStringTables.colorNames.length) {
                            selectedIndex = GameStringTables.colorNames.length - 1;
                            adsFocus = 0;
                        }
                    }
                    break;
                }
                if (!showError) {
                    selectedIndex -= 4;
                    System.out.println("----------SELECTED INDEX----//" + selectedIndex);
                    if (selectedIndex < 0) {
                        // Adding the colour count wraps a negative index. With 8 colours, for
                        // example, -3 becomes 5.
                        selectedIndex = GameStringTables.colorNames.length + selectedIndex;
                    }
                }
                break;
            case 49:
                // Returns to the first pick with the cursor on the current team 1 colour. The key
                // is ignored while the error is shown.
                if (!showError) {
                    showError = false;
                    matchStarted = false;
                    secondPickActive = false;
                    selectedIndex = team1Index;
                }
                break;
            default:
                break;
        }
        repaint();
    }

    /**
     * Counts timer calls and updates the ads every getAdsUpdateTime ticks. Only the bottom ad is
     * resized here; paint clamps the top ad.
     */
    public final void onTimerTick() {
        ticks++;

        // advance the ad blink cycle
        if (ticks % UserInterface.getAdsUpdateTime() == 0) {
            UserInterface.updateAds();

            if (UserInterface.getTopAdHeight() > 25) {
                UserInterface.setBottomAdSize(UserInterface.getTopAdWidth(), 22);
            }
        }

        repaint();
    }
}
