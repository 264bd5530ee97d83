/*
 * Supplies images for the banner library: create makes a bare ImageView, and show loads the item's
 * broadcast image into it through Glide with one option set built at construction.
 */
package net.teldato.hierophant.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.levey.bannerlib.impl.RxBannerLoaderInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.HomeBannerPojo;

public class GlideLoader implements RxBannerLoaderInterface<ImageView> {

    private RequestOptions options;


    /**
     * Built once and shared by every show call: the placeholder shows while loading, and the image
     * is center-cropped before getting 9 dp rounded corners with no margin.
     */
    public GlideLoader() {
        this.options = new RequestOptions()
                .placeholder(R.drawable.banner_none)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(ScreenUtil.dip2px(9), 0))
                .autoClone();
    }

    @Override
    public void show(Context context, Object item, ImageView imageView) {
        // Every item must be a HomeBannerPojo; any other type throws ClassCastException at the
        // cast.
        Glide.with(context).load(((HomeBannerPojo)item).getBroadcast_img()).apply(options).into(imageView);
    }

    @Override
    public ImageView create(Context context) {
        return new ImageView(context);
    }
}
