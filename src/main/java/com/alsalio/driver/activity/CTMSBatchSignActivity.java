/*
 * Collects receipt photos for one batch and signs the whole batch with them. The driver picks
 * photos through a PhotoPickDialog. The second URI of each picked pair is resolved to a file path
 * and compressed. The files in imagePaths are uploaded one after another with request ids 0 to 3,
 * and each returned string is collected in compressedPaths. After the last upload,
 * batchSignByBatchNumber sends the batch number with those strings under verifyRequestCode. On
 * success the screen returns RESULT_OK with verifyType 2 and deletes the local files, which are
 * also deleted if that request fails.
 */
package com.alsalio.driver.activity;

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
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.oss.OssManager;
import com.alsalio.normandie.ui.dialog.PhotoPickDialog;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails in picLayout are mirrored by picViews, and the confirm button is enabled only while
 * picViews is non-empty.
 */
public class CTMSBatchSignActivity extends BaseActivity {

    private PhotoPickDialog dialog;
    /**
     * Index of the picture being acted on: -1 means add a new one, any other value is a position
     * in picViews.
     */
    int selectedIndex;

    /**
     * Kept at the same indices as the first children of picLayout; setPic adds and removes from
     * both together.
     */
    List<ImageView> picViews = new ArrayList<ImageView>();
    /**
     * Local files to upload, in order. Upload request id k uploads imagePaths.get(k).
     */
    List<String> imagePaths = new ArrayList<String>();
    /**
     * Strings returned by each upload, in upload order, later sent with the batch number.
     */
    List<String> compressedPaths = new ArrayList<String>();

    /**
     * Picked image URIs as pairs; only the second URI of each pair is resolved in
     * resolvePickedPaths.
     */
    List<Pair<Uri, Uri>> pickedUris = new ArrayList<>();

    /**
     * Screen density, used to turn dp sizes into pixels for the thumbnails.
     */
    private float density;
    private DisplayImageOptions options;
    private ViewGroup picLayout;
    private View confirmButton;

    private String batchNum;
    /**
     * Shares the success switch with upload ids 0 to 3, so it must not take one of those values.
     */
    private final int verifyRequestCode = 1982;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("批量签收");
        setContentView(R.layout.layout_ctms_batch_sign);

        // Batch whose orders are signed; sent with the uploaded strings in submitVerify.
        batchNum = getIntent().getStringExtra("batchNum");

