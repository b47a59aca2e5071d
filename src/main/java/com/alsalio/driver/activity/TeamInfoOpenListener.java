/*
 * Opens TeamInfoActivity for the team captured at construction, passing it under "team". The
 * screen starts for a result with request code 2, so DriverDetailActivity is told when it closes.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.normandie.entity.TeamGroupEntity;

class TeamInfoOpenListener implements View.OnClickListener {
    final DriverDetailActivity activity;
    final TeamGroupEntity teamGroupEntity;

    TeamInfoOpenListener(DriverDetailActivity outer, TeamGroupEntity entity) {
        this.activity = outer;
        this.teamGroupEntity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, TeamInfoActivity.class);
        // This putExtra call compiles only because TeamGroupEntity is Serializable or Parcelable.
        intent.putExtra("team", this.teamGroupEntity);
        this.activity.startActivityForResult(intent, 2);
    }
}
