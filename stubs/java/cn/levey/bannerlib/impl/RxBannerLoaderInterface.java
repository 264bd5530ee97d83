// Stand-in for RxBanner (cn.levey.bannerlib, not served here): creates a page's view and shows one data item in it.
package cn.levey.bannerlib.impl;

import android.content.Context;
import android.view.View;

public interface RxBannerLoaderInterface<T extends View> {
    void show(Context context, Object path, T item);

    T create(Context context);
}
