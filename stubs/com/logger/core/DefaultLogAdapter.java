// Stand-in for the app's logging facade (com.logger.core, not served by any registry), written from its callers:
// the adapter that prints AppLogger's lines to logcat, through the served orhanobut logger.
package com.logger.core;

import com.orhanobut.logger.AndroidLogAdapter;

public class DefaultLogAdapter extends AndroidLogAdapter {
}
