// Stand-in for RxBanner (cn.levey.bannerlib, not served here): one page per data item in a ViewPager, filled by the loader; reports selection, taps and reaching the last page. No auto-play, loop or indicator.
package cn.levey.bannerlib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.levey.bannerlib.impl.RxBannerChangeListener;
import cn.levey.bannerlib.impl.RxBannerClickListener;
import cn.levey.bannerlib.impl.RxBannerGuideFinishedListener;
import cn.levey.bannerlib.impl.RxBannerLoaderInterface;

/**
 * Shows the data list as pages of a ViewPager once start() sets the adapter, so the loader and
 * data must be set first; each page comes from the loader's create and show. Selecting a page,
 * including page 0 from start(), tells the change listener and, on the last page, the
 * guide-finished listener, so a one-item list finishes the guide at once.
 */
@SuppressWarnings("unchecked")
public class RxBanner extends FrameLayout {
    private final ViewPager pager;
    private RxBannerLoaderInterface loader;
    private List<?> datas = new ArrayList<>();
    private RxBannerChangeListener changeListener;
    private RxBannerGuideFinishedListener guideFinishedListener;
    private RxBannerClickListener clickListener;

    public RxBanner(Context context) {
        this(context, null);
    }

    public RxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (changeListener != null) {
                    changeListener.onBannerScrollStateChanged(state);
                }
            }
        });
    }

    public RxBanner setLoader(RxBannerLoaderInterface loader) {
        this.loader = loader;
        return this;
    }

    public RxBanner setDatas(List<?> datas) {
        this.datas = datas;
        return this;
    }

    public RxBanner setOnBannerChangeListener(RxBannerChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public RxBanner setOnGuideFinishedListener(RxBannerGuideFinishedListener listener) {
        guideFinishedListener = listener;
        return this;
    }

    public RxBanner setOnBannerClickListener(RxBannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /** Shows the data from the first page on. */
    public void start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = loader.create(getContext());
                loader.show(getContext(), datas.get(position), page);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(position, datas.get(position));
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!datas.isEmpty()) {
            selected(0);
        }
    }

    private void selected(int position) {
        if (changeListener != null) {
            changeListener.onBannerSelected(position);
        }
        if (position == datas.size() - 1 && guideFinishedListener != null) {
            guideFinishedListener.onGuideFinished();
        }
    }
}
