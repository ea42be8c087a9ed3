// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// a footer button's text size (px) and colour.
package com.mylhyl.circledialog.params;

import com.mylhyl.circledialog.res.values.CircleDimen;

public class ButtonParams {
    public int textSize = CircleDimen.CONTENT_TEXT_SIZE;
    public int textColor = 0xFF007AFF;
}
