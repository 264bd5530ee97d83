/*
 * Lists push notifications page by page and closes itself when an ActivityEvent naming this class
 * is posted on the default EventBus. Refresh and load-more both ask the base list loader for the
 * same endpoint with PushListPojo, and pass no parameter map. The subscription opened in onCreate
 * is released in onDestroy, so a close request reaches only a live screen.
 */
package net.teldato.hierophant.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.ui.activity.BaseRvActivity;

import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.pojo.PushListPojo;
import net.teldato.hierophant.ui.adapter.PushListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 消息推送列表
public class MinePushListActivity extends BaseRvActivity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initView()
  {
    setTitle("消息通知");
  }

  @Override
  protected BaseQuickAdapter initAdapter()
  {
    // A new adapter is built on each call, and no reference to it is kept here.
    return new PushListAdapter(R.layout.item_push_list);
  }

  @Override
  protected void onDataRefresh()
  {
    // 推送列表
    onCountRefresh(PushListPojo.class, AP.EXPERT_PUSH_LIST);
  }

  @Override
  protected void onDataLoadMore()
  {
    onCountLoadMore(PushListPojo.class, AP.EXPERT_PUSH_LIST);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected int getContentViewId()
  {
    return R.layout.activity_rv_list;
  }

  @Override
  protected boolean onMenuSelected(MenuItem item)
  {
    return false;
  }

  @Override
  protected int getMenuId()
  {
    return 0;
  }

  @Override
  protected int getPageSize()
  {
    return 1;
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

  @Subscribe
  public void onClose(ActivityEvent event)
  {
    // The event is matched by simple class name, so a poster wanting this screen closed must send
    // exactly "MinePushListActivity"; a null name or another class's name is ignored.
    if(event != null){
      if(event.getClassName() != null && event.getClassName().equals(MinePushListActivity.class.getSimpleName())){
        finish();
      }
    }
  }
}
