/*
 * Loads the app's images once, in its constructor, into public static fields that the other
 * screens read. The two menu bars are scaled to three quarters of SplashCanvas.screenWidth while
 * keeping their height, and one team icon is loaded for each entry in GameStringTables.colorNames.
 * All loading shares one try block, so the first failure is logged and every field after it stays
 * unassigned.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    public static Image menuUnselected;
    public static Image menuSelected;
    public static Image soccerLogo;
    public static Image menuBarSelected;
    public static Image menuBarNormal;
    public static Image transparent;
    public static Image[] teamIcons;
    public static Image line;
    public static Image arrow;
    public static Image colorSwatch;
    /**
     * Target size for the menu bars: three quarters of the screen width, and the selected bar's
     * own height.
     */
    private int menuWidth;

    private int menuHeight;

    public ImageLoader() {
        try {


            menuUnselected = Image.createImage("/popup/menu1UnSelect.png");
            menuSelected = Image.createImage("/popup/menu2Select.png");
            transparent = Image.createImage("/transparent-image.png");

            soccerLogo = Image.createImage("/SOCCER.png");


            menuBarSelected = Image.createImage("/menubar1.png");
            menuBarNormal = Image.createImage("/menubar.png");
            arrow = Image.createImage("/GameImages/arrow.png");
            line = Image.createImage("/GameImages/line.png");
            colorSwatch = Image.createImage("/GameImages/color.png");

            // Example: a 240-pixel screen gives 240 - 60 = 180.
            menuWidth = SplashCanvas.screenWidth - (SplashCanvas.screenWidth / 4);
            menuHeight = menuBarSelected.getHeight();

            if (menuBarSelected != null && menuBarNormal != null) {
                menuBarSelected = scaleImage(menuBarSelected, menuWidth, menuHeight);
                menuBarNormal = scaleImage(menuBarNormal, menuWidth, menuHeight);
            }

            teamIcons = new Image[GameStringTables.colorNames.length];

            // File names are 1-based while the array is 0-based, so /teams50x50/1.png fills slot
            // 0.
            for (byte teamNumber = 1; teamNumber <= GameStringTables.colorNames.length; teamNumber++) {
                teamIcons[teamNumber - 1] = Image.createImage(new StringBuffer("/teams50x50/").append(teamNumber).append(".png").toString());
            }


        } catch (IOException e) {
            // Fields not yet reached keep their previous values, which are null on the first
            // construction.
            System.out.println("IN Image Loader=" + e);

        } catch (Exception e) {
            System.out.println("IN Image Loader=" + e);
        }
    }

    /**
     * Resizes by nearest-neighbour sampling. A null source gives a blank mutable image of the
     * target size, and an image that already has the target size is returned as is.
     */
    private static Image scaleImage(Image originalImage, int newWidth, int newHeight) {
        if (originalImage == null) {

            return Image.createImage(newWidth, newHeight);
        }
        int height = originalImage.getHeight();
        int width = originalImage.getWidth();
        if (height != newHeight || width != newWidth) {
            int data[] = new int[width * height];
            originalImage.getRGB(data, 0, width, 0, 0, width, height);
            int output[] = new int[newWidth * newHeight];
            for (int y = 0; y < newHeight; y++) {
                int p = y * newWidth;
                // Start of the source row: for example, shrinking 30 rows to 15 maps output row 7
                // to source row 7 * 30 / 15 = 14.
                int q = (y * height / newHeight) * width;
                for (int x = 0; x < newWidth; x++) {
                    // Horizontal sample: stretching 100 to 180 maps output column 179 to source
                    // column 179 * 100 / 180 = 99, which stays inside the row.
                    output[p + x] = data[q + (x * width / newWidth)];
                }
            }

            // Passing true keeps the alpha channel, so transparent parts of the bar stay
            // transparent.
            return Image.createRGBImage(output, newWidth, newHeight, true);


        }
        return originalImage;
    }
}
