/*
 * Collects receipt photos and a warehouse number, then signs for orders in one batch request.
 * Photos arrive through a PhotoPickerDialog that receives the activity results. updatePhoto keeps
 * photoViews in step with the thumbnails in photoLayout, and the confirm button is enabled only
 * while at least one thumbnail exists. On submit, the original images are compressed and uploaded
 * one at a time. Each upload success in onRequestSuccess starts the next, using request codes 0 to
 * 3 as indexes into imagePaths. After the last upload, the collected URLs go out with the
 * warehouse number under request code 3010, and the local files are deleted whether that request
 * succeeds or fails.
 */
package com.alsalio.driver.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiananda.driver.R;
import com.alsalio.android.user.util.ImageUtils;
import com.alsalio.android.user.widget.ClearableEditText;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.oss.OssManager;
import com.alsalio.normandie.ui.dialog.PhotoPickerDialog;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BatchSignActivity extends BaseActivity {

    /**
     * Which photo the picker is working on: -1 for a new photo, otherwise the position of an
     * existing one.
     */
    int pickCode;
    /**
     * Thumbnails in display order; entry i matches child i of photoLayout, which updatePhoto
     * relies on when removing by index.
     */
    List<ImageView> photoViews = new ArrayList<ImageView>();
    /**
     * Local files to upload in order, where the upload request code is the index into this list;
     * emptied by deleteFiles once the sign request finishes.
     */
    List<String> imagePaths = new ArrayList<String>();
    /**
     * URLs in the order their uploads succeed, passed as they are to batchSignByWarehouseNumber.
     */
    List<String> uploadedUrls = new ArrayList<String>();
    private View confirmButton;
    private ClearableEditText warehouseNumInput;
    /**
     * Kept outside 0 to 3 so the request callbacks can tell the final sign request from the
     * per-image uploads.
     */
    private final int verifyRequestCode = 3010;

    private String warehouseNum;
    /**
     * Picked photos; submit reads the second Uri of each pair as the original image, and the size
     * of this list enforces the four-photo cap.
     */
    List<Pair<Uri,Uri>> photoUriPairs = new ArrayList<Pair<Uri, Uri>>();
    private View.OnLongClickListener photoLongClickListener = new BatchSignLongClickListener(this);
    private View.OnClickListener photoClickListener = new BatchSignImageCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("批量签收");
        setContentView(R.layout.layout_batch_sign);
        // Shared by every thumbnail load, caching images both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // Converts the dp sizes used in createPhotoView to pixels.
        density = getResources().getDisplayMetrics().density;
        initViews();
    }

    private DisplayImageOptions displayOptions;
    private float density;

    private void initViews() {
        photoLayout = (ViewGroup) findViewById(R.id.order_verify_pic_layout);
        confirmButton = findViewById(R.id.order_verify_confirm_button);
        warehouseNumInput = (ClearableEditText) findViewById(R.id.batch_sign_warehouse_num);
        confirmButton.setOnClickListener(new BatchSignClickListener(this));
        // Starts disabled, since no thumbnails exist yet.
        refreshConfirmButton();
        findViewById(R.id.order_verify_take_photo_view).setOnClickListener(new BatchSignImageClickListener(this));
        setupUI(findViewById(R.id.parent_layout));
    }

    public void choosePhotoSource(int pickCode) {
        this.pickCode = pickCode;
        // A pickCode of -1 means adding a new photo, and only that path is capped at 4; re-picking
        // an existing index is always allowed. The cap matches the four upload request codes 0 to
        // 3 handled in onRequestSuccess.
        if (this.pickCode == -1 && photoUriPairs.size() >= 4) {
            showTips("上传回单不能超过4张");
        } else {
            showPhotoDialog();
        }
    }

    private PhotoPickerDialog photoDialog;
    private ViewGroup photoLayout;

    public void showPhotoDialog(){
        // Created once and reused; calling this while the dialog is showing closes it instead of
        // opening it again.
        if(photoDialog==null){
            photoDialog = new PhotoPickerDialog(this,new BatchSignPhotoListener(this));
        }
        if (photoDialog.isShowing()){
            photoDialog.dismiss();
        }else{
            photoDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the dialog; results that arrive before the dialog exists are
        // dropped.
        if(photoDialog!=null){
            photoDialog.handleResult(requestCode,resultCode,data);
        }
    }

    public void updatePhoto(String photoPath, int idx){
        // Adding at position size puts the new thumbnail after the existing ones but ahead of any
        // other child already in photoLayout.
        if (idx == -1){
            int size = photoViews.size();
            ImageView photoView = createPhotoView(photoPath);
            photoLayout.addView(photoView,size);
            photoViews.add(photoView);
        }else{
            // An empty path means the photo at idx is gone, so the list entry and the layout child
            // at that same index are removed together.
            if(TextUtils.isEmpty(photoPath)) {
                photoViews.remove(idx);
                photoLayout.removeViewAt(idx);
            }else{
                ImageView photoView = photoViews.get(idx);
                ImageLoader.getInstance().displayImage(photoPath,photoView,displayOptions);
            }
        }
        refreshConfirmButton();
    }

    private ImageView createPhotoView(String photoPath) {
        RoundedImageView rivPhoto = new RoundedImageView(this);
        // A 70 by 70 dp square with an 8 dp right gap and 3 dp corners; at density 2.0 that gives
        // 140 px, 16 px and 6 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (70 * density),(int) (70 * density));
        lp.rightMargin = (int) (8 * density);
        rivPhoto.setLayoutParams(lp);
        rivPhoto.setCornerRadius((int)(3 * density));
        rivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
        if (photoPath != null)
            ImageLoader.getInstance().displayImage(photoPath,rivPhoto,displayOptions);

        rivPhoto.setOnClickListener(photoClickListener);
        rivPhoto.setOnLongClickListener(photoLongClickListener);
        return rivPhoto;
    }

    private void refreshConfirmButton(){
        if (photoViews.isEmpty())
            confirmButton.setEnabled(false);
        else
            confirmButton.setEnabled(true);
    }

    public void submit() {
        warehouseNum = warehouseNumInput.getText().toString();
        // A blank warehouse number or no picked photos ends submit silently, with no message.
        if (warehouseNum == null || warehouseNum.length() == 0) {
            return;
        }
        if (photoUriPairs.isEmpty())
            return;

        List<String> originalImages = new ArrayList<String>();
        // Uris that resolve to no path are skipped, so fewer images than photos may reach
        // compression.
        for (Pair<Uri, Uri> pair : photoUriPairs) {
            Uri originalUri = pair.second;
            String originalImagePath = ImageUtils.getPath(this,originalUri);
            if (!TextUtils.isEmpty(originalImagePath)) {
                originalImages.add(originalImagePath);
            }
        }
        compressAndUpload(originalImages);
    }

    private void compressAndUpload(List<String> originalImages) {
        showLoading("正在压缩图片");
        ImageUtils.compress(originalImages, new BatchSignUploadListener(this));
    }

    @Override
    public void onRequestFailed(int requestCode, String data, AsynEventException error) {
        // The error text is shown only while a loading dialog is up.
        if (isLoading()) {
            hideLoading();
            showMessage(data);
        }
        // Only the final sign request clears the local files; a failed image upload leaves them in
        // place.
        if (requestCode == verifyRequestCode) {
            deleteFiles(imagePaths);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case verifyRequestCode:
                finishSign(true);
                deleteFiles(imagePaths);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                // Example with three files: success on code 0 uploads imagePaths index 1 as code
                // 1, code 1 uploads index 2, and code 2 equals size - 1, so the sign request
                // follows.
                if (data instanceof String) {
                    Log.d("What", "what:" + requestCode);
                    uploadedUrls.add((String) data);
                    if (requestCode == imagePaths.size() - 1)
                        submitVerify();
                    else {
                        int nextCode = requestCode + 1;
                        OssManager.getInstance().uploadImage(imagePaths.get(nextCode), this, nextCode);
                    }
                }
                break;
        }
    }

    private void deleteFiles(List<String> imagePaths) {
        // The parameter shadows the field; after each file is deleted the list is emptied.
        if (imagePaths != null) {
            for (String path : imagePaths) {
                deleteLocalFile(path);
            }
            imagePaths.clear();
        }
    }

    private void deleteLocalFile(String path) {
        File file = new File(path);
        file.delete();
    }

    private void submitVerify() {
        showLoading("提交验证中");
        // The outcome comes back as verifyRequestCode through onRequestSuccess or onRequestFailed.
        AppContext.getInstance().getOrderHttpService().batchSignByWarehouseNumber(warehouseNum, uploadedUrls, this, verifyRequestCode);
    }

    public void finishSign(boolean result) {
        // Loading is dismissed for any result, but a false result leaves the screen open with no
        // message.
        dismissLoading();
        if (result) {
            showTips("签收成功");
            // Reuses the launching Intent as the result, adding verifyType 2 before finishing with
            // RESULT_OK.
            Intent intent = getIntent();
            intent.putExtra("verifyType", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
