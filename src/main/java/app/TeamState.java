package app;

import javax.microedition.lcdui.Graphics;

// One side's pick of a player; no caller names the squad or the side, so each side picks from the first squad
public final class TeamState {

    private int playerIndex = 0;

    public final void handleKey(int keyCode) {
        String[] squad = GameStringTables.teamSquads[0];
        if (keyCode == -1 || keyCode == 50) {
            playerIndex = (playerIndex + squad.length - 1) % squad.length;
        } else if (keyCode == -2 || keyCode == 56) {
            playerIndex = (playerIndex + 1) % squad.length;
        }
    }

    public final void paint(Graphics g) {
        int rowY = MainMenuCanvas.boldFont.getHeight() + ImageLoader.teamIcons[0].getHeight() + 15;
        g.drawString(GameStringTables.teamSquads[0][playerIndex], 8, rowY, Graphics.TOP | Graphics.LEFT);
    }
}
