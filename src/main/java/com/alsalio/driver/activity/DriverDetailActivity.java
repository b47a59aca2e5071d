/*
 * Shows the signed-in driver's profile screen: name, masked phone, qualification, order count,
 * vehicle, verification state, rating tags, recent evaluations and the driver's teams. onCreate
 * binds the views, then loadDriverInfo starts several asynchronous requests. Three of them pass
 * the activity itself as the callback with a numeric task id, and onRequestSuccess and
 * onRequestFailed use that id to decide which views to fill. Evaluations go through a separate
 * callback object, and their rendering is posted to the UI thread. onActivityResult either reloads
 * the teams or the driver details, or hands the result to the avatar image pick dialog.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.entity.DriverEvaluateEntity;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.android.user.widget.ActionBarButton;
import com.alsalio.android.user.widget.RowLayout;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.entity.TeamGroupEntity;
import com.alsalio.normandie.ui.dialog.ImagePickDialog;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.alsalio.normandie.utils.PassTypeUtil;
import com.alsalio.service.appconfig.bean.car.CarDetailInfo;
import com.alsalio.service.appconfig.bean.car.CarInfo;
import com.alsalio.service.user.api.entities.EvaluateInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.text.SimpleDateFormat;
import java.util.List;

public class DriverDetailActivity extends BaseActivity{

	/**
	 * Starts as the driver manager's current driver; the fetched entity replaces it only when that
	 * was null, so showDriverInfo always reads a non-null value.
	 */
	private DriverEntity driver;
	private int mileage;
	/**
	 * Holds the most recent team list returned by request 8194.
	 */
	private List<TeamGroupEntity> teams;
	private static String TAG = DriverDetailActivity.class.getSimpleName();
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_detail);
		// initViews must run first because every loader writes into the views it binds; calling
		// them the other way round would hit null fields.
		initViews();
		loadDriverInfo();
	}

	private void initViews(){
		setTitleText("个人中心");
		ActionBarButton verifyButton = getRightButton();
		verifyButton.setButtonText("查看认证");
		verifyButton.setVisibility(View.VISIBLE);
		verifyButton.setOnClickListener(new DriverVerifyClickListener(this));

		headerImage = (RoundedImageView) findViewById(R.id.header_img);
        nameText = (TextView)findViewById(R.id.driver_detail_name);
        
        certText = (TextView)findViewById(R.id.driver_detail_ceri);
        certText.setOnClickListener(new DriverInfoClickListener(this));
        licenseText = (TextView)findViewById(R.id.driver_detail_license);
        passText = (TextView)findViewById(R.id.driver_detail_pass);
        phoneText = (TextView)findViewById(R.id.driver_detail_phone);
        ratingText = (TextView)findViewById(R.id.driver_detail_ratingBar);
        // Placeholder score, shown until request 4881 answers; it is restored on a null result or
        // a failure.
        ratingText.setText("5");
        dealVolText = (TextView)findViewById(R.id.driver_detail_deal_vol);
        ratePointText = (TextView)findViewById(R.id.driver_detail_rate_point);
        mileageText = (TextView)findViewById(R.id.driver_detail_mileage);
        vanModeText = (TextView)findViewById(R.id.driver_detail_van_mode);
        vanLoadsText = (TextView)findViewById(R.id.driver_detail_van_loads);
        vanVolumeText = (TextView)findViewById(R.id.driver_detail_van_volume);
        vanImage = (ImageView)findViewById(R.id.driver_detail_van_image);
        commentLayout = (RowLayout) findViewById(R.id.driver_detail_comment);
        commentListLayout = (LinearLayout) findViewById(R.id.driver_detail_comment_list);
        commentMoreText = (TextView) findViewById(R.id.driver_detail_comment_list_more);
        teamListLayout = (LinearLayout) findViewById(R.id.driver_detail_team_list_layout);
        commentMoreText.setOnClickListener(new DriverActionClickListener(this));
        
        // Reads the current driver from the manager rather than the field, because the field is
        // not set until loadDriverInfo runs.
        loadHeadImage();
        headerImage.setOnClickListener(new ToggleClickListener(this));
        // The dialog must exist before any activity result arrives, since the last branch of
        // onActivityResult forwards to it unconditionally.
        if(imagePickDialog==null){
			imagePickDialog = new ImagePickDialog(this, new ImagePickedListener(this), 500, 500,
					UserSession.getImageCacheDir().getAbsolutePath());
		}
	}

	RoundedImageView headerImage;
	ImagePickDialog imagePickDialog;
	
	/**
	 * Returns early when no driver is signed in, leaving the layout's own image; otherwise the
	 * default head drawable covers loading, empty URI and failure.
	 */
	final void loadHeadImage(){
		DriverEntity driver = AppContext.getInstance().getDriverManager().getCurrentDriver();
		if(driver==null) return;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(R.drawable.driver_head)
				.showImageForEmptyUri(R.drawable.driver_head)
				.showImageOnFail(R.drawable.driver_head)
				.build();
		ImageLoader.getInstance().displayImage(driver.getIconUrl(), headerImage, options);
	}
	
	private TextView nameText;
	private TextView certText;
	private TextView licenseText;
	private TextView passText;
	private TextView phoneText;
	private TextView ratingText;
	private TextView dealVolText;
	private TextView ratePointText;
	private TextView mileageText;
	private TextView vanModeText;
	private TextView vanLoadsText;
	private TextView vanVolumeText;
	private ImageView vanImage;
	private RowLayout commentLayout;
	private LinearLayout commentListLayout;
	private LinearLayout teamListLayout;
	TextView commentMoreText;

	/**
	 * Nothing in this class changes these values, so only the first page of five evaluations is
	 * requested.
	 */
	int pageIndex = 0;
	int pageSize = 5;
	private void loadDriverInfo(){
		// The stored user id is used for the masked phone text, the driver detail request and the
		// evaluate request.
		String userId = PreferenceUtil.get("userId");
		driver = AppContext.getInstance().getDriverManager().getCurrentDriver();
		if(driver!=null){
			nameText.setText(driver.getDriverName());
		}
		// the user id is the phone number; show it masked
		phoneText.setText(String.format("%s****%s", userId.substring(0, 3), userId.substring(7, 11)));
		phoneText.setOnClickListener(new PhoneClickListener(this, userId));
		// All four requests start without waiting for each other, so their answers can arrive in
		// any order; only the driver request shows a loading dialog.
		loadDriver(userId);
		loadEvaluate(userId);
		loadEvaluations();
		loadTeams();
	}

	private void loadEvaluate(String userId) {
		AppContext.getInstance().getEvaluateManager().getDriverEvaluate(userId, 4881, this);
	}

	private void addTagView(String text, String count){
		// Builds the label as the text, two spaces, then the count in a coloured font tag. For
		// example, "A" and "3" give A followed by a coloured 3.
		TextView tagView = (TextView)LayoutInflater.from(this).inflate(R.layout.driver_detail_comment_tag_textview, null);
		String format2 = text+"  "+"<font color=\"#b8c6d7\">"+count+"</font>";
		tagView.setText(Html.fromHtml(format2));
		// The tag is display only, so it is disabled.
		tagView.setEnabled(false);
		commentLayout.addView(tagView);
	}
	
	private void loadDriver(String driverId){
		showLoadingDialog("正在加载数据");
		AppContext.getInstance().getDriverManager().fetchDriverDetail(driverId, 4882, this);
	}
	
	/**
	 * Precondition: driver is non-null, which holds because this is called only from the 4882
	 * success branch.
	 */
	private void showDriverInfo(){
		// 有无货运资格证
		if(PassTypeUtil.PASS_TYPES[driver.getPassType()]!=null&&!PassTypeUtil.PASS_TYPES[driver.getPassType()].equals("无")){
			passText.setText(PassTypeUtil.PASS_TYPES[driver.getPassType()]);
		}else {
			passText.setVisibility(View.GONE);
			findViewById(R.id.driver_detail_pass_divider).setVisibility(View.GONE);
		}
		
		// 成交量
		dealVolText.setText(String.valueOf(driver.getTotalOrders()));
		
		mileageText.setText(String.valueOf(mileage));
		
		CarInfo car = AppContext.getInstance().getCarManager().getCarInfo(this, driver.getCarMode());
		if(car!=null){
			String carType = car.getCarName();
			// Removes both body-style words from the car name, leaving only the remaining size or
			// type part.
			if((carType!=null&&carType.contains("厢式"))||
					(carType!=null&&carType.contains("高栏"))){
				carType = carType.replace("厢式", "").replace("高栏", "");
			}
			String carModeName = "";
			// Every detail entry is checked and the last one matching the driver's detail mode
			// wins; with no match the name stays empty and only the car type is shown.
			for(CarDetailInfo temp:car.getCarDetailList()){
				carModeName = temp.getCarDetailMode()==driver.getCarDetailMode()?temp.getCarDetailName():carModeName;
			}
			// Detail name comes first, then the trimmed type; for example, "X" and "Y" give "XY".
			vanModeText.setText(String.format("%s%s", carModeName, carType));
		
			String carImgUrl  = car.getCarIconInfo().getBigUrl();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.build();
			ImageLoader.getInstance().displayImage(carImgUrl, vanImage, options);
		}
		
		// 载重
		vanLoadsText.setText(String.format("%d吨", driver.getMaxWeight()));
		// 体积
		vanVolumeText.setText(String.format("%d方", driver.getMaxVolume()));
		// State 1 maps to verified and 2 to pending; any other value falls through to not
		// verified.
		if(driver.getState()==1){
			certText.setText("已认证");
		}else if(driver.getState()==2){
			certText.setText("待认证");
		}else{
			certText.setText("未认证");
		}
		licenseText.setText(driver.getCarNumber());
	}
	
	final void loadEvaluations(){
		AppContext.getInstance().getEvaluateManager().getEvaluateList(this.pageIndex, this.pageSize, new EvaluateCallback(DriverDetailActivity.this));
	}
	
	/**
	 * Posts the rendering task to the UI thread, so the view changes run there whatever thread the
	 * evaluate callback uses.
	 */
	final void renderEvaluations(List<EvaluateInfo> infoList) {
		runOnUiThread(new EvaluateRenderTask(DriverDetailActivity.this, infoList));
	}
	
	final void addCommentView(String content, String date, double rating){
		RelativeLayout commentView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_driver_detail_comment_list, null);
		TextView contentText = (TextView) commentView.findViewById(R.id.comment_list_content);
		TextView dateText = (TextView) commentView.findViewById(R.id.comment_list_date);
		RatingBar rateBar = (RatingBar) commentView.findViewById(R.id.comment_list_ratingBar);
		// Half-star steps let ratings such as 3.5 display exactly; the bar is disabled so it
		// cannot be changed.
		rateBar.setStepSize((float)0.5);
		rateBar.setEnabled(false);
		rateBar.setRating((float)rating);
		// A null or empty comment shows a default-praise label only when the rating is exactly 4,
		// and a not-filled label otherwise.
		if(content==null||content.equals("")){
			if(rating == 4){
				contentText.setText("默认好评");
			}else{
				contentText.setText("未填写评价");
			}
		}else{
			contentText.setText(content);
		}
		dateText.setText(date);
		commentListLayout.addView(commentView);
	}

	private void loadTeams(){
		AppContext.getInstance().getTeamManager().getGroupList(UserSession.getUserType(), 8194, this);
	}
	
	private void addTeamView(TeamGroupEntity team){
		RelativeLayout teamView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_driver_detail_group_list, null);
		RoundedImageView teamHeadImage = (RoundedImageView) teamView.findViewById(R.id.header_img);
		TextView teamTextView = (TextView) teamView.findViewById(R.id.team_name);
		// An empty group name is replaced on the entity itself, so the teams list keeps the
		// placeholder name too.
		if(team.groupName.equals("")){
			team.groupName = "未命名车队";
		}
		teamTextView.setText(team.groupName);
		TextView ratioTextView = (TextView) teamView.findViewById(R.id.sharing_ratio);
		// The label shows 1 - divide as a percentage, rounded to a whole percent: a divide of
		// 0.25 shows "分成75%", and 0.56 shows 44.
		ratioTextView.setText("分成"+(int)Math.round((1-team.divide)*100)+"%");

        DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.showImageOnLoading(R.drawable.ic_team)
		.showImageForEmptyUri(R.drawable.ic_team)
		.showImageOnFail(R.drawable.ic_team)
		.build();
		ImageLoader.getInstance().displayImage(team.icon, teamHeadImage, options);
		teamView.setOnClickListener(new TeamInfoOpenListener(this, team));
		// Full width is set explicitly because the row was inflated without a parent, so its
		// layout parameters from XML are not applied.
		teamView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		teamListLayout.addView(teamView);
	}
	
	final void uploadAvatar(String path){
		AppContext.getInstance().getSettingModule().uploadFile(path, new DriverDetailLoadCallback(DriverDetailActivity.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result code 2 clear the team rows before reloading; without the clear,
		// addTeamView would append duplicates.
		if (requestCode == 2 && resultCode == 2) {
			teamListLayout.removeAllViews();
			loadTeams();
		}else if(requestCode==0){
			String userId = PreferenceUtil.get("userId");
			DriverEntity driver = AppContext.getInstance().getDriverManager().getCurrentDriver();
			if(driver!=null){
				nameText.setText(driver.getDriverName());
			}
			loadDriver(userId);
		}else{
			imagePickDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

    @Override
    public void onRequestSuccess(int taskId, Object result) {
		super.onRequestSuccess(taskId, result);
		switch (taskId) {
		case 8194:{
			if(result!=null){
				// An empty list hides the whole team section; otherwise one row is appended for
				// each team, in list order.
				teams = (List<TeamGroupEntity>)result;
				if(teams.size()==0){
					findViewById(R.id.driver_detail_team_list_layout).setVisibility(View.GONE);
				}else{
					findViewById(R.id.driver_detail_team_list_layout).setVisibility(View.VISIBLE);
					for(int i=0; i<teams.size(); i++){
						addTeamView(teams.get(i));
					}
				}
			}
		}break;
		
		case 4882:{
			// Dismisses the dialog opened by loadDriver before any result check, so it closes even
			// when the result is null.
			dismissLoadingDialog();
			if(result!=null){
				if(driver==null){
					driver = (DriverEntity) result;
				}
				// Saves the driver through the manager before the views are filled.
				AppContext.getInstance().getDriverManager().saveDriver(driver);
				showDriverInfo();
			}
		}break;
		
		case 4881: {
			if (result != null) {
				DriverEvaluateEntity evaluate = (DriverEvaluateEntity) result;
				// The same score fills both the rate-point text and the rating text.
				ratePointText.setText(String.valueOf(evaluate.getScore()));
				ratingText.setText(String.valueOf(evaluate.getScore()));
				int count = evaluate.getDriverEvaluateTagEentitys().size();
				for (int i = 0; i < count; i++) {
					addTagView(evaluate.getDriverEvaluateTagEentitys().get(i).getName(), String.valueOf(evaluate.getDriverEvaluateTagEentitys().get(i).getCount()));
				}
				// The comment title stays visible only when at least one tag was added.
				if (count == 0) {
					findViewById(R.id.driver_detail_comment_title).setVisibility(View.GONE);
				} else {
					findViewById(R.id.driver_detail_comment_title).setVisibility(View.VISIBLE);
				}
			} else {
				ratingText.setText("5");
				findViewById(R.id.driver_detail_comment_title).setVisibility(View.GONE);
			}
			break;
		}
		}
	}
 
    @Override
    public void onRequestFailed(int taskId, String errMsg, AsynEventException exception) {
		super.onRequestFailed(taskId, errMsg, exception);
		showTips(errMsg);
		// The loading dialog is dismissed for every failed task, not just the driver request, so a
		// failed driver fetch never leaves it showing.
		dismissLoadingDialog();
		switch(taskId){
		case 4881:{
			// A failed evaluate request puts back the placeholder score of 5.
			ratingText.setText("5");
		}break;
		case 8194:{
			// A failed team request hides the team section rather than leaving it empty.
			findViewById(R.id.driver_detail_team_list_layout).setVisibility(View.GONE);
		}break;
		}
	}

}
