/*
 * Shows the current driver's verification details as two lists of label/value rows: driver
 * information, and certificate numbers with their photos. The data is reloaded on every onStart,
 * and each fill clears the old rows first, so returning to the screen refreshes both lists. A
 * value starting with "http" is shown as an image that can be tapped; any other value is shown as
 * text. The right title button starts re-verification, and an OK result for request code 0 closes
 * this screen.
 */
package com.alsalio.driver.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.driver.DriverRequest;
import com.alsalio.normandie.database.DriverEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看司机信息
 */
public class VerifyInfoActivity extends BaseActivity {

    /**
     * Holds the driver rows and is rebuilt by showDriverInfo.
     */
    private LinearLayout driverInfoList;

    /**
     * Holds the certificate rows and is rebuilt by showCertInfo.
     */
    private LinearLayout certInfoList;

    private TextView stateText;

    /**
     * The current driver, set in loadDriverInfo. It is null when nobody is logged in; both show
     * methods then return early and leave their lists untouched.
     */
    private DriverEntity driver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("VerifyInfoActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setTitleText("认证信息");
        this.setContentView(R.layout.layout_verify_info);
        initViews();
    }

    private void initViews() {
        stateText = (TextView) findViewById(R.id.verify_state_tv);
        getRightButton().setButtonText("重新认证");
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(new OpenDriverInfoClickListener(this));

        driverInfoList = (LinearLayout) findViewById(R.id.driver_info_list);
        certInfoList = (LinearLayout) findViewById(R.id.cert_info_list);
    }

    /**
     * Called from onStart rather than onCreate, so both lists reflect the stored driver each time
     * the screen becomes visible, for example after returning from re-verification.
     */
    private void loadDriverInfo() {
        driver = AppContext.getInstance().getDriverManager().getCurrentDriver();
        // With no driver, checkLoggedIn and both show methods each call showTips, so three tips
        // are requested in a row.
        checkLoggedIn();
        showDriverInfo();
        showCertInfo();
    }

    private void checkLoggedIn() {
        if (driver == null) {
            showTips("您尚未登录或登录信息已失效，请重新登录");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadDriverInfo();
    }

    private void showDriverInfo() {
        if (driver == null) {
            showTips("信息不存在或您尚未登录");
            return;
        }
        List<Pair<String, String>> infos = new ArrayList<>();
        // distanceType 1 selects long-haul; any other value, including 0, is shown as intra-city.
        infos.add(new Pair<String, String>("运输类型", driver.getDistanceType() == 1 ? "长途运输" : "同城运输"));
        infos.add(new Pair<String, String>("姓名", driver.getDriverName()));
        infos.add(new Pair<String, String>("车牌", driver.getCarNumber()));
        int carType = driver.getCarMode();
        // A car mode of zero or below falls back to 1 before the name lookup, so -1 or 0 both
        // become 1.
        carType = carType <= 0 ? 1 : carType;
        infos.add(new Pair<String, String>("车型", AppContext.getInstance().getCarManager().getCarDetailName(this, carType, driver.getCarDetailMode())));
        // Long-haul drivers get a trailer-number row that shows "无" when the number is empty.
        // Everyone else gets a pass-type row instead.
        if (driver.getDistanceType() == 1) {
            String trailerNo = StringUtil.isEmpty(driver.getTrailerNo()) ? "无" : driver.getTrailerNo();
            infos.add(new Pair<String, String>("车挂号", trailerNo));
        } else {
            // passType is used directly as an index into PASS_TYPES. It must lie within that
            // array's bounds, or the lookup throws ArrayIndexOutOfBoundsException.
            infos.add(new Pair<String, String>("通行证", com.alsalio.normandie.utils.PassTypeUtil.PASS_TYPES[driver.getPassType()]));
        }
        fillList(driverInfoList, infos);
    }

    private void fillList(LinearLayout infoList, List<Pair<String, String>> items) {
        // Old rows are removed first, so repeated onStart calls do not stack duplicate rows.
        infoList.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View child = createInfoRow(items.get(i));
            infoList.addView(child);
        }
    }

