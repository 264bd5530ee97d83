/*
 * Shows a paged list of the user's activities in a recycler view and keeps item status in step
 * with ActivityEvent broadcasts. BaseRvActivity calls back into initAdapter, onDataRefresh and
 * onDataLoadMore. The two data methods pass the same pojo class, endpoint and an empty parameter
 * map to the base loaders, so refresh and load-more read from one source. The adapter is kept in a
 * field so the EventBus subscriber can forward each event to it.
 */
package net.teldato.hierophant.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.ui.activity.BaseRvActivity;

import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.pojo.CareerActivityListPojo;
import net.teldato.hierophant.ui.adapter.CareerActivitiesAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineActivitiesActivity extends BaseRvActivity
{
  /**
   * Set only in initAdapter and null until then, which refreshStatus guards against.
   */
  private CareerActivitiesAdapter activitiesAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void initView()
  {
    setTitle("我的活动");
  }

  @Override
  protected BaseQuickAdapter initAdapter()
  {
    activitiesAdapter = new CareerActivitiesAdapter(R.layout.item_home_view, AP.ACTIVITY_TYPE_FROM_ORDER);
    return activitiesAdapter;
  }

  @Subscribe
  public void refreshStatus(ActivityEvent event)
  {
    // An event posted before the adapter exists is dropped rather than causing a null dereference.
    if(activitiesAdapter != null){
      activitiesAdapter.refreshStatus(event);
    }
  }

  @Override
  protected void onDataRefresh()
  {
    onCountRefresh(CareerActivityListPojo.class, AP.ARTICLE_ORDER_LIST, new TreeMap<String, String>());
  }

  @Override
  protected void onDataLoadMore()
  {
    onCountLoadMore(CareerActivityListPojo.class, AP.ARTICLE_ORDER_LIST, new TreeMap<String, String>());
  }

  @Override
  protected int getContentViewId()
  {
    return R.layout.activity_rv_list;
  }

  @Override
  protected int getMenuId()
  {
    return 0;
  }

  @Override
  protected boolean onMenuSelected(MenuItem item)
  {
    return false;
  }

  @Override
  protected int getPageSize()
  {
    return 10;
  }

  @Override
  protected boolean isAutoRefresh()
  {
    return true;
  }

  @Override
  protected boolean needEmptyView()
  {
    return true;
  }
}
