// Small working stand-in for the mylhyl zxing scanner (not served by any registry), written from the app's callers:
// decodes a QR code in a picture with zxing core.
package com.mylhyl.zxing.scanner.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import java.util.Collections;

public final class QRDecode {
    private QRDecode() {
    }

    /** Decodes the picture file and calls the listener (with null results when no code is found). */
    public static void decodeQR(String picturePath, OnScannerCompletionListener listener) {
        decodeQR(picturePath == null ? null : BitmapFactory.decodeFile(picturePath), listener);
    }

    public static void decodeQR(Bitmap bitmap, OnScannerCompletionListener listener) {
        Result result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            } catch (ReaderException e) {
                result = null;
            }
        }
        listener.onScannerCompletion(result, result == null ? null : ResultParser.parseResult(result), bitmap);
    }
}
