/*
 * Tells the driver that a grabbed order went to another driver. It reads a RushOrderResponseDTO
 * from the intent and finishes at once if it is missing. Otherwise it fills both drivers' avatars
 * and points, the other driver's name, and a tip chosen by comparing the two point values.
 */
package com.alsalio.driver.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.alsalio.odin.bridge.dispatch.dto.response.RushOrderResponseDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderOccupiedActivity extends BaseActivity {

    TextView occupiedTipText;

    TextView occupiedNameText;

    TextView occupiedPointText;

    TextView myPointText;

    RushOrderResponseDTO rushOrder;

    RoundedImageView occupiedHeader, myHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_occupied);
        readRushOrder();
        initViews();
        // finish does not stop onCreate, so views are still looked up; binding is skipped to avoid
        // using a null DTO.
        if (rushOrder != null) {
            bindRushOrderData();
        }
    }

    private void readRushOrder() {
        rushOrder = (RushOrderResponseDTO) getIntent().getSerializableExtra("RushOrderResponseDTO");
        if (rushOrder == null)
            finish();
    }

    private void initViews() {
        setTitleText("已被其他司机抢单");
        occupiedHeader = (RoundedImageView) findViewById(R.id.occupied_header);
        myHeader = (RoundedImageView) findViewById(R.id.occupied_me_header);
        occupiedPointText = (TextView) findViewById(R.id.occupied_point);
        myPointText = (TextView) findViewById(R.id.occupied_point_me);
        occupiedNameText = (TextView) findViewById(R.id.occupied_name);
        occupiedTipText = (TextView) findViewById(R.id.occupied_tip);
    }

    private void bindRushOrderData() {

        // Caches avatars on disk only and shows the default head drawable while loading, for an
        // empty URI and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.driver_head).showImageOnFail(R.drawable.driver_head).showImageOnLoading(R.drawable.driver_head).build();

        DriverEntity driverEntity = AppContext.getInstance().getUserModule().getCurrentDriver();
        // The driver's own avatar comes from the logged-in profile, falling back to the DTO's
        // avatar when there is no current driver.
        if (driverEntity != null) {
            ImageLoader.getInstance().displayImage(driverEntity.getIconUrl(), myHeader, options);
        } else {
            ImageLoader.getInstance().displayImage(rushOrder.getCurrentDriverAvatar(), myHeader, options);
        }

        if (rushOrder.getOrderOwnerDriverAvatar() != null) {
            ImageLoader.getInstance().displayImage(rushOrder.getOrderOwnerDriverAvatar(), occupiedHeader, options);
        }

        if (rushOrder.getOrderOwnerDriverName() != null) {
            occupiedNameText.setText(rushOrder.getOrderOwnerDriverName());
        }

        // Concatenating with "" turns the points into text; passing an int to setText would be
        // read as a resource id.
        myPointText.setText("" + rushOrder.getCurrentDriverPoints());
        occupiedPointText.setText("" + rushOrder.getOrderOwnerDriverPoints());

        // Equal or higher own points mean the other driver grabbed earlier. Otherwise the other
        // driver's points were higher and are shown in red; for example, 80 against 95 takes the
        // second branch.
        if (rushOrder.getCurrentDriverPoints() >= rushOrder.getOrderOwnerDriverPoints())
            occupiedTipText.setText("对方更早抢单");
        else {
            occupiedTipText.setText("对方快点值更高");
            occupiedPointText.setTextColor(Color.parseColor("#ff6666"));
        }

    }


}
