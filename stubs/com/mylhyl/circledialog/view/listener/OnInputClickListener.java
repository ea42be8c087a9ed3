// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// the input dialog's positive button, given the text typed.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    void onClick(String text, View v);
}
