// Stand-in for RxBanner (cn.levey.bannerlib, not served here): told which page is selected and of scroll state changes.
package cn.levey.bannerlib.impl;

public interface RxBannerChangeListener {
    void onBannerSelected(int position);

    void onBannerScrollStateChanged(int state);
}
