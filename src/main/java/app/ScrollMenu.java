/*
 * Vertical menu drawn over menu-bar images, with selection moved by key codes; setup must run
 * before paint or handleKey. Item i is drawn at scrollY + rowHeight * i, clipped below topMargin
 * so the title bar stays visible. While ads are active, selected may also be items.length for the
 * bottom ad or items.length + 1 for the top ad; handleKey keeps the UserInterface ad focus
 * matching these slots. When the selection leaves the visible rows, scrollY shifts by one row and
 * scrollOffset tracks how many rows have been scrolled.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.UserInterface;

public final class ScrollMenu {

    private Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private String[] items;
    private Image[] icons = null;
    /**
     * Index of the highlighted item; with ads active, the two values past the last item stand for
     * the ad slots.
     */
    public int selected = 0;
    /**
     * Height of the menu bar image plus a 3-pixel gap.
     */
    private int rowHeight = 0;
    private String title = " ";
    private int visibleRows = 0;
    /**
     * Y of row 0; it becomes negative once the list has scrolled up.
     */
    private int scrollY = 0;
    private boolean active = false;
    private int height;
    private int width;
    /**
     * Rows scrolled off the top; compared with selected to decide when to scroll.
     */
    private int scrollOffset = 0;
    private int topMargin = 0;
    private int pageStart = 0;
    /**
     * X of the selected label when icons are shown; each move resets it to 8.
     */
    private int textX = 0;
    private int anchor = 0;
    private int lastIndex = 0;
    private String hint = "";
    private String caption = "";
    private int tickCount = 0;

    public final void setup(String menuTitle, String[] menuItems, Image[] images, int screenWidth, int screenHeight, String hintText, String captionText) {
        active = false;
        title = menuTitle;
        items = menuItems;
        icons = null;
        width = screenWidth;
        height = screenHeight;
        if (icons != null) {
            if (ImageLoader.menuBarSelected != null) {
                if (ImageLoader.menuBarSelected.getHeight() > icons[0].getHeight()) {
                    rowHeight = ImageLoader.menuBarSelected.getHeight();
                    topMargin = rowHeight;
                } else {
                    rowHeight = icons[0].getHeight();
                    topMargin = rowHeight;
                }
            } else {
                rowHeight = icons[0].getHeight();
                topMargin = rowHeight;
            }
        } else {
            // Needs ImageLoader to have loaded menuBarSelected before setup runs.
            rowHeight = ImageLoader.menuBarSelected.getHeight();
            topMargin = height / 10;
        }
        rowHeight += 3;
        // Example: height 320 and a 20-pixel bar give topMargin 32 and rowHeight 23, so (320 - 32)
        // / 23 = 12, reduced to 11 below.
        visibleRows = (height - topMargin) / rowHeight;
        visibleRows--;
        selected = 0;
        pageStart = 0;
        // Centres the list. Example with 5 items: 160 - (23 * 2 - 7) = 121, then 106 after the
        // 15-pixel lift below, which is above the 32-pixel margin.
        scrollY = height / 2 - (rowHeight * (items.length / 2) - rowHeight / 3);

        scrollY -= 15;
        if (scrollY < topMargin) {
            scrollY = topMargin;
        }
        scrollOffset = 0;
        textX = 8;
    }

    public final void paint(Graphics g) {
        try {
            g.setFont(plainFont);
            g.setColor(255, 255, 255);
            // Clears to white, draws the logo at the top left (anchor 20 is TOP | LEFT), then
            // overlays a title bar of one bold-font line.
            g.fillRect(0, 0, width, height);

            if (ImageLoader.soccerLogo != null) {
                g.drawImage(ImageLoader.soccerLogo, 0, 0, 20);
            }

            g.setFont(boldFont);
            // set menu title
            g.setColor(51, 51, 70);
            g.fillRect(0, 0, width, boldFont.getHeight());
            g.setColor(255, 255, 255);
            g.setFont(boldFont);
            g.drawString(this.title, width / 2, 0, Graphics.TOP | Graphics.HCENTER);


            g.setFont(plainFont);

            // Clipping from topMargin down stops rows scrolled above it from covering the title.
            g.setClip(0, topMargin, width, height);

            // Every item is drawn, not only the visible ones; rows outside the screen are clipped
            // away.
            for (int i = 0; i < items.length; i++) {
                if (selected == i) {
                    if (ImageLoader.menuBarSelected != null) {
                        // Anchor 0x11 is TOP | HCENTER, so the bar is centred on the row.
                        g.drawImage(ImageLoader.menuBarSelected, width / 2, scrollY + rowHeight * i, 0x11);
                    } else {
                        g.setColor(255, 51, 102);
                        g.fillRoundRect(0, scrollY + rowHeight * i, g.getClipWidth(), rowHeight, 15, 15);
                    }
                    if (icons != null && icons[i] != null) {

                        g.drawImage(icons[i], 5, scrollY + rowHeight * i,
                                Graphics.TOP | Graphics.LEFT);
                        String label = items[i];
                        // The label equal to UserInterface.getFreeAppLabel() is drawn in red; all
                        // others are drawn in black.
                        if (label.equals(UserInterface.getFreeAppLabel())) {
                            g.setColor(0xff0000);
                        } else {
                            g.setColor(0x00);
                        }
                        // Starts the clip past the icon so the label, offset by textX, cannot draw
                        // over it; the clip is restored right after.
                        g.setClip(icons[i].getWidth() + 8, topMargin, width, height);
                        g.setFont(boldFont);
                        g.drawString(items[i], textX + icons[i].getWidth() + 3,
                                scrollY + rowHeight * i + rowHeight / 6,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, topMargin, width, height);
                        g.setFont(plainFont);
                    } else {
                        String label = items[i];
                        if (label.equals(UserInterface.getFreeAppLabel())) {
                            g.setColor(0xff0000);
                        } else {
                            g.setColor(0x00);
                        }

                        g.setFont(boldFont);
                        g.drawString(items[i], width / 2, scrollY + rowHeight * i + rowHeight / 6,
                                Graphics.TOP | Graphics.HCENTER);
                        g.setFont(plainFont);
                    }
                } else {
                    if (ImageLoader.menuBarNormal != null) {
                        g.drawImage(ImageLoader.menuBarNormal, width / 2, scrollY + rowHeight * i, 0x11);
                    } else {
                        g.setColor(255, 100, 100);
                        g.fillRoundRect(0, scrollY + rowHeight * i, g.getClipWidth(), rowHeight, 15, 15);
                    }

                    if (icons != null && icons[i] != null) {
                        g.drawImage(icons[i], 5, scrollY + rowHeight * i,
                                Graphics.TOP | Graphics.LEFT);
                        String label = items[i];
                        if (label.equals(UserInterface.getFreeAppLabel())) {
                            g.setColor(0xff0000);
                        } else {
                            g.setColor(0x00);
                        }
                        g.setFont(plainFont);
                        String shortLabel = items[i];
                        // Unselected labels next to icons are cut to 20 characters plus " ...".
                        if (shortLabel.length() > 20) {
                            shortLabel = shortLabel.substring(0, 20) + " ...";
                        }
                        g.drawString(shortLabel, 0 + icons[i].getWidth() + 8,
                                scrollY + rowHeight * i + rowHeight / 6,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        String label = items[i];
                        if (label.equals(UserInterface.getFreeAppLabel())) {
                            g.setColor(0xff0000);
                        } else {
                            g.setColor(0x00);
                        }
                        g.setFont(plainFont);

                        g.drawString(items[i], width / 2, scrollY + rowHeight * i + rowHeight / 6,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void handleKey(int keyCode) {
        // With ads active, every key except -5 and 53 drops ad focus; the slot logic below may
        // restore it.
        if ((UserInterface.isAdsActive()) && (-5 != keyCode && 53 != keyCode)) {
            UserInterface.setBottomAdFocused(false);
            UserInterface.setTopAdFocused(false);
        }

        // Keys -1 and 50 move the selection up.
        if (keyCode == -1 || keyCode == 50) {
            textX = 8;
            selected--;
            if (UserInterface.isAdsActive()) {
                // Wrapping above item 0 goes to the top ad slot if there is a top ad, else to the
                // bottom ad slot if there is one, else to the last item. Example: 5 items with a
                // top ad gives selected 6.
                if (selected < 0) {

                    if (UserInterface.hasTopAd() && selected == -1) {
                        selected = items.length + 1;
                    } else if (UserInterface.hasBottomAd()) {
                        selected = items.length;
                    } else {
                        selected = items.length - 1;
                    }
                    // If the wrapped slot lies past the visible rows, the list scrolls so its end
                    // shows. Example: 15 items, 11 visible rows, 23-pixel rows: scrollY drops by 4
                    // * 23 = 92 and scrollOffset becomes 4.
                    if (selected >= visibleRows + 1) {
                        scrollY -= (items.length - visibleRows) * rowHeight;
                        scrollOffset = items.length - visibleRows;
                    }
                    System.out.println("----------SELECTED ITEM---111//" + selected);
                } else if (selected == items.length) {
                    if (UserInterface.hasBottomAd() && selected == items.length) {
                    } else if (!UserInterface.hasBottomAd()) {
                        selected = items.length - 1;
                    }
                } else if (selected < scrollOffset && scrollY < 0) {
                    scrollY += rowHeight;
                    scrollOffset--;
                }
                // Sets the ad focus to match the slot now selected.
                if (selected == items.length + 1) {

                    if (UserInterface.hasTopAd() && !UserInterface.isBottomAdFocused()) {
                        UserInterface.setTopAdFocused(true);
                        UserInterface.setBottomAdFocused(false);
                    }
                } else if (selected == items.length) {
                    if (UserInterface.hasBottomAd()) {
                        if (!UserInterface.isBottomAdFocused()) {
                            UserInterface.setTopAdFocused(false);
                            UserInterface.setBottomAdFocused(true);
                        }
                    }
                }

            } else if (!UserInterface.isAdsActive()) {
                // Without ads, the selection wraps from the first item to the last.
                if (selected < 0) {
                    selected = items.length - 1;
                    if (selected >= visibleRows + 1) {
                        scrollY -= (items.length - visibleRows) * rowHeight;
                        scrollOffset = items.length - visibleRows;
                    }
                } else if (selected < scrollOffset && scrollY < 0) {
                    scrollY += rowHeight;
                    scrollOffset--;
                }
            }

        }
        // Keys -2 and 56 move the selection down.
        if (keyCode == -2 || keyCode == 56) {
            textX = 8;
            selected++;
            if (UserInterface.isAdsActive()) {
                // Past the last item: items.length stays for a bottom ad; without a bottom ad it
                // jumps to the top ad slot or wraps to 0; items.length + 1 stays for a top ad;
                // anything else wraps to 0. Example with 5 items and both ads: 4→5, 5→6, 6→0.
                if (selected >= items.length) {
                    if (UserInterface.hasBottomAd() && selected == items.length) {
                    } else if (!UserInterface.hasBottomAd() && selected == items.length) {
                        if (UserInterface.hasTopAd()) {
                            selected = items.length + 1;
                        } else {
                            selected = 0;
                        }
                    } else if (UserInterface.hasTopAd() && selected == items.length + 1) {
                        selected = items.length + 1;
                    } else {
                        selected = 0;
                    }
                    // Wrapping to 0 restores the scrollY that setup computes.
                    if (selected == 0) {
                        scrollY = height / 2 - (rowHeight * (items.length / 2) - rowHeight / 3) - 15;
                        if (scrollY < topMargin) {
                            scrollY = topMargin;
                        }
                    }
                    // scrollOffset is reset on any move past the last item, even when the
                    // selection stays on an ad slot.
                    scrollOffset = 0;
                } else if (selected >= visibleRows + scrollOffset) {
                    // scrollY is not shifted when the new selection is items.length - 2, but
                    // scrollOffset still advances.
                    if (selected != items.length + 1 && selected != items.length && selected != items.length - 2) {
                        scrollY = scrollY - rowHeight;
                    }
                    scrollOffset++;
                }
                if (selected == items.length + 1) {
                    if (UserInterface.hasTopAd() && !UserInterface.isTopAdFocused()) {
                        UserInterface.setTopAdFocused(true);
                        UserInterface.setBottomAdFocused(false);
                    }
                } else if (selected == items.length) {
                    if (UserInterface.hasBottomAd()) {
                        if (!UserInterface.isBottomAdFocused()) {
                            UserInterface.setTopAdFocused(false);
                            UserInterface.setBottomAdFocused(true);
                        }
                    }
                }
                System.out.println("-------this.selectedItem--///" + selected);

            } else if (!UserInterface.isAdsActive()) {
                // Without ads, wrapping to 0 recentres with a different formula and no 15-pixel
                // lift. Example with 5 items, a 320-pixel height and 23-pixel rows: 160 - (46 +
                // 23) = 91, compared with 106 from setup.
                if (selected > items.length - 1) {
                    selected = 0;
                    scrollY = height / 2 - (rowHeight * (items.length / 2) + rowHeight);
                    if (scrollY < topMargin) {
                        scrollY = topMargin;
                    }
                    scrollOffset = 0;
                } else if (selected >= visibleRows + scrollOffset) {
                    scrollY -= rowHeight;
                    scrollOffset++;
                }
            }
            System.out.println("--------------GLOBAL--YY--//" + scrollY);
        }
    }
}
