/*
 * Collects a driver's ID card number, vehicle code and optional operation licence number, plus
 * three or four photos, and submits them for verification. initData fills the inputs from the
 * stored current driver, creates the picture views (four only when isShowOpPhoto is set) and loads
 * saved photos by key. Tapping a picture records it in selectedPicture and toggles an
 * ImagePickDialog, whose results arrive through onActivityResult. submit validates, rejects an
 * unchanged form, then passes the original paths to UploadImagesRunnable. submitVerify sends image
 * paths with the text fields to the verify manager, and finishVerify deletes the files in
 * tempFilePaths and opens RegisterCompleted.
 */
package com.alsalio.driver.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.setting.FirstPassActivity;
import com.alsalio.android.user.util.ImageUtils;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.driver.DriverRequest;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.ui.dialog.ImagePickDialog;
import com.alsalio.normandie.ui.widget.ImageLeadDialog;
import com.ralretia.common.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverVerifyActivity extends BaseActivity {
    private EditText driversLicenseInput;
    TextView driverTextView;
    private EditText drivingLicenseInput;
    private EditText operationLicenseInput;
    private Button submitButton;

    /**
     * Holds three or four views, created in initData only when a current driver exists; index
     * order matches pictureUris and DriverRequest.IMAGE_KEYS.
     */
    private ImageView[] pictureViews;
    private boolean isRegister;
    /**
     * One slot per possible picture; a null slot means no new image was picked for that view.
     */
    private Uri[] pictureUris = new Uri[4];
    /**
     * The picture view tapped last; getSelectedIndex and the lead dialog read it.
     */
    ImageView selectedPicture;
    private ImagePickDialog imagePickDialog;
    ImageLeadDialog imageLeadDialog;

    /**
     * Files listed here are deleted in finishVerify.
     */
    List<String> tempFilePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle icicle) {
        Log.d("DriverVerifyActivity", "onCreate");
        super.onCreate(icicle);
        initImageLeadDialog();
        getLeftButton().setOnClickListener(new DriverVerifyCloseListener(this));
        getRightButton().setButtonText("暂不认证");
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(new DriverVerifyConfirmListener(this));
        setTitleText("资料/认证");
        // Title bar buttons are set up before the layout, and the layout views are looked up only
        // afterwards in initViews.
        setContentView(R.layout.layout_driver_verify);
        initViews();
        bindListeners();
        initData();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new DriverVerifyClickListener(this));
        driversLicenseInput.addTextChangedListener(new TextChangeWatcher(this));
    }

    final void initImageLeadDialog() {
        imageLeadDialog = new ImageLeadDialog(this);
        imageLeadDialog.setOnImageClickListener(new DriverVerifyImageClickListener(this));
    }

    /**
     * Field initialisers run before onCreate, so these listeners already exist when initData
     * attaches them.
     */
    private View.OnClickListener pictureClickListener = new ImagePickerClickListener(this);
    private ImagePickDialog.ImagePickCallback imagePickCallback = new ImageSelectCallback(this);

    private void initViews() {
        submitButton = (Button) findViewById(R.id.driver_verify_button);

        driversLicenseInput = (EditText) findViewById(R.id.driver_text1);
        driverTextView = (TextView) findViewById(R.id.driver_text2);
        drivingLicenseInput = (EditText) findViewById(R.id.driver_text3);
        operationLicenseInput = (EditText) findViewById(R.id.driver_text4);
    }

    final void showLeadImage(ImageLeadDialog dialog) {
        // Indexes 0 to 3 follow the order of pictureViews; -1, when nothing is selected, falls to
        // default and leaves the dialog unchanged.
        switch (getSelectedIndex()) {
            case 0: {
                dialog.setImage(R.drawable.identity_card_lead, "身份证（正面）");
                break;
            }
            case 1: {
                dialog.setImage(R.drawable.driving_license_lead, "驾驶证（黑本）");
                break;
            }
            case 2: {
                dialog.setImage(R.drawable.permit_license_lead, "行驶证（蓝本）");
                break;
            }
            case 3: {
                dialog.setImage(R.drawable.operation_license_lead, "营运证（双面）");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Compares each view with equals; returns -1 when selectedPicture is null or is not one of
     * them.
     */
    private int getSelectedIndex() {
        for (int i = 0; i < this.pictureViews.length; i++) {
            if (selectedPicture != null && selectedPicture.equals(pictureViews[i])) {
                return i;
            }
        }
        return -1;
    }

    private void initData() {
        // get reg or update
        Intent intent = getIntent();
        isRegister = intent.getBooleanExtra("isRegister", false);
        boolean isShowOpPhoto = intent.getBooleanExtra("isShowOpPhoto", false);
        // Outside registration, the first progress step is hidden, the remaining two are
        // renumbered and the skip button disappears.
        if (!isRegister) {
            findViewById(R.id.progress_1).setVisibility(View.GONE);
            findViewById(R.id.progress_1_arrow).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.progress_2)).setText("1填写资料");
            ((TextView)findViewById(R.id.progress_3)).setText("2验证身份");

            setTitleText("重新认证");
            getRightButton().setVisibility(View.GONE);
        } else {
            setTitleText("欢迎注册");
        }

        DriverEntity driverEntity = AppContext.getInstance().getDriverManager().getCurrentDriver();
        if (driverEntity != null) {
            this.driversLicenseInput.setText(driverEntity.getDriversLicense());
            this.drivingLicenseInput.setText(driverEntity.getDrivingLicense());
            this.operationLicenseInput.setText(driverEntity.getOperationLicense());
            // The field's visibility later decides whether the operation number is validated and
            // sent.
            this.operationLicenseInput.setVisibility(isShowOpPhoto ? View.VISIBLE : View.GONE);

            if (!isShowOpPhoto) {
                // INVISIBLE keeps the layout's space while hiding the fourth photo.
                findViewById(R.id.progress_3_photo_4_layout).setVisibility(View.INVISIBLE);
                pictureViews = new ImageView[3];
                pictureViews[0] = (ImageView) findViewById(R.id.driver_picture1);
                pictureViews[1] = (ImageView) findViewById(R.id.driver_picture2);
                pictureViews[2] = (ImageView) findViewById(R.id.driver_picture3);
            } else {
                pictureViews = new ImageView[4];
                pictureViews[0] = (ImageView) findViewById(R.id.driver_picture1);
                pictureViews[1] = (ImageView) findViewById(R.id.driver_picture2);
                pictureViews[2] = (ImageView) findViewById(R.id.driver_picture3);
                pictureViews[3] = (ImageView) findViewById(R.id.driver_picture4);
            }

            for (int i = 0; i < pictureViews.length; i++) {
                pictureViews[i].setOnClickListener(pictureClickListener);
                pictureViews[i].setOnLongClickListener(new ImageLongClickListener(this));
            }
            String images = driverEntity.getImages();
            if (images != null) {
                try {
                    JSONObject jsonObject = new JSONObject(images);
                    for (int i = 0; i < this.pictureViews.length; i++) {
                        // Key i belongs to picture i; a null key skips that picture.
                        String key = DriverRequest.IMAGE_KEYS[i];
                        if (key != null) {
                            // getString throws when the key is missing, which ends the loop, so
                            // later pictures stay unloaded.
                            showPicture(i, jsonObject.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void submit() {
        // validateInputs returns true when a check failed, so submission continues only when every
        // check passes.
        if (!validateInputs()) {
            List<String> origins = new ArrayList<>();
            for (int i = 0; i < pictureViews.length; i++) {
                // Only newly picked pictures have a path; the other slots add null, so list
                // indexes still line up with pictureViews.
                String path = pictureUris[i] != null ? ImageUtils.getPath(this, pictureUris[i]) : null;
                origins.add(path);
            }
            if (isInfoUnchanged(origins)) {
                showNotice("信息未变更，不允许提交认证");
                return;
            }
            compressImages(origins);
        }
    }

    /**
     * Returns true only when no origin path is non-empty and all three text fields equal the
     * stored driver values, with stored nulls read as "". For example, with no new photo and the
     * same three numbers it returns true and submit stops.
     */
    private boolean isInfoUnchanged(List<String> origins) {
        String id = "";
        String drivingNum = "";
        String operateNum = "";

        DriverEntity driverEntity = AppContext.getInstance().getDriverManager().getCurrentDriver();
        if (driverEntity != null) {
            id = driverEntity.getDriversLicense() != null ? driverEntity.getDriversLicense() : id;
            drivingNum = driverEntity.getDrivingLicense() != null ? driverEntity.getDrivingLicense() : drivingNum;
            operateNum = driverEntity.getOperationLicense() != null ? driverEntity.getOperationLicense() : operateNum;
        }
        // Set to true as soon as any picture has a new path, which makes the method return false.
        boolean unchanged = false;
        if (!origins.isEmpty()) {
            for (int i = 0; i < origins.size(); i++) {
                String path = origins.get(i);
                if (!StringUtil.isEmpty(path)) {
                    unchanged = true;
                    break;
                }
            }
        }
        return !unchanged && id.equals(driversLicenseInput.getText().toString())
                && drivingNum.equals(drivingLicenseInput.getText().toString())
                && operateNum.equals(operationLicenseInput.getText().toString());
    }

    /**
     * Each failed check shows its own tip and returns true; false means all checks passed. The
     * checks run in this order: the picture views exist, every picture has an image, the ID card
     * number, the vehicle code, then the operation number.
     */
    private boolean validateInputs() {
        if (pictureViews == null || pictureViews.length == 0) {
            showTips("数据错误，请退出重试");
            return true;
        }
        for (ImageView imageView : pictureViews) {
            if (imageView.getDrawable() == null) {
                showTips("图片不能为空");
                return true;
            }
        }
        if (driversLicenseInput.length() <= 0) {
            showTips("身份证号未填写");
            return true;
        }
        if (!StringUtil.isIdCard(driversLicenseInput.getText().toString())) {
            showTips("身份证号错误");
            return true;
        }

        if (drivingLicenseInput.length() <= 0) {
            showTips("车辆识别代号未填写");
            return true;
        }
        if (!StringUtil.isAlphanumeric(drivingLicenseInput.getText().toString())) {
            showTips("车辆识别代号只能是英文或数字");
            return true;
        }

        // The operation number is checked only when its field is visible.
        if (operationLicenseInput.getVisibility() == View.VISIBLE) {
            if (operationLicenseInput.length() <= 0) {
                showTips("营运证号未填写");
                return true;
            }
            if (!StringUtil.isAlphanumeric(operationLicenseInput.getText().toString())) {
                showTips("营运证只能是英文或数字");
                return true;
            }
        }
        return false;
    }

    private void compressImages(List<String> origins) {
        showProgressDialog("正在压缩图片");
        // The progress dialog is shown first, and the work is then queued on the main thread.
        runOnUiThread(new UploadImagesRunnable(this, origins));
    }

    final void submitVerify(List<String> imagePaths, List<String> origins) {
        List<String> params = new ArrayList<>();
        params.add(driversLicenseInput.getText().toString());//身份证号码
        params.add(driverTextView.getText().toString());//驾驶证代号
        params.add(drivingLicenseInput.getText().toString());//车辆识别代号
        // The operation number is added only when its field is visible, so the list has three
        // entries or four.
        if (operationLicenseInput.getVisibility() == View.VISIBLE) params.add(operationLicenseInput.getText().toString());//营运证号

        showLoadingDialog("正在认证中...");
        // The origin paths go to SubmitCallback together with this activity.
        AppContext.getInstance().getVerifyManager().uploadDriverFiles(imagePaths, params, new SubmitCallback(this, origins));
    }

    final void deleteFiles(List<String> paths) {
        for (String path : paths) {
            File file = new File(path);
            // A file that cannot be removed is skipped, since delete just returns false.
            file.delete();
        }
    }

    /**
     * 结束当前界面，清理临时图片并进入完成界面
     */
    final void finishVerify() {
        // finish only marks the activity to close, so the cleanup and the start of
        // RegisterCompleted below still run.
        finish();
        for (String tempFilePath : tempFilePaths) {
            File file = new File(tempFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        //跳转到完成界面
        Intent intent = new Intent();
        intent.setClass(this, RegisterCompleted.class);
        intent.putExtra("isRegister", isRegister);
        startActivity(intent);
    }

    // 单击添加图片
    final void onPictureClicked(View view) {

        // A view that is not an ImageView keeps the previous selection.
        if (view instanceof ImageView) {
            selectedPicture = (ImageView) view;
        }

        if (imagePickDialog == null) {
            imagePickDialog = new ImagePickDialog(this, this.imagePickCallback);
        }

        // A second tap while the dialog is open closes it.
        if (imagePickDialog.isShowing()) {
            imagePickDialog.dismiss();
        } else {
            imagePickDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only once the pick dialog exists; the submit button is then
        // enabled only if every picture view has a drawable.
        if (imagePickDialog != null) {
            imagePickDialog.onActivityResult(requestCode, resultCode, data);
            boolean isFull = true;
            for (ImageView imageView : pictureViews) {
                if (imageView.getDrawable() == null) {
                    isFull = false; break;
                }
            }
            if (!isFull) {
                submitButton.setEnabled(false); return;
            }
            submitButton.setEnabled(true);
        }
    }

    final void setPictureUri(int id, Uri uri) {
        // Maps a picture view id to its slot; an unknown id is ignored.
        switch (id) {
            case R.id.driver_picture1: pictureUris[0] = uri; break;
            case R.id.driver_picture2: pictureUris[1] = uri; break;
            case R.id.driver_picture3: pictureUris[2] = uri; break;
            case R.id.driver_picture4: pictureUris[3] = uri; break;
            default: break;
        }
    }

    private void showPicture(int index, String path) {
        ImageView imageView = pictureViews[index];
        // The image is loaded through a runnable queued on the main thread rather than set here.
        runOnUiThread(new LoadImageRunnable(this, path, imageView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the register flow, back opens FirstPassActivity and the key is still passed to
            // the superclass.
            goBackIfRegister();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册流程中返回时打开FirstPassActivity
     */
    final void goBackIfRegister() {
        if (isRegister) {
            FirstPassActivity.start(this);
        }
    }
}
