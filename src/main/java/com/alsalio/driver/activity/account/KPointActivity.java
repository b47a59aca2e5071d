/*
 * Lists the driver's points history page by page in a pull-to-refresh list that shows the hint
 * view when empty. onCreate shows a loading dialog and requests the page held in page. Each reply
 * lands in onSuccess, which ends the refresh state, clears the adapter when page is 1 or less, and
 * appends the returned rows. onFailure ends the refresh state, steps page back for any page other
 * than 1, and shows the error.
 */
package com.alsalio.driver.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.android.user.widget.ActionBarButton;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.widget.KHYPullListView;
import com.alsalio.odin.bridge.points.dto.entity.DriverPointsHistoryEntity;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.StringUtil;

import java.util.List;

/**
 * 快点吧 >> 快点历史记录
 */
public class KPointActivity extends BaseActivity {
    /**
     * Page number sent with each request; starts at 1, and any value of 1 or less makes the next
     * reply replace the list instead of extending it.
     */
    int page = 1;
	/**快点列表**/
    private KHYPullListView pointList;
	/**快点adapter**/
    private BaseListAdapter<DriverPointsHistoryEntity> pointAdapter = new KPointHistoryAdapter(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("快点账户");
		setContentView(R.layout.activity_kuai_point);

        initViews();
        showLoadingDialog("数据加载中...");
		loadPoints();
	}

   /**
    * 发送获取快点列表任务
    */
   final void loadPoints() {
    	// The reply comes back to this activity's onSuccess or onFailure under event type 4132;
    	// neither method checks the type.
    	AppContext.getInstance().getTradeManager().retrieveDriverPointsHistory(this, 4132, page);
    }

	/**
     * 初始化控件
     */
    private void initViews() {

        //列表
    	this.pointList = (KHYPullListView) findViewById(R.id.kuai_point_lv);

    	View emptyHint=findViewById(R.id.hint);
    	pointList.setEmptyView(emptyHint);
        //刷新方式
    	pointList.setMode(PullToRefreshBase.Mode.BOTH);
        //adapter
    	pointList.setAdapter(pointAdapter);

        //刷新监听
    	pointList.setOnRefreshListener(new KPointRefreshListener(this));
    	
    	ActionBarButton actionBarBtn = getRightButton();
		actionBarBtn.setButtonText("快点说明");
		actionBarBtn.setVisibility(View.VISIBLE);
		actionBarBtn.setOnClickListener(new KPointExplainClickListener(this));
    }
    
    /**
	 * 打开订单详情
	 * @param orderNo
	 */
	final void openOrderDetail(String orderNo) {
		// A blank order number opens nothing, so rows without an order stay on this screen.
		if (StringUtil.isEmpty(orderNo)) return;
		OrderDetailActivity.start(this, orderNo);
	}
    
    @Override
    public void onSuccess(int asynEventType, Object result) {
    	super.onSuccess(asynEventType, result);
    	// Ends the pull-to-refresh spinner unless the activity is closing; this runs before the
    	// data is read, so the list leaves its refresh state even when the result cannot be used.
    	if (pointList != null && !this.isFinishing())
    		pointList.onRefreshComplete();
    	
    	// A page of 1 or less is a fresh load, so the old rows are removed first; later pages keep
    	// them and append.
    	if (page <= 1) {
    		pointAdapter.clearData();
    	}
    	
    	List<DriverPointsHistoryEntity> data = null;
    	// If the result is not a List, data stays null, the trace is printed, and that null is
    	// still passed to addData.
    	try {
    		data = (List<DriverPointsHistoryEntity>)result;
    	} catch (ClassCastException e) {
    		e.printStackTrace();
    	}
    	
    	pointAdapter.addData(data);
    	pointAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onFailure(int asynEventType, String erroMessage, AsynEventException execption) {
    	super.onFailure(asynEventType, erroMessage, execption);
    	if (pointList != null && !this.isFinishing())
    		pointList.onRefreshComplete();
    	// Any page other than 1 is stepped back by one, e.g. a failure while page is 3 leaves 2;
    	// page 1 stays as it is.
    	if (page != 1)
    		--page;
    	showTips(erroMessage);
    }
    
    class PointViewHolder {
        
        View iconView;

        TextView titleView;
        
        TextView timeView;
        
        TextView valueView;
       
    }

}
