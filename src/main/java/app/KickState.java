/*
 * Lays the text out once in the constructor as a Vector of lines; after that, paint draws a window
 * of visibleLines lines starting at scrollLine, and handleKey moves that window one line per key.
 * The two scroll fields are static, so every instance shares them, and a new instance starts where
 * the last one was left.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The help text laid out in lines: '>' breaks a line, a line wider than the screen wraps at its spaces
public final class KickState {

    public static int scrollLine = 0;
    public static int scrollOffset = 0;
    private Vector lines = new Vector();
    private int lineHeight;
    private int visibleLines;

    public KickState(String text, int width, int height) {
        Font font = MainMenuCanvas.smallFont;
        lineHeight = font.getHeight();
        visibleLines = height / lineHeight;
        int start = 0;
        // The <= lets a trailing '>' or an empty text still add one empty line; "a>b" gives "a",
        // then start 2 finds no '>' and gives "b", then start 4 ends the loop.
        while (start <= text.length()) {
            int end = text.indexOf('>', start);
            if (end < 0) {
                end = text.length();
            }
            String line = "";
            String rest = text.substring(start, end).trim();
            while (rest.length() > 0) {
                int space = rest.indexOf(' ');
                String word = space < 0 ? rest : rest.substring(0, space);
                rest = space < 0 ? "" : rest.substring(space + 1).trim();
                // A word only starts a new line when the current line already holds something, so
                // a single word wider than width - 4 still gets a line of its own.
                if (line.length() > 0 && font.stringWidth(line + " " + word) > width - 4) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = line.length() > 0 ? line + " " + word : word;
                }
            }
            lines.addElement(line);
            start = end + 1;
        }
    }

    public final void paint(Graphics g) {
        for (int i = scrollLine; i < lines.size() && i < scrollLine + visibleLines; i++) {
            // handleKey changes both scroll fields by one line together, so line scrollLine is
            // drawn at y 0.
            g.drawString((String) lines.elementAt(i), 2, i * lineHeight - scrollOffset, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void handleKey(int keyCode) {
        if ((keyCode == -2 || keyCode == 56) && scrollLine < lines.size() - 1) {
            scrollLine++;
            scrollOffset += lineHeight;
        } else if ((keyCode == -1 || keyCode == 50) && scrollLine > 0) {
            scrollLine--;
            scrollOffset -= lineHeight;
        }
    }
}
