/*
 * Shows a swipeable guide of three asset images loaded with Glide, and makes the enter button
 * visible only on the last page. The button opens MainActivity when logged in or LoginActivity
 * otherwise, saves in the config that the guide is no longer needed, and closes the guide.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.levey.bannerlib.RxBanner;
import cn.levey.bannerlib.impl.RxBannerChangeListener;
import cn.levey.bannerlib.impl.RxBannerGuideFinishedListener;
import cn.levey.bannerlib.impl.RxBannerLoaderInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

import net.teldato.hierophant.R;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

public class GuideActivity extends UI
{

	@BindView(R.id.rx_banner)
	RxBanner rxBanner;
	@BindView(R.id.btn_splash)
	AppCompatButton btnSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ButterKnife.bind(this);

		//设置数据源
		final List<String> list = new ArrayList<>();
		//local
		list.add(SysUtil.getAssetsUri("splash/1.webp"));
		// The list's order is the page order, and its size decides which page counts as the last
		// in onBannerSelected.
		list.add(SysUtil.getAssetsUri("splash/2.webp"));
		list.add(SysUtil.getAssetsUri("splash/3.webp"));
		btnSplash.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Sys.isFastClick())
					return;
				// Chooses the next screen from the login state at the moment of the click.
				if(SysUtil.isLogin())
					startActivity(new Intent(getApplicationContext(), MainActivity.class));
				else
					startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				// Clears the guide flag and saves the config at once, so the choice persists after
				// the guide closes.
				ConfigHelper.instance().getConfig().setNeedGuide(false);
				ConfigHelper.instance().save();
				finish();
			}
		});
		rxBanner
				.setOnBannerChangeListener(new RxBannerChangeListener()
				{
					@Override
					public void onBannerSelected(int position)
					{
						// With three images only position 2 shows the button; paging back to 0 or
						// 1 hides it again.
						if(position == (list.size() - 1))
						{
							btnSplash.setVisibility(View.VISIBLE);
						}
						else
						{
							btnSplash.setVisibility(View.GONE);
						}
					}

					@Override
					public void onBannerScrollStateChanged(int currentState)
					{

					}
				});
		rxBanner
				.setOnGuideFinishedListener(new RxBannerGuideFinishedListener()
				{

					@Override
					public void onGuideFinished()
					{
					}
				});
		// The loader creates a plain ImageView for each page and fills it with Glide, fitting the
		// image inside the view and showing the placeholder drawable while it loads.
		rxBanner
				.setLoader(new RxBannerLoaderInterface<ImageView>()
				{
					@Override
					public void show(Context context, Object url, ImageView imageView)
					{
						Glide.with(context)
								.load(url)
								.apply(RequestOptions
										.fitCenterTransform()
										.placeholder(R.drawable.guide_none))
								.into(imageView);
					}

					@Override
					public ImageView create(Context context)
					{
						return new ImageView(context);
					}
				})
				.setDatas(list)
				.start();
	}
}
