/*
 * Fills the rate screen's user card on the UI thread. It shows the name, a masked ID, the order
 * count with a good-rating percentage, and the avatar loaded through Universal Image Loader.
 */
package com.alsalio.driver.activity.order;

import com.jiananda.driver.R;
import com.alsalio.service.user.api.entities.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

class UserInfoRunnable implements Runnable {
    final UserInfoCallback callback;
    final User user;

    UserInfoRunnable(UserInfoCallback callback, User user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void run() {
        callback.activity.freightNameView.setText(user.username);
        // 长号码只显示前三位和后几位
        if (user.userid.length() > 10) {
            // An 11-character ID "abcdefghijk" keeps characters 0 to 2 and 7 onward, giving
            // "abc****hijk", so characters 3 to 6 are hidden.
            String header = user.userid.substring(0, 3);
            String tailer = user.userid.substring(7, user.userid.length());
            callback.activity.phoneView.setText(header + "****" + tailer);
        } else
            callback.activity.phoneView.setText(user.userid);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("已发布").append(user.orderTotal).append("单  ");
        // A negative ratio is shown as 100%.
        if (user.goodCommentP < 0) {
            stringBuilder.append("100%");
        } else {
            // The ratio is scaled to a percentage with two decimals, so 0.9567 gives "95.67". The
            // "#" drops a leading zero, so 0.005 gives ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            String gradeStr = df.format(user.goodCommentP * 100);
            stringBuilder.append(gradeStr).append("%");
        }
        stringBuilder.append("好评率");
        callback.activity.briefView.setText(stringBuilder.toString());

        // Values of four characters or fewer are skipped. Otherwise the image is cached in memory
        // and on disk, and head2 is shown while it loads, on failure or for an empty URI.
        if (user.iconUrl != null && user.iconUrl.length() > 4) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.head2)
                    .showImageOnFail(R.drawable.head2)
                    .showImageOnLoading(R.drawable.head2).build();
            ImageLoader.getInstance()
                    .displayImage(user.iconUrl,
                            callback.activity.headerImage, options);
        }
    }
}
