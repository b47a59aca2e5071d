/*
 * Binds each points history record to a list row that shows its creation time, a label chosen by
 * record type, and the points amount. Rows are reused through a view holder kept in the row's tag.
 * The holder class and the layout inflater come from the owning points activity. Each bound row
 * also gets a click listener that opens the linked order's detail.
 */
package com.alsalio.driver.activity.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.odin.bridge.points.dto.entity.DriverPointsHistoryEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 快点奖励记录列表适配器
 *
 */

class KPointHistoryAdapter extends BaseListAdapter<DriverPointsHistoryEntity> {

    final KPointActivity kPointActivity;

    KPointHistoryAdapter(KPointActivity kPointActivity, Context context) {
        super(context);
        this.kPointActivity = kPointActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KPointActivity.PointViewHolder holder = null;
        // A row is inflated only when the list has none to recycle; the holder is stored as the
        // tag so later binds can skip the findViewById lookups.
        if (convertView == null) {
            // PointViewHolder is an inner class of KPointActivity, so creating one needs that
            // activity instance.
            holder = kPointActivity.new PointViewHolder();
            convertView = kPointActivity.getLayoutInflater().inflate(R.layout.item_kuai_point, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.point_date_tv);
            holder.valueView = (TextView) convertView.findViewById(R.id.point_detail_tv);
            holder.iconView = convertView.findViewById(R.id.to_detail_view);
            holder.timeView = (TextView) convertView.findViewById(R.id.point_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (KPointActivity.PointViewHolder) convertView.getTag();
        }

        DriverPointsHistoryEntity entity = getItem(position);
        // created is in seconds, and Date expects milliseconds, so it is multiplied by 1000; for
        // example, 1500000000 becomes 1500000000000. The long literal forces long arithmetic so
        // the product cannot overflow an int.
        holder.titleView.setText(new SimpleDateFormat("yyyy.MM.dd  HH:mm")
                .format(new Date(entity.getCreated() * 1000L)));
        // Type "1" gets one label and hides the detail arrow; every other type, null included,
        // gets the order-reward label and shows the arrow.
        if ("1".equals(entity.getType())) {
            holder.valueView.setText("累积活跃奖励");
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.valueView.setText("订单奖励");
            holder.iconView.setVisibility(View.VISIBLE);
        }
        holder.timeView.setText(String.valueOf(entity.getPoints()));
        // A fresh listener is set on every bind, because a recycled row would otherwise keep the
        // listener of the item it showed before.
        convertView.setOnClickListener(new KPointItemClickListener(this, entity));
        return convertView;
    }
}
