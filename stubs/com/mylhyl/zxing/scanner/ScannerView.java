// Small working stand-in for the mylhyl zxing scanner (not served by any registry), written from the app's callers.
// The camera is a device, so images come in through scanImage(Bitmap) in place of preview frames; each one is
// decoded with zxing and handed to the listener, after which scanning waits for restartPreviewAfterDelay.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mylhyl.zxing.scanner.decode.QRDecode;

public class ScannerView extends FrameLayout {
    private OnScannerCompletionListener listener;
    private boolean resumed;
    private boolean scanning;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        resumed = true;
        scanning = true;
    }

    public void onPause() {
        resumed = false;
        scanning = false;
    }

    public void restartPreviewAfterDelay(long delayMs) {
        postDelayed(() -> scanning = resumed, delayMs);
    }

    /** Scans one image as the camera would a frame; returns false when the view is not scanning. */
    public boolean scanImage(Bitmap image) {
        if (!scanning || listener == null) return false;
        scanning = false;
        QRDecode.decodeQR(image, listener);
        return true;
    }
}
