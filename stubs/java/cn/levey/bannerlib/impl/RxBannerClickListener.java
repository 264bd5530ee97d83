// Stand-in for RxBanner (cn.levey.bannerlib, not served here): told when a page is tapped.
package cn.levey.bannerlib.impl;

public abstract class RxBannerClickListener {
    public void onItemClick(int position, Object data) {
    }
}
