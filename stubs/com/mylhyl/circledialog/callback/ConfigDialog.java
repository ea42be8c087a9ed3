// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// called with the dialog's params before the dialog is built.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
