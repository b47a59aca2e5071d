/*
 * Shows one order open for grabbing and lets the driver rush it, ignore it or open its stops on a
 * map. onCreate builds the views, wires the three buttons to onClick and fills the fields from the
 * OrderEntity in the intent extra "order". A rush shows a non-cancellable waiting dialog and
 * submits a dispatch request whose outcome arrives through onRequestSuccess or onRequestFailed.
 * These share the canRob and requesting flags and drive the button state. A won rush reloads the
 * order or opens FastPublishActivity, depending on the publish mode; a lost one removes the order
 * locally and opens OrderOccupiedActivity.
 */
package com.alsalio.driver.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.jiananda.driver.R;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.evnet.AppEvent;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.driver.KDApplication;
import com.alsalio.driver.activity.order.FastPublishActivity;
import com.alsalio.driver.activity.order.OrderOccupiedActivity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.InsureInfo;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.alsalio.normandie.ui.dialog.ImageViewerDialog;
import com.alsalio.normandie.ui.dialog.LoadingDialog;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.alsalio.normandie.utils.NameFormatter;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.odin.bridge.dispatch.dto.response.RushOrderResponseDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.bridge.request.RequestCanceller;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.DensityUtil;
import com.ralretia.common.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RobOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Used only as a prefix in the onEvent log line.
	 */
	private static String className = RobOrderDetailActivity.class.getSimpleName();
    private TextView amountText;
    private TextView carTypeText;
    private TextView distanceText;
    private TextView endText;
    private TextView noteText;
    private TextView pickupTimeText;
    private TextView rewardText;
    private TextView startText;
    private TextView titleText;
    private TextView collectionText;
    private LinearLayout middleLayout;
    private Button ignoreButton;
    private Button mapButton;
    private TextView sideDoorText;
    private LinearLayout noteLayout;
    private LinearLayout collectionLayout;
    private LinearLayout sideDoorLayout;
    /**
     * Its tag is set to "1000" both when a rush starts and when the order ends; its text and
     * enabled state show whether the order can still be rushed.
     */
    Button robOrderButton;
    /**
     * Set true by rushOrder and back to false once onRequestSuccess handles a result or
     * onRequestFailed handles code 101; updateRushState copies canRob into it.
     */
    boolean requesting;
    private LinearLayout endLayout;
    /**
     * 等待抢单的对话框
     */
    ProgressDialog progressDialog;

    /**
     * Built by onRequestFailed for error code 101 and dismissed in onPause when non-null.
     */
    ConfirmDialog errorDialog;

    /**
     * Dismissed in onPause only while it is showing.
     */
    LoadingDialog loadingDialog;

    /**
     * Set from the intent in bindOrder and read by every later handler, so those handlers rely on
     * bindOrder having run first.
     */
    OrderEntity order;

    /**
     * When non-null, onEvent passes it to RequestCanceller.cancel before reacting to an event for
     * this order.
     */
    String pendingTag;

    private TextView senderNameText;
    private View senderDivider;
    private RoundedImageView headerImage;
    private View cargoImageLayout;
    private ImageView cargoImage;
    
    private int[] recordDrawables = {R.drawable.record1,
    		R.drawable.record2,R.drawable.record3,R.drawable.record4};

    /**
     * Dismissed in onPause when non-null.
     */
    ImageViewerDialog dialog;
    /**
     * Starts true and is set false once the order is known lost, either by error code 101 or by
     * another driver winning. After that the rush button only shows a tip and onRequestSuccess
     * ignores results.
     */
    boolean canRob = true;
    /**
     * Receives the delayed countdown ticks posted by startCountdown; onDestroy clears all of its
     * callbacks and messages.
     */
    Handler handler = new RobOrderHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Records a page-view analytics event before the screen is built.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Event", "RobOrderPage");
    	MobclickAgent.onEvent(RobOrderDetailActivity.this, "RobOrderPage", map);
        
        setContentView(R.layout.activity_rob_order_detail);
        // The order matters: initViews must fill the view fields before bindListeners and
        // bindOrder use them.
        initViews();
        bindListeners();
        bindOrder();
    }

    private void bindOrder() {
        // Reads the order passed under the key "order" as a Serializable OrderEntity.
        order = (OrderEntity) getIntent().getSerializableExtra("order");

        // With team info, the sender name and icon are shown; without it, the name, divider and
        // icon are all hidden.
        if (order.getTeamInfoEntity() != null) {
            senderNameText.setText(String.format("发布人: %s", order.getTeamInfoEntity().getName()));

            String tempUrl = order.getTeamInfoEntity().getIcon();
            // Only a non-empty URL is loaded. The team placeholder is used while loading, on
            // failure and for an empty URI, and the image is cached in memory and on disk.
            if (tempUrl != null && tempUrl.length() > 0) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageForEmptyUri(R.drawable.ic_team)
                        .showImageOnFail(R.drawable.ic_team)
                        .showImageOnLoading(R.drawable.ic_team)
                        .build();
                ImageLoader.getInstance().displayImage(tempUrl, headerImage, options);
            }
        } else {
            senderNameText.setVisibility(View.GONE);
            senderDivider.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
        }
        
        if(order != null)
        {
        	int order_type = order.getType();//订单类型
        	
        	// Type 1 shows the car model name and type 2 hides the side-door row and builds a
        	// cargo summary; any other type leaves the car type text as the layout set it.
        	if( order_type == 1)
        	{
        		int carModel = order.getCarMode();
                String cartype = AppContext.getInstance().getCarModeManager().getCarName(this, carModel);
                // An empty car name hides the car type text instead of showing a bare prefix.
                if(cartype.length() > 0)
                {
                	carTypeText.setText(String.format("整车 - %s", cartype));
                    carTypeText.setVisibility(View.VISIBLE);
                }
                else
                {
                	carTypeText.setVisibility(View.GONE);
                }
        	}
        	else if( order_type == 2)
        	{
        		sideDoorLayout.setVisibility(View.GONE);
                // Starts with 零担, then adds volume, weight and piece count only when they are
                // positive; the parentheses appear only with a goods name. For example, name A,
                // size 2.0, weight 0 and 3 pieces give 零担 (A 2.0方 3件).
                StringBuilder sb = new StringBuilder();
                
                sb.append("零担");
                String goods_name = order.getGoodsName();//货物名称
                if(goods_name != null && !"".equals(goods_name))
                {
                	sb.append(" ").append("(").append(goods_name);
                }
                double volume = order.getSize();//体积
                if(volume > 0)
                	sb.append(" ").append(volume).append("方");
                double reweight = order.getWeight();//重量
                if(reweight > 0)
                	sb.append(" ").append(reweight).append("吨");
                int count = order.getPieceNumber();//件数
                if(count > 0)
                	sb.append(" ").append(count).append("件");
                if(goods_name != null && !"".equals(goods_name))
                	sb.append(")");
                carTypeText.setText(sb.toString());
                carTypeText.setVisibility(View.VISIBLE);
                
        	}
        	
        	// The addresses are sorted by id: the first is the start, the last is the end, and any
        	// in between are intermediate stops. The map button shows only when there are at least
        	// two addresses.
        	List<AddressEntity> addressEntities = OrderUtils.sortAddressesById(order.getAddressList());
            if (addressEntities == null || addressEntities.size() <= 1) {
                mapButton.setVisibility(View.GONE);
            } else {
                mapButton.setVisibility(View.VISIBLE);
            }
            
            if (addressEntities != null) {
                AddressEntity start = addressEntities.get(0);
                AddressEntity end = addressEntities.get(addressEntities.size() - 1);
                // For line type 1, each end is prefixed with its city in brackets with 市 removed,
                // e.g. 杭州市 gives [杭州]; a null or empty city adds no prefix.
                if (order.getOrderModel().getLineType() == 1) {
                    startText.setText(new StringBuilder((start.getCity() != null && start.getCity().length() > 0) ?
                            "[" + start.getCity().replace("市", "") + "]" : "").append(NameFormatter.format(start.getName())).toString());
                    endText.setText(new StringBuilder((end.getCity() != null && end.getCity().length() > 0) ?
                            "[" + end.getCity().replace("市", "") + "]" : "").append(NameFormatter.format(end.getName())).toString());
                } else {
                    startText.setText(NameFormatter.format(start.getName()));
                    endText.setText(NameFormatter.format(end.getName()));
                }
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            // More than two addresses means there are intermediate stops. With up to six addresses
            // (four stops), each stop gets its own row. With more than six, they collapse into one
            // clickable row that shows the stop count, and the click listener receives the
            // container, the size and the list.
            if (addressEntities != null && addressEntities.size() > 2) {
                int size = addressEntities.size();
                if(size <= 6)
                {
                	//逐一显示中途站
                	for(int i = 1; i < size - 1; i++)
                	{
                		View view = createAddressItem(addressEntities.get(i));
                		middleLayout.addView(view);
                	}
                }
                else
                {
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    middleLayout.addView(linearLayout);
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_rob_detail, null);
                    TextView mshTextView = (TextView) view.findViewById(R.id.item_rob_order_detail_shoplist_tv_middle);
                    ImageView mshImageView = (ImageView) view.findViewById(R.id.item_rob_order_detail_shoplist_iv_middle);
                    mshImageView.setImageResource(R.drawable.address_connect2);
                    // Evaluated left to right, so size - 2 is computed as a number before the text
                    // is appended; nine addresses give 7个中途站.
                    mshTextView.setText(size - 2+"个中途站 (点击查看)");
                    mshTextView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mshImageView.getLayoutParams();
                    // The connector image gets a 1dp left margin for stop rows and a 4dp margin
                    // when there are no stops.
                    params.leftMargin = DensityUtil.dip2px(this, 1.0f);
                    mshImageView.setLayoutParams(params);
                    linearLayout.addView(view);
                    mshTextView.setOnClickListener(new AddressListClickListener(RobOrderDetailActivity.this, linearLayout, size, addressEntities));
                }
        	}
            else
            {	//无中途站
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_rob_detail, null);
                TextView mshTextView = (TextView) view.findViewById(R.id.item_rob_order_detail_shoplist_tv_middle);
                ImageView mshImageView = (ImageView) view.findViewById(R.id.item_rob_order_detail_shoplist_iv_middle);
                mshImageView.setImageResource(R.drawable.address_connect1);
                mshTextView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mshImageView.getLayoutParams();
                params.leftMargin = DensityUtil.dip2px(this, 4.0f);
                mshImageView.setLayoutParams(params);
                middleLayout.addView(view);
            }

            String note = order.getNote();
            // A non-empty note is shown in red; otherwise the whole note row is hidden.
            if(!StringUtil.isEmpty(note))
            {
            	noteText.setText(note);
            	noteText.setTextColor(Color.RED);
            	noteText.setVisibility(View.VISIBLE);
            	noteLayout.setVisibility(View.VISIBLE);
            }
            else
            {
            	noteLayout.setVisibility(View.GONE);
            }
            
            long createTime = order.getCreated();
            // The creation time is multiplied by 1000 before it is formatted as yyyy-MM-dd HH:mm,
            // so it is treated as seconds. The pickup time view therefore shows the creation time.
            String timestamp = DateUtil.formatMillis(1000L * createTime, "yyyy-MM-dd HH:mm");
            pickupTimeText.setText(timestamp);
            
            if(order != null && order.getAward() > 0)
            {
            	rewardText.setVisibility(View.VISIBLE);
            	String awardSource = "额外奖励";
            	int awardFee = order.getAward();
            	String strAwardSource = order.getAwardTitle();
            	if(strAwardSource != null && strAwardSource.length() > 0)
            		awardSource = strAwardSource;
                rewardText.setText(String.format(Locale.CHINA,"%s%d元",awardSource,awardFee));
            }
            else
            {
            	rewardText.setVisibility(View.GONE);
            }
            
            int collectionAmount = order.getCollectionAmount();
            // The collection amount and the freight collection amount each hide their row when
            // zero or negative.
            if (collectionAmount <= 0) {
                collectionLayout.setVisibility(View.GONE);
            } else {
                collectionText.setText(String.format(Locale.CHINA, "%d元", collectionAmount));
            }

            int collectionFreight = order.getCollectionFreightAmount();
            if (collectionFreight <= 0) {
                View collectionFregihtView = findViewById(R.id.rob_order_detail_layout_collection_freight);
                collectionFregihtView.setVisibility(View.GONE);
            } else {
                TextView collectionFregihtText = (TextView)findViewById(R.id.rob_order_detail_tv_collection_freight);
                collectionFregihtText.setText(String.format(Locale.CHINA, "%d元", collectionFreight));
            }

            // The total is price plus coupon price. Publish mode 10 appends 起, mode 11 blanks the
            // amount and money label and sets a tip instead, and any other mode shows the plain
            // total; price 80 and coupon 20 show 100.
            long totalPrice = order.getPrice() + order.getCoupon_price();
            if(order.getPublishMode() == 10){
            	amountText.setText(String.format(Locale.CHINA,"%d起",totalPrice));
            }else if(order.getPublishMode() == 11){
            	amountText.setText("");
            	((TextView)findViewById(R.id.rob_order_detail_tv_money)).setText("");
            	((TextView)findViewById(R.id.rob_order_tip)).setText("运费按路线计算");
            }else{
            	amountText.setText(String.format(Locale.CHINA,"%d", totalPrice));
            }
            

         // 设置标题配送时间
            String deliveryText = OrderUtils.formatDeliveryText(order);
            // Concatenating with an empty string turns a null result into the text "null" rather
            // than passing null to setText.
            titleText.setText("" + deliveryText);
            
         // 拉单按钮 
            robOrderButton.setText("抢单");
            
         // 设置状态标题
            setTitleText("待抢单");
            
            // Only a side-door value of 1 shows 是; any other value shows 否.
            if(order.getSideDoor() == 1)
            {
            	sideDoorText.setText("是");
            }
            else
            {
            	sideDoorText.setText("否");
            }
            
            // buildDistanceText returns null when no location or start address is available, and
            // that hides the distance text.
            if(buildDistanceText(order) != null)
            {
            	distanceText.setText(buildDistanceText(order));
            	distanceText.setVisibility(View.VISIBLE);
            }
            else
            {
            	distanceText.setVisibility(View.GONE);
            }
            
            if(order.getInsureInfo() != null)
            {	// 显示货物照片
            	InsureInfo ensureInfo = order.getInsureInfo();
            	// The cargo photo is loaded only for an image URL longer than four characters, and
            	// clicks go to an InsureImageClickListener built with the insure info. Otherwise
            	// the photo area is hidden.
            	if(ensureInfo != null && ensureInfo.getImageUrl() != null && ensureInfo.getImageUrl().length() > 4)
            	{
            		DisplayImageOptions options = new DisplayImageOptions.Builder()
	                .cacheInMemory(true)
	                .cacheOnDisk(true)
	                .build();
            		ImageLoader.getInstance().displayImage(ensureInfo.getImageUrl(), cargoImage, options);
            		cargoImage.setOnClickListener(new InsureImageClickListener(RobOrderDetailActivity.this, ensureInfo));
            	}
            	else
            	{
            		cargoImageLayout.setVisibility(View.GONE);
            	}
            }
            else
            {
            	cargoImageLayout.setVisibility(View.GONE);
            }
            
            int points = order.getPoints();
            // Points at zero or below hide their row; otherwise the number is shown as text.
            if(points <= 0)
            {
            	View collectionPointsView = findViewById(R.id.rob_order_detail_layout_points);
            	collectionPointsView.setVisibility(View.GONE);
            }
            else
            {
            	TextView collectionPointsText = (TextView)findViewById(R.id.rob_order_detail_tv_points);
            	collectionPointsText.setText(points + "");
            }
            String goodsMode = order.getGoodsMode();
            // A non-empty goods mode is shown; otherwise its row is hidden.
            if(goodsMode != null&&goodsMode.length()>0)
            {
                TextView goodsModeTV =  (TextView)findViewById(R.id.rob_order_detail_tv_goodsMode);
                goodsModeTV.setText(goodsMode);
            }else{
                 findViewById(R.id.rob_order_detail_layout_goodsMode).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Inflates one intermediate-stop row. The label prefers the address name and falls back to the
     * street address when the name is null or empty. For line type 1 it gets the same bracketed
     * city prefix as the start and end. A null entity leaves only the connector image and margin
     * set. Reads order, so bindOrder must have set it.
     */
    final View createAddressItem(AddressEntity addressEntity) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_rob_detail, null);
        TextView mshTextView = (TextView) view.findViewById(R.id.item_rob_order_detail_shoplist_tv_middle);
        ImageView mshImageView = (ImageView) view.findViewById(R.id.item_rob_order_detail_shoplist_iv_middle);
        mshImageView.setImageResource(R.drawable.address_connect2);
        if (addressEntity != null) {
            if (order.getOrderModel().getLineType() == 1) {
                if (addressEntity.getName() == null || "".equals(addressEntity.getName())) {
                    mshTextView.setText(new StringBuilder((addressEntity.getCity() != null && addressEntity.getCity().length() > 0) ?
                            "[" + addressEntity.getCity().replace("市", "") + "]" : "").append(NameFormatter.format(addressEntity.getAddress())).toString());
                } else {
                    mshTextView.setText(new StringBuilder((addressEntity.getCity() != null && addressEntity.getCity().length() > 0) ?
                            "[" + addressEntity.getCity().replace("市", "") + "]" : "").append(NameFormatter.format(addressEntity.getName())).toString());
                }
            } else {
                if (addressEntity.getName() == null || "".equals(addressEntity.getName())) {
                    mshTextView.setText(NameFormatter.format(addressEntity.getAddress()));
                } else {
                    mshTextView.setText(NameFormatter.format(addressEntity.getName()));
                }
            }
            mshTextView.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mshImageView.getLayoutParams();
        params.leftMargin = DensityUtil.dip2px(this, 1.0f);
        mshImageView.setLayoutParams(params);
        return view;
    }

    /**
     * Looks up every view field by id and creates the progress dialog used while a rush is
     * pending; it must run after setContentView.
     */
    private void initViews() {
        amountText = (TextView) findViewById(R.id.rob_order_detail_tv_amount);
        carTypeText =  (TextView) findViewById(R.id.rob_order_detail_tv_cartype);
        distanceText = (TextView) findViewById(R.id.rob_order_detail_tv_title_distance);
        endText = (TextView) findViewById(R.id.rob_order_detail_shoplist_tv_end);
        noteText = (TextView) findViewById(R.id.rob_order_detail_tv_note);
        pickupTimeText = (TextView) findViewById(R.id.rob_order_detail_tv_pickup_time);
        rewardText = (TextView) findViewById(R.id.rob_order_detail_tv_reward);
        startText = (TextView) findViewById(R.id.rob_order_detail_shoplist_tv_start);
        titleText = (TextView) findViewById(R.id.rob_order_detail_tv_title_show);
        collectionText = (TextView) findViewById(R.id.rob_order_detail_tv_collection);
        middleLayout = (LinearLayout) findViewById(R.id.rob_order_detail_layout_middle);
        ignoreButton = (Button) findViewById(R.id.rob_order_detail_btn_ignore);
        mapButton = (Button) findViewById(R.id.rob_order_detail_btn_map);
        robOrderButton = (Button) findViewById(R.id.rob_order_detail_btn_rob_order);
        noteLayout = (LinearLayout) findViewById(R.id.rob_order_detail_layout_note);
        collectionLayout = (LinearLayout) findViewById(R.id.rob_order_detail_layout_collection);
        sideDoorLayout = (LinearLayout) findViewById(R.id.rob_order_detail_layout_sidedoor);
        sideDoorText = (TextView) findViewById(R.id.rob_order_detail_tv_sidedoor);
        endLayout = (LinearLayout) findViewById(R.id.rob_order_detail_shoplist_layout_end);
        progressDialog = new ProgressDialog(this);

        senderNameText = (TextView) findViewById(R.id.sender_name);
        senderDivider = findViewById(R.id.sender_divider);
        headerImage = (RoundedImageView) findViewById(R.id.header_img);
        cargoImageLayout = findViewById(R.id.rob_order_detail_layout_cargo_image);
        cargoImage = (ImageView) findViewById(R.id.rob_order_detail_cargo_image);
    }

    /**
     * All three buttons share this activity's onClick, which switches on the view id.
     */
    private void bindListeners() {
        robOrderButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rob_order_detail_btn_rob_order:
            	
            	// Each rush press is logged as an analytics event, whether or not the order can
            	// still be rushed.
            	Map<String, String> map = new HashMap<String, String>();
                map.put("Event", "RobOrder");
            	MobclickAgent.onEvent(RobOrderDetailActivity.this, "RobOrderPage", map);
            	
                // When canRob is false, the order is already lost, so only a tip is shown.
                // Otherwise the button is tagged, the waiting dialog is shown unless it already
                // is, and the request is sent.
                if (canRob) {
                	robOrderButton.setTag("1000");
                	if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setMessage(getResources().getString(R.string.rush_ordering));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                	rushOrder();
                } else {
                    showTips("该订单已经被抢或者已经撤单了");
                }
                break;
            case R.id.rob_order_detail_btn_ignore:
            	
            	// Ignoring removes the order from the local store before the page closes.
            	updateOrderState(order.getOrderid());
            	
            	Map<String, String> map1 = new HashMap<String, String>();
                map1.put("Event", "IgnoreOrder");
            	MobclickAgent.onEvent(RobOrderDetailActivity.this, "RobOrderPage", map1);
            	
                this.finish();
                break;
            case R.id.rob_order_detail_btn_map:
                // Each sorted address goes into the map intent under its index as a string key,
                // "0" to size-1. The loop runs backwards, but each key still matches its position.
                List<AddressEntity> addressEntities = OrderUtils.sortAddressesById(order.getAddressList());
                Intent mapIntent = new Intent(this, OrderMapActivity.class);
                if (addressEntities != null) {
                    for (int i = addressEntities.size() - 1; i >= 0; i--) {
                        mapIntent.putExtra("" + i, (Serializable) addressEntities.get(i));
                    }
                }
                startActivity(mapIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 拉单
     */
    private void rushOrder() {
        if (order != null) {
            // The driver uid comes from the stored "uid" preference; the result comes back through
            // onRequestSuccess or onRequestFailed.
            requesting = true;
            AppContext.getInstance().getOrderManager().submitDispatchRequest(PreferenceUtil.get("uid"), order.getOrderid(), new RushErrorHandler(this));
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMessage, AsynEventException error) {
        // Only error code 101 is acted on. The dialog closes, the order is dropped locally, the
        // button is disabled and shows 已结束, and a confirm dialog gets the server message or a
        // default failure text.
        if (errorCode == 101) {
            progressDialog.dismiss();
            updateOrderState(order.getOrderid());
            canRob = false;
            robOrderButton.setTag("1000");
            robOrderButton.setText("已结束");
            robOrderButton.setEnabled(false);
            errorDialog = new ConfirmDialog(this, false);
            if (errorMessage != null) {
                errorDialog.setMessage(errorMessage);
            } else {
                errorDialog.setMessage("抢单失败。");
            }
            // The cancel button is hidden, so the confirm button is the only choice.
            errorDialog.setCancelButtonVisibility(View.GONE);
            errorDialog.setConfirmButton("确定", new CloseRobOrderListener(this));
            requesting = false;
        }
    }
    
    @Override
    public void onRequestSuccess(int requestCode, Object responseData){
        // Results are ignored once canRob is false, so a late success after the order was lost
        // changes nothing.
        if (requestCode == 101 && canRob) {
            handleRushResult((RushOrderResponseDTO) responseData);
            requesting = false;
        }
    }

    final void startCountdown(long recordingEndtime) {
		// The end time is in milliseconds and the remaining time is in whole seconds by integer
		// division, e.g. 5500 ms left gives 5; the tick shown a second later says one less. Zero
		// or less skips the countdown and only updates the dialog text.
		long timeleft = (recordingEndtime - System.currentTimeMillis())/1000;

    	if(timeleft > 0){
    	
    		// Ticks are posted on handler, so the removeCallbacksAndMessages call in onDestroy
    		// stops a running countdown.
    		handler.postDelayed(new CountdownTask(this,timeleft - 1,recordingEndtime), 1000);

    	} else {
    		progressDialog.setMessage("订单正在更新中...");
    	}
    }

    /** The rush was taken in: its result is awaited only while a retry was scheduled (canRob). */
    final void updateRushState() {
        requesting = canRob;
    }

    /**
     * 处理抢单结果
     */
    private void handleRushResult(RushOrderResponseDTO rushOrderResponseDTO) {
        // The waiting dialog is dismissed first in both outcomes.
        progressDialog.dismiss();

        // The rush counts as won only when the owner uid in the response equals the stored "uid"
        // preference; a null owner counts as lost.
        if (rushOrderResponseDTO.getOrderOwnerDriverUid() != null
                && rushOrderResponseDTO.getOrderOwnerDriverUid().equals(PreferenceUtil.get("uid"))) {
            // Both the in-memory order and the local store move to state 2 before the success task
            // runs.
            order.setState(2);
            OrderModelManager.getInstance().updateState(order.getOrderid(), 2);

        	runOnUiThread(new RobSuccessTask(this));
        	

            AppEvent appEvent = new AppEvent();
            // An app event with state 4096 is posted through the application after a won rush.
            appEvent.setState(4096);
            ((KDApplication) getApplication()).postEvent(appEvent);

            Log.e("public_mode",""+order.getPublishMode());
            // Publish modes 0 and 1 reload the order from the server in place. Any other mode sets
            // substate 1000, passes the order to FastPublishActivity in a bundle under "data" with
            // key "order", and closes this page.
            if(order.getPublishMode() == 0 || order.getPublishMode() == 1 ){
            	refreshOrder();
            }else{
            	order.setOrderSubstate(1000);
            	Intent intent = new Intent(this,FastPublishActivity.class);
        		Bundle bundle = new Bundle();
        		bundle.putSerializable("order", order);
        		intent.putExtra("data", bundle);
        		startActivity(intent);
        		finish();
            }
       
        } else {
            // On a lost rush, the order is dropped locally, the button is disabled and shows 已结束,
            // and the response goes to OrderOccupiedActivity before this page closes.
            updateOrderState(order.getOrderid());

        	canRob = false;
        	robOrderButton.setTag("1000");
        	robOrderButton.setText("已结束");
        	robOrderButton.setEnabled(false);
        	
            Intent intent = new Intent();
            intent.setClass(this, OrderOccupiedActivity.class);
            intent.putExtra("RushOrderResponseDTO", rushOrderResponseDTO);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Posts RobWaitRunnable to the UI thread, then requests the current order info with a
     * RobOrderCallback built with this activity.
     */
    private void refreshOrder() {
        runOnUiThread(new RobWaitRunnable(this));
        
        AppContext.getInstance().getOrderManager().getOrderInfo(order.getOrderid(), new RobOrderCallback(this));
    }
    
    /**
     * The parameter holds an order id. That id is marked with state -99, and then the order in the
     * order field is deleted. Every caller passes order.getOrderid(), so both steps act on the
     * same order.
     */
    protected void updateOrderState(String orderState){
        OrderModelManager manager = OrderModelManager.getInstance();
        manager.updateState(orderState, -99);  // 调整到client标为-99的状态中去
        manager.deleteOrder(order.getOrderid());
    }

    /**
     * 获取跟自己当前位置的距离
     */
    private String buildDistanceText(OrderEntity order) {
        String temp = null;
        KDLocationEntity location = AppContext.getInstance().getLocationManager().resolveLocation((LocationCallback) null);
        List<AddressEntity> addressEntities = OrderUtils.sortAddressesById(order.getAddressList());
        if (location != null && addressEntities != null && addressEntities.size() != 0) {
            AddressEntity addressEntity = addressEntities.get(0);
            if (addressEntity != null) {
                double distance = AMapUtils.calculateLineDistance(new LatLng(location.lat, location.lng),
                        new LatLng(addressEntity.getLocation().lat,
                                addressEntity.getLocation().lng));

                if (distance > 1000) {
                    temp = "距您" + String.format(Locale.CHINA, "%.1f", distance / 1000.0)+"km";
                } else {
                    temp = "距您" + (int) Math.rint(distance) + "米";
                }
            }
        }

        return temp;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses each dialog that exists when the page leaves the foreground; the progress
        // dialog is left to onDestroy.
        if (dialog != null)
            dialog.dismiss();

        if (errorDialog != null)
            errorDialog.dismiss();

        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops voice playback on the shared audio player once the page is no longer visible.
        AppContext.getInstance().getAudioPlayer().stopVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every callback and message keeps pending countdown ticks from running after
        // destruction; a progress dialog that is still showing is dismissed as well.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onEvent(KDEvent event) {
    	Log.i("LGC",className + " onEvent");
        super.onEvent(event);
        // Only events for this order's id are handled, and the cast requires those events to be
        // AppEvent instances. State 32 cancels any pending request, drops the order locally and
        // runs CancelOrderRunnable on the UI thread. State 64, only while the page is not
        // finishing, cancels any pending request and runs RobTimeoutRunnable without touching the
        // local store.
        if (event.getState() == 32) {
            if (((AppEvent) event).getOrderId().equals(order.getOrderid())) {
                if (pendingTag != null)
                {
                	RequestCanceller.cancel(pendingTag);
                }
            	updateOrderState(order.getOrderid());
                runOnUiThread(new CancelOrderRunnable(this));
            }
        } else if (event.getState() == 64 && this != null && !this.isFinishing()) {
            if (((AppEvent) event).getOrderId().equals(order.getOrderid())) {
                if (pendingTag != null)
                {
                	RequestCanceller.cancel(pendingTag);
                }
            	runOnUiThread(new RobTimeoutRunnable(this));
            }
        }
    }
}
