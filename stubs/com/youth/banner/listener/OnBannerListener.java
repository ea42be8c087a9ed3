// Small working stand-in for the youth Banner (not served by any registry), written from the app's callers:
// told which page (0-based) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
