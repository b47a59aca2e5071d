/*
 * Presenter for uploading TMS driver receipt photos. It holds the picked photos as (image,
 * thumbnail) URI pairs, limited to four when adding. On submit it resolves the thumbnail URIs to
 * file paths and compresses them through TmsCompressCallback. UploadPhotosTask then uploads the
 * compressed files one at a time, using each file's index as the request code. When the last
 * upload returns, the presenter submits all uploaded URLs with request code 4132 and deletes the
 * compressed files.
 */
package com.alsalio.driver.activity.order.tmsverify;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alsalio.android.user.util.ImageUtils;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.oss.OssManager;
import com.alsalio.normandie.presenter.BasePresenter;
import com.alsalio.normandie.ui.dialog.ImagePickerDialog;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * TMS司机回单上传
 * </pre>
 * 
 */
public class OrderVerifyPresenter extends BasePresenter<OrderVerifyTmsActivity> {

	/**
	 * Set by each submit call, and read later by submitVerify when the upload chain finishes.
	 */
	private String orderId;
	private String allotId;
	private int tmsDriverId;
	/**
	 * -1 means the next picked photo is added; any other value is the position of the photo to
	 * replace. TmsPhotoPickListener reads it.
	 */
	int editIndex;
	/**
	 * Each entry pairs the image URI with its thumbnail URI; the order matches the activity's
	 * photoViews.
	 */
	List<Pair<Uri, Uri>> pickedImages = new ArrayList<Pair<Uri, Uri>>();
	/**
	 * Compressed file paths, filled by UploadPhotosTask; an entry's index is the request code used
	 * to upload it.
	 */
	List<String>uploadPaths = new ArrayList<>();
	/**
	 * Filled in upload order, so its order matches uploadPaths.
	 */
	List<String>uploadedUrls = new ArrayList<>();
	
	public OrderVerifyPresenter() {
		super();
	}

	@Override
	public void onStart(int what) {
	}

	@Override
	public void onError(int what, String error, AsynEventException e) {
		// The view is only touched while it is active, but the file cleanup below runs either way.
		if(getView().isActive()){
			getView().dismissProgressDialog();
			getView().showError(error);
		}
		// Only a failed receipt submission deletes the compressed files; a failed image upload
		// leaves them in uploadPaths.
		if( what == 4132 ){
			deleteFiles(uploadPaths);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int what, Object t) {
		switch (what) {
			// Request codes 0 to 3 are upload indexes, which matches the four-photo cap in
			// pickPhoto.
			case 0:
			case 1:
			case 2:
			case 3:
				// 依次上传图片，全部上传完成后提交验证
				if (t instanceof String) {
					Log.d("What", "what:" + what);
					uploadedUrls.add((String) t);
					// With 3 paths, the chain runs: index 0 returns and 1 starts, 1 returns and 2
					// starts, 2 == 3 - 1, so submitVerify runs.
					if (what == uploadPaths.size() - 1) {
						submitVerify();
					} else {
						// The next upload reports back to this presenter with its own index, which
						// continues the chain.
						int index = what + 1;
						OssManager.getInstance().uploadImage(uploadPaths.get(index), this, index);
					}
				}
				break;
			// Successful receipt submission: the compressed files are no longer needed.
			case 4132:
				getView().onVerifyResult(true);
				deleteFiles(uploadPaths);
				break;
		}
	}

	@Override
	public void onFinish(int step) {
	}

	/**
	 * 选择照片
	 */
	public void pickPhoto(int index) {
		editIndex = index;
		// The cap applies only to adding. With four photos, tapping an existing photo (index 2)
		// still opens the picker to replace it.
		if (editIndex != -1 || pickedImages.size() < 4) {
			getView().showPicker(pickListener);
		} else {
			getView().showTips("上传回单不能超过4张");
		}
	}

	/**
	 * A single callback instance is kept, because the activity's picker dialog keeps the first
	 * listener it is given.
	 */
	private ImagePickerDialog.ImagePickCallback pickListener = new TmsPhotoPickListener(this);

	public void submit(String orderId, String allotId, int tmsDriverId) {
		this.orderId = orderId;
		this.allotId = allotId;
		this.tmsDriverId = tmsDriverId;
		// The fields are stored before validation, so they hold whatever values were last passed
		// in. If no photos are picked, nothing happens and no message is shown.
		if ((orderId == null) || (allotId == null) || tmsDriverId == 0) {
			getView().showTips("订单不能为空");
		} else if (!pickedImages.isEmpty()) {
			List<String> originalPaths = new ArrayList<String>();
			for (Pair<Uri, Uri> pair : pickedImages) {
				// The thumbnail URI is the one turned into a file path. URIs that resolve to an
				// empty path are dropped, so the list can be shorter than pickedImages.
				Uri uri = pair.second;
				String filePath = ImageUtils.getPath(getView(), uri);
				if (!TextUtils.isEmpty(filePath)) {
					originalPaths.add(filePath);
				}
			}
			// Continues asynchronously in TmsCompressCallback.
			compressImages(originalPaths);
		}
	}
	
	/**
	 * 压缩图片
	 */
	private void compressImages(List<String> originalPaths) {
		getView().showProgressDialog("正在压缩图片");
		ImageUtils.compress(originalPaths, new TmsCompressCallback(this));
	}


	/**
	 * Null-safe. It also clears the list after deleting, so the same paths are not deleted twice.
	 */
	private void deleteFiles(List<String> paths) {
		if (paths != null) {
			for (String path : paths) {
				deleteFile(path);
			}
			paths.clear();
		}
	}
	private void deleteFile(String path) {
		new File(path).delete();
	}
	
	/**
	 * Removes the pair first and then the matching view, keeping both lists aligned by index.
	 */
	public void removePhoto(int index) {
		pickedImages.remove(index);
		getView().updatePhotoView(null, index);
	}
	
	/**
	 * 提交回单认证
	 */
	private void submitVerify() {
		getView().showProgressDialog("提交验证中");
		// The second argument to uploadReceipt is tmsDriverId converted to text. The request code
		// 4132 sends the outcome to onSuccess or onError.
		AppContext.getInstance().getOrderManager().uploadReceipt(String.valueOf(tmsDriverId), orderId, 0, uploadedUrls, this, 4132);
	}

}
