/*
 * Crops the image whose Uri arrives in the launching Intent. initViews hands that Uri to
 * ClipViewLayout; the done button writes the clipped bitmap as a JPEG into the app cache and
 * returns its file Uri with RESULT_OK. The back button finishes without setting a result, so the
 * caller sees RESULT_CANCELED.
 */
package com.melderio.mischool.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity {

    @BindView(R.id.clipViewLayout)
    ClipViewLayout mClipViewLayout;
    @BindView(R.id.photo_btn_back)
    TextView mCancelBtn;
    @BindView(R.id.photo_btn_done)
    TextView mDoneBtn;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        mClipViewLayout.setImageSrc(data);
    }


    @OnClick(R.id.photo_btn_back)
    public void cancelClip() {
        finish();
    }

    @OnClick(R.id.photo_btn_done)
    public void doneClip() {
        saveClip();
    }

    private void saveClip() {
        Bitmap zoomedCropBitmap = mClipViewLayout.clip();
        // A null clip is logged and the screen stays open without a result.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        // Each save writes a new file named "cropped_" plus the current millisecond time plus
        // ".jpg" in getCacheDir.
        Uri uri = Uri.fromFile(new File(getCacheDir(), "cropped_" +
                System.currentTimeMillis() + ".jpg"));
        if (uri != null) {
            this.saveOutput(zoomedCropBitmap, uri);
            File outputFile = new File(uri.getPath());
            // A zero-length file means nothing was written, for example when the stream could not
            // be opened; it is deleted and the screen stays open without setting a result.
            if (outputFile.length() == 0) {
                outputFile.delete();
                return;
            }
            Intent intent = new Intent();
            intent.setData(uri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void saveOutput(Bitmap zoomedCropBitmap, Uri uri) {
        OutputStream outputStream = null;
        try {
            // Compresses as JPEG at quality 90. An IOException on open is only logged, leaving no
            // data, which saveClip then detects through the file length.
            outputStream = getContentResolver().openOutputStream(uri);
            if (outputStream != null) {
                zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }
        } catch (IOException ex) {
            Log.e("android", "Cannot open file: " + uri, ex);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