        // Thumbnails are cached in memory and on disk, so setPic can redisplay a path cheaply.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        density = getResources().getDisplayMetrics().density;
        initViews();
    }

    private void initViews() {
        picLayout = (ViewGroup) findViewById(R.id.order_verify_pic_layout);
        confirmButton = findViewById(R.id.order_verify_confirm_button);
        confirmButton.setOnClickListener(new BatchSignBackClickListener(this));
        // Starts disabled, because no picture has been added yet.
        updateConfirmButton();
        findViewById(R.id.order_verify_take_photo_view).setOnClickListener(new BatchSignImageClickListener(this));

        setupUI(findViewById(R.id.parent_layout));
    }

    /**
     * 拍照
     */
    public void requestPhoto(int index) {
        // Adding (index -1) is refused once pickedUris holds four entries. Replacing an existing
        // picture is always allowed.
        selectedIndex = index;
        if (selectedIndex == -1 && pickedUris.size() >= 4) {
            showTips("上传回单不能超过4张");
        } else {
            showPhotoDialog();
        }
    }

    public void showPhotoDialog() {
        // Created once and reused, so onActivityResult reaches the same dialog that opened the
        // picker.
        if (dialog == null) {
            dialog =  new PhotoPickDialog(this, new BatchSignPickCallback(this));
        }
        // Each call toggles the picker: a second call while it is showing closes it.
        if (dialog.isPickerShowing()) {
            dialog.dismissPicker();
        } else {
            dialog.showPicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any dialog exists are dropped.
        if(dialog != null)
            dialog.handleActivityResult(requestCode, resultCode, data);
    }

    public void setPic(String imagePath, int index){
        // Index -1 appends a thumbnail. An empty path with a real index removes that thumbnail.
        // Otherwise the image at that index is replaced.
        if (index == -1) {
            int size = picViews.size();
            ImageView imageView = createPicView(imagePath);
            // Inserting at the current picture count keeps the thumbnails ahead of any other
            // children of picLayout.
            picLayout.addView(imageView, size);
            picViews.add(imageView);
        } else if (TextUtils.isEmpty(imagePath)) {
            // Removing from the list and the layout at the same index keeps the two aligned.
            picViews.remove(index);
            picLayout.removeViewAt(index);
        } else {
            ImageView imageView = picViews.get(index);
            ImageLoader.getInstance().displayImage(imagePath, imageView, options);
        }
        // Called after every change, so the button tracks whether any picture remains.
        updateConfirmButton();
    }

    private ImageView createPicView(String picPath) {
        RoundedImageView imageView = new RoundedImageView(this);
        // At density 2.0 the thumbnail is 140 by 140 px with a 16 px right margin and a 6 px
        // corner radius.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (70 * density),
                (int) (70 * density));
        params.rightMargin = (int) (8 * density);
        imageView.setLayoutParams(params);
        imageView.setCornerRadius((int) (3 * density));

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (picPath != null) {
            ImageLoader.getInstance().displayImage(picPath, imageView, options);
        }
        // The shared listeners are field initializers, which run before onCreate, so they are
        // already set when thumbnails are created.
        imageView.setOnClickListener(clickListener);
        imageView.setOnLongClickListener(longClickListener);
        return imageView;
    }

    private void updateConfirmButton() {
        if (picViews.isEmpty()) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private View.OnLongClickListener longClickListener = new BatchSignLongClickListener(this);

    private View.OnClickListener clickListener = new ImageClickListener(this);

    /**
     * 此处从 uri 获取到图片的真实路径
     */
    public void resolvePickedPaths() {
        // With nothing picked no compression starts and no progress is shown.
        if (!pickedUris.isEmpty()) {
            List<String> sources = new ArrayList<String>();
            for (Pair<Uri, Uri> uri : pickedUris) {
                // Entries whose path comes back empty are skipped, so sources can be shorter than
                // pickedUris.
                String path = ImageUtils.getPath(this, uri.second);
                if (!TextUtils.isEmpty(path)) {
                    sources.add(path);
                }
            }
            compressImages(sources);
        }
    }

    private void compressImages(List<String> sources) {
        // The progress dialog stays up until it is dismissed in a callback.
        showProgress("正在压缩图片");
        ImageUtils.compress(sources, new BatchSignCallback(this));
    }

    @Override
    public void onRequestFailed(int id, String msg, AsynEventException exception) {
        // The error is shown only when a progress dialog was up at the time.
        if (isProgressShowing()) {
            dismissProgress();
            showError(msg);
        }
        // A failed sign request deletes the local files and empties imagePaths.
        if (id == verifyRequestCode) {
            deleteFiles(imagePaths);
        }
    }

    @Override
    public void onRequestSuccess(int id, Object obj) {
        switch (id) {
            case 0:
            case 1:
            case 2:
            // Uploads run as a chain. With three files, id 0 returning starts the upload of index
            // 1, id 1 starts index 2, and id 2 equals size minus 1, so the batch sign request is
            // submitted.
            case 3:// 获得上传后的URL
                if(obj instanceof String){
                    Log.d("What", "what:" + id);
                    compressedPaths.add((String) obj);
                    if (id == imagePaths.size() - 1) submitVerify();
                    else OssManager.getInstance().uploadImage(
                            imagePaths.get(id + 1), this, id + 1);}
                break;
            // The sign request succeeded: finish the screen, then remove the local files.
            case verifyRequestCode:// 批次签收
                finishSign(true);
                deleteFiles(imagePaths);
                break;
        }
    }

    private void deleteFiles(List<String> files) {
        if (files != null) {
            for (String file : files) {
                deleteLocalFile(file);
            }
            // The list is emptied after deleting, so a later call finds nothing left to delete.
            files.clear();
        }
    }

    private void deleteLocalFile(String file) {
        new File(file).delete();
    }

    private void submitVerify() {
        showProgress("提交验证中");
        // Sends the batch number with the collected upload strings; the reply comes back under
        // verifyRequestCode.
        AppContext.getInstance().getOrderModule().batchSignByBatchNumber(batchNum, compressedPaths, this, verifyRequestCode);
    }

    public void finishSign(boolean uploaded) {
        // With uploaded false only the loading is dismissed and the screen stays open.
        dismissLoading();
        if (uploaded) {
            showToast("签收成功");
            Intent intent = getIntent();
            // The launching intent is returned with verifyType set to 2, so the caller can tell
            // this batch signing apart.
            intent.putExtra("verifyType", 2);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

}
