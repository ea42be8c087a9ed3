/*
 * Shows one image in a zoomable PhotoView with a progress bar while it loads. initViews finds the
 * views and calls readIntentExtras, which stores the image type and path from the launching
 * intent. initData uses those stored values and hands the path to ImageLoader2 when the type is 1
 * or 2, so nothing loads unless the extras were read first.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.ui.view.photoview.PhotoView;
import com.melderio.mischool.util.image.ImageLoader2;

public class ShowPhotoActivity extends BaseActivity {
    /**
     * Callers put the image type under this key and the path under pathExtraKey when starting this
     * activity.
     */
    public static String typeExtraKey = "IMG_PATCH_TYPE_KEY";
    public static String pathExtraKey = "IMG_PATCH_KEY";//需要展示的图片path

    private PhotoView photoView;
    private FrameLayout container;
    private ProgressBar progressBar;


    /**
     * 0 means no known type, so no image is loaded.
     */
    private int imageType = 0;
    private String imagePath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showphoto;
    }

    @Override
    public void initViews() {
        setupToolbar((Toolbar)findViewById(R.id.toolbar));
        photoView = (PhotoView) this.findViewById(R.id.show_img);
        progressBar = (ProgressBar) this.findViewById(R.id.show_progressbar);
        container = (FrameLayout) this.findViewById(R.id.show_layout);
        readIntentExtras();
    }

    public void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing type becomes 0 and a missing path stays null, and either one stops
            // initData from loading.
            imageType = intent.getIntExtra(typeExtraKey, 0);
            imagePath = intent.getStringExtra(pathExtraKey);
        }
    }

    @Override
    protected void initData() {
        if (null != imagePath) {
            // Types 1 and 2 take the same loader call, so the type only decides whether anything
            // loads.
            if (imageType == 1) {
                // The progress bar is passed along so the loader can show it while the image is
                // loading.
                ImageLoader2.getInstance().loadImage(this, photoView, imagePath, progressBar);
            } else if (imageType == 2) {
                ImageLoader2.getInstance().loadImage(this, photoView, imagePath, progressBar);
            }
        }
    }

}
