/*
 * Row that shows a driver's rank badge, round head image, name and income, inflated from
 * widget_driver_rank. Every constructor runs initView first; callers then fill the row through
 * setRank, loadHeadImage, setName and setIncome. Head images load through ImageLoader with a
 * DriverRankImageListener, which writes the finished bitmap back into headImageView.
 */
package com.alsalio.normandie.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.android.user.AppResourceIds;
import com.alsalio.normandie.ui.round.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.common.util.StringUtil;

public class DriverRankView extends LinearLayout {

    private ImageView rankImageView;

    /**
     * Package-private so DriverRankImageListener can set the loaded bitmap.
     */
    RoundedImageView headImageView;

    private TextView nameTextView;

    private TextView incomeTextView;


    public DriverRankView(Context context) {
        super(context);
        initView(context);
    }

    public DriverRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    @SuppressLint("NewApi")
    public DriverRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a root given, inflate attaches the layout and returns that root, so view is this
        // row itself.
        View view = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.widget_driver_rank,this);
        rankImageView = (ImageView) view.findViewById(AppResourceIds.IdRes.rank_iv);
        headImageView = (RoundedImageView) view.findViewById(AppResourceIds.IdRes.head_iv);
        nameTextView = (TextView) view.findViewById(AppResourceIds.IdRes.name_tv);
        incomeTextView = (TextView) view.findViewById(AppResourceIds.IdRes.income_tv);
    }

    /**
     * Only ranks 1 and 2 have badges; any other value, including 0, 3 or a negative number, clears
     * the image.
     */
    public void setRank(int rank) {
        if (rank == 1) {
            rankImageView.setImageResource(AppResourceIds.DrawableRes.first);
        } else if (rank == 2) {
            rankImageView.setImageResource(AppResourceIds.DrawableRes.second);
        } else {
            // Resource id 0 clears the image.
            rankImageView.setImageResource(0);
        }
    }

    public void loadHeadImage(String head) {
        // The setters skip work when the layout has no matching id and the field is null.
        if (headImageView != null) {
            // An empty URL shows the default head2 image directly, without starting a load.
            if (!StringUtil.isEmpty(head)) {
                // Caches in memory and on disk, and shows head2 while loading, on failure and for
                // an empty URI.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnFail(AppResourceIds.DrawableRes.head2)
                        .showImageOnLoading(AppResourceIds.DrawableRes.head2)
                        .showImageForEmptyUri(AppResourceIds.DrawableRes.head2)
                        .build();
                ImageLoader.getInstance().displayImage(head,headImageView,options,new DriverRankImageListener(this));
            } else {
                headImageView.setImageDrawable(getResources().getDrawable(AppResourceIds.DrawableRes.head2));
            }
        }
    }

    public void setIncome(int income) {
        if (incomeTextView != null) {
            // For example, 150 displays as 收入￥150.
            incomeTextView.setText(String.format("收入￥%d",income));
        }
    }

    public void setName(String name) {
        if (nameTextView != null) {
            nameTextView.setText(name);
        }
    }
}
