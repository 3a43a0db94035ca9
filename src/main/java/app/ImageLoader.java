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

            menuWidth = SplashCanvas.screenWidth - (SplashCanvas.screenWidth / 4);
            menuHeight = menuBarSelected.getHeight();

            if (menuBarSelected != null && menuBarNormal != null) {
                menuBarSelected = scaleImage(menuBarSelected, menuWidth, menuHeight);
                menuBarNormal = scaleImage(menuBarNormal, menuWidth, menuHeight);
            }

            int k = GameStringTables.colorNames.length;
            teamIcons = new Image[k];

            int iconWidth = SplashCanvas.screenWidth < 230 ? SplashCanvas.screenWidth : SplashCanvas.screenWidth;
            int iconHeight = SplashCanvas.screenHeight >= 240 ? SplashCanvas.screenHeight : SplashCanvas.screenHeight;
            for (byte byte2 = 1; byte2 <= GameStringTables.colorNames.length; byte2++) {
                teamIcons[byte2 - 1] = Image.createImage(new StringBuffer("/teams50x50/").append(byte2).append(".png").toString());
            }


        } catch (IOException e) {
            System.out.println("IN Image Loader=" + e);

        } catch (Exception e) {
            System.out.println("IN Image Loader=" + e);
        }
    }

    private static Image scaleImage(Image originalImage, int newWidth, int newHeight) {
        if (originalImage == null) {

            return Image.createImage(newWidth, newHeight);
        }
        int height = originalImage.getHeight();
        int width = originalImage.getWidth();
        if (height != newHeight || width != newWidth) {
            Image image = originalImage;
            int lx = newHeight;
            int ly = newWidth;
            int sourceWidth = image.getWidth();
            int srcWidth = image.getWidth();
            int srcHeight = image.getHeight();
            int data[] = new int[srcWidth * srcHeight];
            image.getRGB(data, 0, sourceWidth, 0, 0, srcWidth, srcHeight);
            int output[] = new int[ly * lx];
            for (int y = 0; y < lx; y++) {
                int p = y * ly;
                int q = (y * srcHeight / lx) * sourceWidth;
                for (int x = 0; x < ly; x++) {
                    output[p + x] = data[q + (x * srcWidth / ly)];
                }
            }

            Image img;
            return img = Image.createRGBImage(output, ly, lx, true);


        }
        return originalImage;
    }
}
