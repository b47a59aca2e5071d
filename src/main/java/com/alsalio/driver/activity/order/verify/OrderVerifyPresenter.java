/*
 * Presenter for order verification. submit checks the auth code first: a non-empty code is
 * verified directly with request code 4132. Otherwise the picked photos are compressed through
 * CompressCallback, and SubmitRunnable sends them either as a verification (4132) or, in edit
 * mode, as a receipt upload (4133). Files created by compression are tracked in changedPaths and
 * deleted on every success or error outcome.
 */
package com.alsalio.driver.activity.order.verify;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.alsalio.android.user.util.ImageUtils;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.presenter.BasePresenter;
import com.alsalio.normandie.ui.dialog.ImagePickerDialog;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 订单验证Presenter
 * </pre>
 * 
 */
public class OrderVerifyPresenter extends BasePresenter<OrderVerifyActivity> {

	/**
	 * Set only by setDetailEntity. It decides whether photo submissions are verifications or
	 * receipt uploads.
	 */
	boolean editMode;
    OrderDetailEntity detailEntity;
	List<Pair<Uri, Uri>> pickedImages = new ArrayList<Pair<Uri, Uri>>();
	/**
	 * 0 means nothing submitted, 1 means auth code, 2 means photos. It is passed to the view as
	 * the verify type.
	 */
	private int submitMode = 0;
	/**
	 * Null until SubmitRunnable first runs. Holds only compressed files whose paths differ from
	 * their originals.
	 */
	List<String> changedPaths;

	public OrderVerifyPresenter() {
		super();
	}

	@Override
	public void onStart(int what) {
	}

	@Override
	public void onError(int what, String error, AsynEventException e) {
		if(getView().isActive()){
			getView().dismissProgressDialog();
			getView().showError(error);
		}
		// Runs for every request code, and deleteFiles accepts the null it has before any photo
		// submission.
		deleteFiles(changedPaths);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int what, Object t) {
		if (what == 4132) {
			// The verification result carries an integer state. A result that is not an Integer
			// closes nothing, but the files are still cleaned up.
			if (t instanceof Integer) {
				int state = (Integer) t;
				getView().dismissProgressDialog();
				getView().onVerifyResult(true,state,submitMode);
			}
			deleteFiles(changedPaths);
		} else if(what == 4133){
			deleteFiles(changedPaths);
			getView().dismissProgressDialog();
			getView().finishWithResult();
		}
	}

	@Override
	public void onFinish(int step) {
	}
	
	public void setDetailEntity(OrderDetailEntity detailEntity) {
	    this.editMode = true;
	    this.detailEntity = detailEntity;
	}
	
	/**
	 * 选择照片
	 */
	public void pickPhoto() {
		// The cap counts all picked photos; this screen has no replace path.
		if (pickedImages.size() < 4) {
			getView().showPicker(pickListener);
		} else {
			getView().showTips("上传回单不能超过4张");
		}
	}
	
	private ImagePickerDialog.ImagePickCallback pickListener = new PhotoPickListener(this);

	public void submit(String authcode, String orderId, int addressId) {
		if(orderId == null){
			getView().showTips("订单不能为空");
		}else if (!TextUtils.isEmpty(authcode)) {
			// An auth code takes priority over any picked photos, which are then ignored.
			submitMode = 1;
			getView().showProgressDialog("正在提交验证...");
			AppContext.getInstance().getOrderManager().verifyOrder(orderId, addressId, null, authcode, this, 4132);
		}else if (!pickedImages.isEmpty()) {
			submitMode = 2;
			List<String> originalPaths = new ArrayList<String>();
			for (Pair<Uri, Uri> pair : pickedImages) {
				// The thumbnail URI is resolved to a file. Paths that come back empty are skipped,
				// so the list can be shorter than pickedImages.
				Uri uri = pair.second;
				String filePath = ImageUtils.getPath(getView(), uri);
				if (!TextUtils.isEmpty(filePath)) {
					originalPaths.add(filePath);
				}
			}
			compressAndSubmit(originalPaths,orderId, addressId);
		}else{
			// Reached when there is no code and no photo; submitMode is reset so a stale mode is
			// not reported.
			submitMode = 0;
			getView().showError("请输入验证码或者上传图片");
		}
	}
	
	/**
	 * 压缩图片
	 */
	private void compressAndSubmit(List<String> originalPaths, String orderId, int addressId) {
		getView().showProgressDialog("正在压缩图片");
		// Continues asynchronously in CompressCallback. The addressId becomes that callback's
		// fourth field.
		ImageUtils.compress(originalPaths, new CompressCallback(this, originalPaths, orderId, addressId));
	}

	private void deleteFiles(List<String> paths) {
		if (paths != null) {
			for (String path : paths) {
				deleteFile(path);
			}
			// Clears the list, so a later success or error does not delete the same files again.
			paths.clear();
		}
	}
	private void deleteFile(String path) {
		new File(path).delete();
	}
	
}
