// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// called with a button's params before the dialog is built.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
