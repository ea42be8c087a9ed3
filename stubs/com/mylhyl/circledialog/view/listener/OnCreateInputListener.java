// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// called once with the input dialog's views so the caller can set them up.
package com.mylhyl.circledialog.view.listener;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface OnCreateInputListener {
    void onCreateText(RelativeLayout inputLayout, EditText inputView, TextView counterView);
}
