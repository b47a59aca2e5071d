/*
 * Shows the rating page for the cargo owner of an order and lets the driver send a star score with
 * a comment. onCreate reads the order and the evaluation info from the intent. initViews then
 * wires the views, and when the evaluation status is "1" it turns the page into a read-only view
 * of the stored score, comment and date. The comment text and selectedCommentIndexes are shared
 * state, and removeUnmatchedComments drops any quick tag whose text has left the comment.
 * submitRating sends the score through the evaluation service, updateTitleOnUi posts the result to
 * the main thread, and loadEvaluateInfo requests the owner's user info.
 */
package com.alsalio.driver.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.entity.TeamInfoEntity;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.alsalio.service.user.api.entities.EvaluateInfo;
import com.ralretia.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 货主评价页面
 */
public class FreightRateActivity extends BaseActivity {

	RoundedImageView headerImage;
	TextView briefView;
	TextView freightNameView;
	TextView phoneView;
	TextView titleView;
	TextView commentsView;
	TextView dateView;
	RatingBar ratingBar;
	EditText commentEditText;

	TextView priceView;
	TextView collectedView;

	View comment1View;
	View comment2View;
	View comment3View;
	View comment4View;


	View rate1View;

	View rate2View;

	View rate3View;

	View rate4View;

	View rate5View;

	Button submitButton;


	View tipLayout;
	View commentLayout;
	View tagLayout;
	ScrollView scrollView;

	/**
	 * Positions of the selected quick tags, the same indexes used in presetComments and
	 * commentViews.
	 */
	ArrayList<Integer> selectedCommentIndexes;;
	ArrayList<View> commentViews;

	TextView detailRatingText;

