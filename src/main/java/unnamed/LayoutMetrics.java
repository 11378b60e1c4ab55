/*
 * Chooses a grid spacing from the cached ScreenConfig width and height and whether the horizontal
 * value is wanted; sizes not listed get 16.
 */
package unnamed;

public class LayoutMetrics {

    public static int horizontalPadding = 0;

    public static int verticalPadding = 0;

    public static int getGridSpacing(boolean horizontal) {
        int spacing = 0;

        if (ScreenConfig.width == 480) {
            if (horizontal) {
                if (ScreenConfig.height == 800) {
                    spacing = 12;
                } else {
                    spacing = 16;
                }
            } else {
                if (ScreenConfig.height == 800) {
                    spacing = 16;
                } else {
                    spacing = 20;
                }
            }
        } else if ((ScreenConfig.width == 540) || (ScreenConfig.width >= 720)) {
            if (ScreenConfig.height == 960 && horizontal) {
                spacing = 16;
            } else {
                spacing = 20;
            }
            if (ScreenConfig.height == 1920
                    || (ScreenConfig.height == 1280 && horizontal)) {
                spacing = 16;
            }

            if ((ScreenConfig.height == 888 || ScreenConfig.height == 1184) && horizontal) {
                spacing = 16;
            }
        } else if (ScreenConfig.width == 320 || ScreenConfig.width == 640) {
            if (horizontal) {
                spacing = 12;
            } else {
                spacing = 16;
            }
        } else {
            spacing = 16;
        }

        return spacing;
    }
}
