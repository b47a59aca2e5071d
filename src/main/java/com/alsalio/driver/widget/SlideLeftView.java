/*
 * Side panel for the driver's user centre. It shows an avatar, name, masked phone, rating, total
 * amount, a verification badge and a new-message dot, and passes every tap on its items to one
 * ItemClickListener. The host fills it through setters, each of which does nothing if its view was
 * not found in the layout. When the panel is laid out inside a BaseActivityNoTitle, it takes its
 * width from that activity's slide width.
 */
package com.alsalio.driver.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SlideLeftView extends LinearLayout implements View.OnClickListener{

    /**
     * Kept so onLayout can ask the hosting activity for the panel width.
     */
    private Context context;
    private ItemClickListener itemClickListener;
    private ImageView messageNotifyImage;
    private TextView ratingText;
    private TextView totalAmountText;
    private View noVerifyView;
    private RoundedImageView headerImage;
    private TextView nameText;
    private TextView phoneText;

    public SlideLeftView(Context context) {
        super(context);
        initView(context);
    }

    public SlideLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SlideLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_user_center, this);
        ratingText = (TextView) view.findViewById(R.id.driver_detail_ratingBar);
        ratingText.setEnabled(false);
        ratingText.setOnClickListener(this);
        messageNotifyImage = (ImageView) view.findViewById(R.id.message_notify2);
        nameText = (TextView) view.findViewById(R.id.name_text);
        phoneText = (TextView) view.findViewById(R.id.phone_text);
        noVerifyView = view.findViewById(R.id.no_verify_iv);
        headerImage = (RoundedImageView) view.findViewById(R.id.header_img);
        totalAmountText = (TextView) view.findViewById(R.id.total_amount_tv);

        // All clickable items share this view's onClick, so the receiver tells them apart by the
        // view it is given.
        view.findViewById(R.id.setting_layout).setOnClickListener(this);
        view.findViewById(R.id.close_user_ib).setOnClickListener(this);
        view.findViewById(R.id.account_layout).setOnClickListener(this);
        view.findViewById(R.id.message_tv).setOnClickListener(this);
        view.findViewById(R.id.more_tv).setOnClickListener(this);
        view.findViewById(R.id.to_driver_detail_view).setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored. The clicked view itself is passed on, so one
        // callback serves every item.
        if (itemClickListener != null)
            itemClickListener.onItemTextViewCLick(v);
    }

    public interface ItemClickListener {
        void onItemTextViewCLick(View view);
    }

    public void loadHeader(String url) {
        if (headerImage != null) {
            // The same default head image stands in while loading, for an empty URI and on
            // failure. Loaded images are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.driver_head)
                    .showImageOnFail(R.drawable.driver_head)
                    .showImageOnLoading(R.drawable.driver_head)
                    .build();
            ImageLoader.getInstance().displayImage(url, headerImage, options);
        }
    }


    public void setMessageNotify(int newMessageCount) {
        if (messageNotifyImage != null) {
            // Only zero hides the dot; any other count, including a negative one, shows it.
            if (newMessageCount == 0) {
                messageNotifyImage.setVisibility(GONE);
            } else {
                messageNotifyImage.setVisibility(VISIBLE);
            }
        }
    }

    public void setName(String name) {
        if (nameText != null) {
            nameText.setText(name);
        }
    }

    public void setPhone(String phone) {
        if (phoneText != null) {
            // Keeps the first three characters and characters 7 to 10 and masks the middle, so
            // 13812345678 becomes 138****5678. The string needs at least 11 characters, or
            // substring throws.
            phoneText.setText(String.format("%s****%s", phone.substring(0, 3), phone.substring(7, 11)));
        }
    }

    /**
     * The parameter means the driver is verified, so true hides the not-verified badge and false
     * shows it.
     */
    public void setNoVerifyVisible(boolean isVerify) {
        if(noVerifyView != null) {
            noVerifyView.setVisibility(isVerify ? GONE:VISIBLE);
        }
    }

    public void setRating(float rating) {
        if(ratingText != null) {
            // %s prints the float as Java's default string form, so 4.5 shows as 4.5 and 5 as 5.0.
            ratingText.setText(String.format("%s", rating));
        }
    }

    public void setTotalAmount(boolean visible,int amount){
        if (totalAmountText != null){
            totalAmountText.setVisibility(visible ? VISIBLE : GONE);
            // When the amount is hidden, the old text is left in place. When shown, 250 becomes
            // ￥250.
            if (visible)
                totalAmountText.setText(String.format("￥%d",amount));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Acts only when size or position changed. setLayoutParams requests another layout pass,
        // which then runs with the activity's slide width.
        if (changed) {
            if (context instanceof BaseActivityNoTitle){
                int w = ((BaseActivityNoTitle) context).getSlideWidth();
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = w;
                setLayoutParams(params);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