	EvaluateInfo evaluateInfo;
	OrderEntity order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freight_rating);
		// Both extras must be present, since initViews and loadEvaluateInfo use order and
		// evaluateInfo directly.
		evaluateInfo = (EvaluateInfo) this.getIntent().getSerializableExtra(
				"evaluateInfo");
		order = (OrderEntity) this.getIntent().getSerializableExtra("order");
		initViews();
		loadEvaluateInfo(order.getUid());
	}

	private void initViews() {
		this.setTitleText("评价");
		priceView = (TextView)findViewById(R.id.driver_rating_price);
		// Java evaluates this left to right, so the three amounts are combined before "元" is
		// appended; if they are numbers, 100, 20 and 5 show as 125元.
		priceView.setText(order.getPrice() + order.getCoupon_price() + order.getAward() + "元");
		headerImage = (RoundedImageView) findViewById(R.id.header_img);
		freightNameView = (TextView) findViewById(R.id.freight_name);
		phoneView = (TextView) findViewById(R.id.freight_phone);
		briefView = (TextView) findViewById(R.id.freight_brief);
		
		collectedView = (TextView)findViewById(R.id.freight_collected);
		//在我的车队列表中查找，查到则显示TA已收藏我
		if(!StringUtil.isEmpty(order.getUid())){
			ArrayList<TeamInfoEntity> teamList = OrderManager.getInstance().teamList;
			// If the team list is null or empty, or the uid is not found, the collected label is
			// left unchanged. The loop checks every entry even after a match.
			if(teamList != null && teamList.size() > 0){
				boolean contain = false;
				for(int i=0; i<teamList.size(); i++){
					String uid = teamList.get(i).getUid();
					if(order.getUid().equals(uid)){
						contain = true;
					}
				}
				if(contain){
					collectedView.setText("TA已收藏我");
				}
			}
		}

		detailRatingText = (TextView) findViewById(R.id.driver_detail_ratingBar);
		titleView = (TextView) findViewById(R.id.driver_rating_title);
		commentsView = (TextView) findViewById(R.id.driver_rating_comments);
		dateView = (TextView) findViewById(R.id.driver_rating_date);

		tagLayout = findViewById(R.id.freight_rating_tag_layout);

		ratingBar = (RatingBar) findViewById(R.id.driver_rating_ratingbar);
		// A step of 1 keeps the rating a whole number of stars.
		ratingBar.setStepSize(1);

		tipLayout = findViewById(R.id.driver_rating_tip_layout);
		
		rate1View = findViewById(R.id.rate1);
		rate2View = findViewById(R.id.rate2);
		rate3View = findViewById(R.id.rate3);
		rate4View = findViewById(R.id.rate4);
		rate5View = findViewById(R.id.rate5);

		commentLayout = findViewById(R.id.driver_rating_comment_layout);
		// INVISIBLE keeps the layout's space, while the already-rated branch below switches it to
		// GONE.
		commentLayout.setVisibility(View.INVISIBLE);

		scrollView = (ScrollView) findViewById(R.id.main_layout);

		ratingBar.setOnRatingBarChangeListener(new RatingChangedListener(this));

		commentEditText = (EditText) findViewById(R.id.driver_rating_edittext);
		submitButton = (Button) findViewById(R.id.driver_rating_submit_btn);
		submitButton.setOnClickListener(new SubmitClickListener(this));

		comment1View = findViewById(R.id.freight_rating_comment_1);
		comment2View = findViewById(R.id.freight_rating_comment_2);
		comment3View = findViewById(R.id.freight_rating_comment_3);
		comment4View = findViewById(R.id.freight_rating_comment_4);
		// 评分快捷标签
		commentViews = new ArrayList<View>();
		commentViews.add(comment1View);
		commentViews.add(comment2View);
		commentViews.add(comment3View);
		commentViews.add(comment4View);
		selectedCommentIndexes = new ArrayList<Integer>();
		for(int i=0; i<commentViews.size(); i++){
			final View commentView = commentViews.get(i);
			// Each tag view stores its position 0 to 3, which is also its index in presetComments
			// and selectedCommentIndexes.
			commentView.setTag(i);
			commentView.setOnClickListener(new TagClickListener(this));
		}
		// 已打分
		if (evaluateInfo.getStatus().equals("1")) {
			titleView.setText("已打分");
			setTitleText("已评价");
			ratingBar.setRating((float) evaluateInfo.getScore());
			ratingBar.setEnabled(false);
			commentLayout.setVisibility(View.GONE);
			tipLayout.setVisibility(View.GONE);
			commentsView.setVisibility(View.VISIBLE);
			dateView.setVisibility(View.VISIBLE);
			// 如果没有评论，就显示默认
			if (evaluateInfo.getContent() == null || evaluateInfo.getContent().length() == 0) {
				// When the stored comment is empty, a score of exactly 4 shows the default praise
				// text and any other score shows the not-filled text.
				if (evaluateInfo.getScore() == 4) {
					commentsView.setText("默认好评");
				}
				else {
					commentsView.setText("未填写评价");
				}
			} else {
				commentsView.setText(evaluateInfo.getContent());
			}
			String dateString = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(evaluateInfo.getCreated() * 1000L)); // 转化成毫秒
			dateView.setText(dateString);
		}
		commentEditText.addTextChangedListener(new FreightRatingTextWatcher(this));
	}
	
	/**
	 * Texts of the four quick tags, in the same order as commentViews.
	 */
	String[] presetComments = new String[]{"订单信息不符实","等待时间过长","交易态度不佳","拖欠运费"};
	
	// 检测评论字符串，去掉不再包含的快捷标签
	final void removeUnmatchedComments(){
		String commentAll = commentEditText.getText().toString();
		Iterator<Integer> iterator = selectedCommentIndexes.iterator();
		// Removal goes through the iterator so the list can shrink during the loop without a
		// ConcurrentModificationException. A tag whose text is gone is also deselected.
		while (iterator.hasNext()) {
			final int index = iterator.next();
			final String presetComment = presetComments[index];
			if (!commentAll.contains(presetComment)) {
				commentViews.get(index).setSelected(false);
				iterator.remove();
			}
		}
	}
	
	// 提交评分
	final void submitRating(){
		// The bar and the button are disabled before the request, so the score cannot change or be
		// sent twice while it is pending.
		this.showLoadingDialog("评价中");
		this.ratingBar.setEnabled(false);
		this.submitButton.setEnabled(false);
		// An empty or whitespace-only comment is sent as the not-filled text; any other comment is
		// sent untrimmed.
		String comments = commentEditText.getText().toString().trim().length() == 0 ? "未填写评价" : commentEditText
				.getText().toString();
		// The score goes as the bar's float rating with an empty fourth argument, and
		// EvaluateSubmitCallback receives the result.
		AppContext.getInstance().getEvaluationService()
				.submitEvaluate(order.getOrderid(), ratingBar.getRating(), comments, "", new EvaluateSubmitCallback(this));
	}

	// 在主线程中处理评价结果
	final void updateTitleOnUi(final int responseCode) {
		this.runOnUiThread(new EvaluateSuccessRunnable(this, responseCode));
	}

	private void loadEvaluateInfo(String uid) {
		// Requests the user info for the order's uid, and UserInfoCallback receives it.
		AppContext.getInstance().getUserService()
				.fetchUserService(uid, new UserInfoCallback(this));
	}
}
