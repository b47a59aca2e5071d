/*
 * Screen for picking and uploading TMS receipt photos. onCreate reads the order id, allot id and
 * driver id from the launch intent, binds OrderVerifyPresenter and wires the click listeners. The
 * photo thumbnails are kept in photoViews and placed at the front of picLayout in the same order,
 * so a view's index is also its index in the presenter's pickedImages. The presenter calls back
 * through showPicker, updatePhotoView and onVerifyResult. The confirm button is enabled only while
 * at least one photo view exists.
 */
package com.alsalio.driver.activity.order.tmsverify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.dialog.ImagePickerDialog;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * TMS司机回单上传
 * </pre>
 * 
 */
public class OrderVerifyTmsActivity extends BaseActivity<OrderVerifyPresenter> {

    private ViewGroup picLayout;
    private View confirmButton;
    
    String orderId;
    String allotId;
    int tmsDriverId;
    
    /**
     * Photo views in display order. Their indexes are shared with picLayout's first children and
     * with the presenter's pickedImages.
     */
    List<ImageView> photoViews = new ArrayList<ImageView>();
    
    private DisplayImageOptions imageOptions;
    private float density;

    private ImagePickerDialog pickerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("回单上传");
		setContentView(R.layout.layout_order_verify_tms);
		
		// Must run before any listener calls getPresenter().
		bindPresenter(OrderVerifyPresenter.class, this);
		
		// If an extra is missing, the field keeps its default (null or 0), and the presenter's
		// submit rejects it.
		Intent intent = getIntent();
		OrderEntity order = (OrderEntity) intent.getSerializableExtra("order");
		if(order!=null){
			this.orderId = order.getOrderid();
		}
		OrderDetailEntity detailEntity = (OrderDetailEntity) intent.getSerializableExtra("detailEntity");
		if(detailEntity!=null){
			this.allotId = detailEntity.allotId;
			this.tmsDriverId = detailEntity.tmsDriverId;
		}
		
		// Caches loaded thumbnails in memory and on disk, so redisplaying a photo does not reload
		// it.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		density = getResources().getDisplayMetrics().density;
		
		initViews();
	}

	private void initViews(){
		picLayout = (ViewGroup)findViewById(R.id.order_verify_pic_layout);
	
		confirmButton = findViewById(R.id.order_verify_confirm_button);
		confirmButton.setOnClickListener(new TmsConfirmClickListener(this));
		// Starts disabled, because photoViews is empty when the screen opens.
		refreshConfirmButton();
		
		// A tap here reaches PhotoClickListener with a non-ImageView, which means "add a photo".
		findViewById(R.id.order_verify_take_photo_view).setOnClickListener(photoClickListener);
	}

	/**
	 * 显示或隐藏图像选择器
	 */
	public void showPicker(ImagePickerDialog.ImagePickCallback listener) {
		// The dialog is created once with the first listener, and later listener arguments are
		// ignored. Each call toggles the picker between shown and hidden.
		if (pickerDialog == null)
			pickerDialog = new ImagePickerDialog(this, listener);
		if(pickerDialog.isPickerShowing())
			pickerDialog.hidePicker();
		else 
			pickerDialog.showPicker();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every activity result to the picker dialog, which handles the results of the
		// pick it started.
		if(pickerDialog != null)
			pickerDialog.handleActivityResult(requestCode, resultCode, data);
	}
	
	private void refreshConfirmButton(){
		if(photoViews.isEmpty())
			confirmButton.setEnabled(false);
		else
			confirmButton.setEnabled(true);
	}
	
	private ImageView createPhotoView(String path){
		RoundedImageView imageView = new RoundedImageView(this);
		// Sizes are in dp scaled by density. At density 2.0 the view is 140x140 px with a 16 px
		// right margin and a 6 px corner radius.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(70*density), (int)(70*density));
		params.rightMargin = (int)(8*density);
		imageView.setLayoutParams(params);
		imageView.setCornerRadius((int)(3*density));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if(path!=null)
			ImageLoader.getInstance().displayImage(path, imageView, imageOptions);
		
		// The same listeners serve every thumbnail. A tap replaces the photo, and a long press
		// offers to delete it.
		imageView.setOnClickListener(photoClickListener);
		imageView.setOnLongClickListener(photoLongClickListener);
		return imageView;
	}
	
	/**
	 * index为-1时新增照片，path为空时删除照片，否则替换照片
	 */
	@SuppressWarnings("deprecation")
	public void updatePhotoView(String path, int index){
		if(index == -1){
			// New views go in at photoViews.size(), so the photos always fill picLayout's first
			// positions and any other children come after them.
			int nextIndex = photoViews.size();
			ImageView photoView = createPhotoView(path);
			picLayout.addView(photoView, nextIndex);
			photoViews.add(photoView);
		}else{
			if(TextUtils.isEmpty(path)){
				// Both removals use the same index, which keeps photoViews and picLayout aligned.
				photoViews.remove(index);
				picLayout.removeViewAt(index);
			}else{
				ImageView photoView = photoViews.get(index);
				ImageLoader.getInstance().displayImage(path, photoView, imageOptions);
			}
		}
		refreshConfirmButton();
	}
	
	/**
	 * These listeners are field initializers, so they exist before onCreate calls initViews.
	 */
	private View.OnLongClickListener photoLongClickListener = new PhotoLongClickListener(this);
	
	private View.OnClickListener photoClickListener = new PhotoClickListener(this);
	
	public void onVerifyResult(boolean success){
		hideProgressDialog();
		if(success){
			// Returns the launching intent with verifyType 2 added. On failure only the progress
			// dialog is hidden and the screen stays open.
			Intent data = getIntent();
			data.putExtra("verifyType", 2);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
