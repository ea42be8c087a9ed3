/*
 * Plain data holder for an image transition: the source image's left, top, width and height in
 * pixels, and the URL to load. FullImageActivity receives it as a sticky EventBus event. It
 * compares left and top with getLocationOnScreen, so they must be screen coordinates, and uses
 * width and height as the start size of the enter animation.
 */
package com.melderio.mischool.ui.chatui.image;

public class ImageTransitionInfo {
    // image left
    private int left ;
    // image top
    private int top ;
    // image width
    private int width ;
    // image height
    private int height ;
    // imageurl
    private String imageUrl ;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
