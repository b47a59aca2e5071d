/*
 * Grid adapter that shows each path in the activity's photoPaths as a thumbnail loaded through
 * ImageLoader.
 */
package com.alsalio.driver.activity.order.verify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jiananda.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class PhotoGridAdapter extends BaseAdapter {
    final OrderVerifyActivity activity;
    PhotoGridAdapter(OrderVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.photoPaths.size();
    }
    @Override
    public Object getItem(int index) {
        return activity.photoPaths.get(index);
    }
    @Override
    public long getItemId(int index) {
        // Ids come from the path's hashCode, so two entries with the same path share an id.
        return activity.photoPaths.get(index).hashCode();
    }
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given. The ViewHolder avoids repeating
        // findViewById on reused views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =  LayoutInflater.from(activity).inflate(R.layout.order_pic_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.order_verify_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String path = (String) getItem(index);
        // A null path leaves whatever image a recycled view was already showing.
        if (path != null){
            ImageLoader.getInstance().displayImage(path, holder.imageView, activity.imageOptions);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
