// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// sizes (px) and the width share of the screen that every dialog is built with.
package com.mylhyl.circledialog.res.values;

public class CircleDimen {
    public static int TITLE_HEIGHT = 160;
    public static int TEXT_HEIGHT = 200;
    public static int TITLE_TEXT_SIZE = 60;
    public static int CONTENT_TEXT_SIZE = 50;
    public static int INPUT_HEIGHT = 160;
    public static int INPUT_TEXT_SIZE = 50;
    public static int ITEM_HEIGHT = 160;
    public static int FOOTER_BUTTON_HEIGHT = 160;
    public static float DIALOG_WIDTH = 0.9f;
}
