/*
 * Runs on the UI thread once compression succeeds and picks which compressed paths need uploading.
 * A position is added to needUpItems only when the original path in uploadTask.list and the
 * compressed path are both non-empty and differ. Both lists then go to submitVerify.
 * uploadTask.list must hold at least as many entries as the compressed list, index for index.
 */
package com.alsalio.driver.activity.setting;

import com.ralretia.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

class  CompareImagesRunnable implements Runnable {
    final UploadCallback callback;
    final List list;

    CompareImagesRunnable(UploadCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        List needUpItems = new ArrayList();
        for (int i = 0; i < this.list.size(); i++) {
            if (!StringUtil.isEmpty((String) this.callback.uploadTask.list.get(i)) && !StringUtil.isEmpty((String) this.list.get(i)) && !((String) this.callback.uploadTask.list.get(i)).equals(this.list.get(i))) {
                needUpItems.add(this.list.get(i));
            }
        }
        this.callback.uploadTask.activity.submitVerify(this.list, needUpItems);
    }
}