    private View createInfoRow(Pair<String, String> item) {
        // The view is inflated with a null parent, so the params set below replace any from the
        // XML root: full width and a fixed item_min_height.
        View child = LayoutInflater.from(this).inflate(R.layout.baseinfo_adapter1, null);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.item_min_height));
        child.setLayoutParams(params);
        TextView titleTv = (TextView) child.findViewById(R.id.baseinfo_adapter_name);
        TextView contentTv = (TextView) child.findViewById(R.id.baseinfo_adapter_value);
        ImageView contentIv = (ImageView) child.findViewById(R.id.baseinfo_adapter_image);
        titleTv.setText(item.first);
        // A value counts as an image only when it starts with "http". Null, empty or other text
        // goes to the text view; a masked number shows as text, while a photo url loads into the
        // image view.
        if (StringUtil.isEmpty(item.second) || !item.second.startsWith("http")) {
            contentIv.setVisibility(View.GONE);
            contentTv.setText(item.second);
        } else {
            // The text is cleared so an image row shows only the picture.
            contentTv.setText("");
            contentIv.setVisibility(View.VISIBLE);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .build();
            ImageLoader.getInstance().displayImage(item.second, contentIv, options);
            contentIv.setOnClickListener(new ImageClickListener(this));
        }
        return child;
    }

    private void showCertInfo() {
        if (driver == null) {
            showTips("信息不存在或您尚未登录");
            return;
        }
        JSONObject json;
        try {
            // A null images field becomes "", which JSONObject rejects. The catch then falls back
            // to an empty object, so every optString below yields "" and the photo rows show blank
            // text.
            String imageString = driver.getImages() == null ? "" : driver.getImages();
            json = new JSONObject(imageString);
        } catch (JSONException e) {
            json = new JSONObject();
            e.printStackTrace();
        }
        List<Pair<String, String>> infos = new ArrayList<>();
        infos.add(new Pair<String, String>("身份证号", maskNumber(driver.getDriversLicense())));
        infos.add(new Pair<String, String>("身份证", json.optString(DriverRequest.IMAGE_KEYS[0]))); //身份证照片
        infos.add(new Pair<String, String>("驾驶证号", maskNumber(driver.getDriversLicense())));
        infos.add(new Pair<String, String>("驾驶证", json.optString(DriverRequest.IMAGE_KEYS[1]))); //驾驶证照片
        infos.add(new Pair<String, String>("行驶证号", maskNumber(driver.getDrivingLicense())));
        infos.add(new Pair<String, String>("行驶证", json.optString(DriverRequest.IMAGE_KEYS[2]))); //行驶证照片
        // Both the photo entry and the number must be non-empty for the operating-licence rows to
        // appear.
        if (!StringUtil.isEmpty(json.optString(DriverRequest.IMAGE_KEYS[3])) && !StringUtil.isEmpty(driver.getOperationLicense())) { //有运营证才显示
            infos.add(new Pair<String, String>("营运证号", maskNumber(driver.getOperationLicense())));
            infos.add(new Pair<String, String>("营运证", json.optString(DriverRequest.IMAGE_KEYS[3]))); //营运证照片
        }
        fillList(certInfoList, infos);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only an OK result for request code 0 closes this screen. Any other result leaves it
        // open, and onStart reloads the data.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    // When the driver state is 1, replaces everything between the first and last four characters with '*'
    private String maskNumber(String numStr) {
        // Null is returned unchanged, and the row's TextView shows it as empty.
        if (numStr == null) {
            return null;
        }
        // count is the number of middle characters to hide. Masking needs more than 8 characters
        // and driver state 1; an 18-character number gives a count of 10.
        int count = numStr.length() - 8;
        int plainSize = 4;
        if (count > 0 && driver.getState() == 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                builder.append("*");
            }
            // Builds count asterisks and replaces the text between index 4 and count + 4. For
            // example, "123456789012" gives count 4, so "5678" becomes "****" and the result is
            // "1234****9012".
            return numStr.replace(numStr.substring(4, count + plainSize), builder.toString());
        } else {
            return numStr;
        }
    }
}
