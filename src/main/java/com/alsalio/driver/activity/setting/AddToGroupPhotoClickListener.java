package com.alsalio.driver.activity.setting;

import android.view.View;

import com.alsalio.normandie.biz.AppContext;

class AddToGroupPhotoClickListener implements View.OnClickListener {
    final AddToGroupActivity activity;

    AddToGroupPhotoClickListener(AddToGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Request code 4098 joins the fleet (Boolean result), distinct from the 4097 used for loading it.
        AppContext.getInstance().getTeamModule().respondInvitation(this.activity, 4098, this.activity.gid, true);
    }
}
