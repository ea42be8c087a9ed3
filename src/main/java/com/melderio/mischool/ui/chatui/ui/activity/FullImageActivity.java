/*
 * Full-screen image viewer that animates an image from its spot in the chat to fill the screen. It
 * registers on EventBus in onCreate and gets an ImageTransitionInfo as a sticky event on the main
 * thread. The handler paints a black background, waits for the first pre-draw to measure the
 * PhotoView, and computes the scale and offset that map the view onto the source rectangle. It
 * then plays a 500 ms enter animation while ImageLoader2 loads the URL. Back plays the same
 * transform in reverse before finishing, a tap on the image finishes at once, and onDestroy
 * unregisters from EventBus.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.image.ImageTransitionInfo;
import com.melderio.mischool.ui.view.photoview.PhotoView;
import com.melderio.mischool.util.image.ImageLoader2;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Show bigger image.
 */

public class FullImageActivity extends Activity {

    private PhotoView photoView ;
    private ProgressBar progressBar ;

    /**
     * Computed in onPreDraw and shared by both animations: the scale and offset that make the full
     * view cover the source image's rectangle.
     */
    private float scaleX ;
    private float scaleY ;
    private int offsetX ;
    private int offsetY ;

    /**
     * Black drawable created for each event; both animations fade its alpha, 0 to 255 on enter and
     * back to 0 on exit.
     */
    private Drawable background ;
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE) ;
        setContentView(R.layout.activity_full_image);

        progressBar = ( ProgressBar ) findViewById( R.id.full_progressbar ) ;
        photoView = ( PhotoView ) findViewById( R.id.full_image ) ;
        frameLayout = (FrameLayout) findViewById(R.id.full_lay);

        // close the window on tap
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // register the object on EventBus
        EventBus.getDefault().register(this);
    }


    /**
     * receive and begin to show data
     * @param trans ImageTransitionInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDataSynEvent(final ImageTransitionInfo trans){

        final int left =  trans.getLeft() ;
        final int top = trans.getTop() ;
        final int width = trans.getWidth() ;
        final int height = trans.getHeight() ;

        background = new ColorDrawable( Color.BLACK ) ;
        // init background
        frameLayout.setBackground( background ) ;

        // The view has no size or screen position until layout is done, so the calculation waits
        // for the first pre-draw.
        photoView.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // draw first, prepare animation parameters by calculating parameters
                photoView.getViewTreeObserver().removeOnPreDrawListener( this ) ;
                //get current top and left
                int[] location = new int[2] ;
                // For example, a source at (100, 400) and a view at (0, 0) give offsets of 100 and
                // 400.
                photoView.getLocationOnScreen( location ) ;
                offsetX = left - location[0] ;
                offsetY = top - location[1] ;
                // use current width and height to compute the transform scale
                scaleX = width * 1.0f / photoView.getWidth() ;
                scaleY = height * 1.0f / photoView.getHeight() ;
                // start moving
                startEnterAnimation() ;

                // startEnterAnimation has already applied the starting scale and offset, so the
                // frame drawn now shows the image at the source position rather than full screen.
                return true;
            }
        } ) ;

        // load image
        ImageLoader2.getInstance().loadImage( this , photoView , trans.getImageUrl() , progressBar ) ;

    }

    /**
     * open animation
     */
    private void startEnterAnimation(){

        // With the pivot at the top-left corner, scaling keeps that corner fixed and the
        // translation alone places it on the source's left and top.
        photoView.setPivotX( 0 ) ;
        photoView.setPivotY( 0 ) ;
        // set scale
        photoView.setScaleX( scaleX ) ;
        photoView.setScaleY( scaleY ) ;
        // translate
        photoView.setTranslationX( offsetX ) ;
        photoView.setTranslationY( offsetY ) ;
        // start animation, set the time interval to 500 mills.
        photoView.animate().scaleX( 1 ).scaleY( 1 ).translationX( 0 ).translationY( 0 ).setDuration( 500 ).setInterpolator( new DecelerateInterpolator() ).start() ;

        // background transition animations
        ObjectAnimator backgroundAnim = ObjectAnimator.ofInt( background , "alpha" , 0 , 255 ) ;
        backgroundAnim.setInterpolator( new DecelerateInterpolator() ) ;
        backgroundAnim.setDuration(500) ;
        backgroundAnim.start() ;
    }


    /**
     * Exit animation
     * @param endAction Runnable
     */
    private void startExitAnimation( final Runnable endAction ){
        photoView.setPivotX( 0 ) ;
        photoView.setPivotY( 0 ) ;

        // Animates back to the values saved in onPreDraw; endAction runs when this view animation
        // ends, so the activity closes only after the image is back at the source rectangle.
        photoView.animate().scaleX( scaleX ).scaleY( scaleY ).translationX( offsetX ).translationY( offsetY ).withEndAction( endAction ).setDuration( 500 ).setInterpolator( new DecelerateInterpolator() ).start() ;

        // background
        ObjectAnimator backgroundAnim = ObjectAnimator.ofInt( background , "alpha" , 255 , 0 ) ;
        backgroundAnim.setInterpolator( new DecelerateInterpolator() ) ;
        backgroundAnim.setDuration( 500 ) ;
        backgroundAnim.start() ;

    }


    @Override
    public void onBackPressed() {
        // Finishing is deferred to the end of the exit animation instead of calling
        // super.onBackPressed.
        startExitAnimation( new Runnable() {
            @Override
            public void run() {

                FullImageActivity.this.finish() ;

            }
        });
    }

    @Override
    protected void onDestroy() {
        // deregister the object on EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
