/*
 * Order verification screen, which accepts either an auth code or up to four photos. onCreate
 * reads the order id and address id from the intent. If a detailEntity extra is present, it
 * switches the presenter into edit mode, where photos are uploaded as a receipt instead of a
 * verification. Picked photos are appended to photoPaths, which PhotoGridAdapter renders in the
 * grid. The presenter ends the flow through onVerifyResult or finishWithResult.
 */
package com.alsalio.driver.activity.order.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.ui.dialog.ImagePickerDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 订单验证
 * </pre>
 * 
 */
public class OrderVerifyActivity extends BaseActivity<OrderVerifyPresenter> {

    EditText codeEdit;
    private BaseAdapter photoAdapter;
    
    String orderId;
    /**
     * Defaults to 0 if the intent does not carry it.
     */
    int addressId;

    DisplayImageOptions imageOptions;
    /**
     * The grid's data source. It only grows, by way of addPhoto.
     */
    List<String> photoPaths = new ArrayList<String>();

    private float density;
    private ImagePickerDialog pickerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("验证");
		setContentView(R.layout.layout_order_verify);
		
		bindPresenter(OrderVerifyPresenter.class, this);
		
		Intent intent = getIntent();
		OrderEntity order = (OrderEntity) intent.getSerializableExtra("order");
		if(order!=null){
			this.orderId = order.getOrderid();
		}
		this.addressId = intent.getIntExtra("addressId",0);
		
		Object detailEntity = intent.getSerializableExtra("detailEntity");
		// setDetailEntity also turns on editMode, which changes where photo submissions go.
		if(detailEntity != null)
		    getPresenter().setDetailEntity((OrderDetailEntity)detailEntity);

		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		density = getResources().getDisplayMetrics().density;
		// The adapter reads photoPaths and imageOptions from this activity, so imageOptions must
		// be set before the grid draws.
		photoAdapter = new PhotoGridAdapter(this);
		
		initViews();
	}

	private void initViews(){
		codeEdit = (EditText)findViewById(R.id.order_verify_authcode_text);

		View confirmButton = findViewById(R.id.order_verify_confirm_button);
		confirmButton.setOnClickListener(new SubmitClickListener(this));
		
		GridView uploadImgs = (GridView)findViewById(R.id.order_verify_upload_imgs);
		uploadImgs.setAdapter(photoAdapter);
		// The touch listener consumes all touches, so the grid acts as a single "add photo"
		// button.
		uploadImgs.setOnTouchListener(new GridTouchListener(this));
		
		findViewById(R.id.order_verify_upload_pic_layout).setOnClickListener(photoClickListener);
	}

	private View.OnClickListener photoClickListener =  new PickPhotoClickListener(this);

	/**
	 * 显示或隐藏图像选择器
	 */
	public void showPicker(ImagePickerDialog.ImagePickCallback listener) {
		// The dialog is created once with the first listener. Each call toggles it between shown
		// and hidden.
		if (pickerDialog == null)
			pickerDialog = new ImagePickerDialog(this, listener);
		if(pickerDialog.isPickerShowing())
			pickerDialog.hidePicker();
		else
			pickerDialog.showPicker();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result to the picker dialog, if one exists.
		if(pickerDialog != null)
			pickerDialog.handleActivityResult(requestCode, resultCode, data);
	}
	
	public void addPhoto(String photoPath) {
		photoPaths.add(photoPath);
		// Makes the grid re-read photoPaths so it shows the new entry.
		photoAdapter.notifyDataSetChanged();
	}
	
	public void onVerifyResult(boolean success, int state, int type){
		hideProgressDialog();
		if(success){
			Intent data = getIntent();
			// type is the presenter's submitMode: 1 for auth code, 2 for photos.
			data.putExtra("verifyType", type);
			data.putExtra("state", state);
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	public void finishWithResult(){
		hideProgressDialog();
		// Used after an edit-mode receipt upload. It returns the launching intent with no extras
		// added.
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
