package com.alsalio.driver.activity.setting;

import com.alsalio.normandie.biz.AppContext;

class AddToGroupCameraRunnable implements Runnable {
    final AddToGroupActivity activity;

    AddToGroupCameraRunnable(AddToGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Request code 4097 loads the fleet (TeamGroupEntity), distinct from the 4098 used for joining.
        AppContext.getInstance().getTeamModule().getGroupDetail(this.activity, 4097, this.activity.gid);
    }
}
