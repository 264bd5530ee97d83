// Stand-in for RxBanner (cn.levey.bannerlib, not served here): told when the last page of a guide is reached.
package cn.levey.bannerlib.impl;

public interface RxBannerGuideFinishedListener {
    void onGuideFinished();
}
