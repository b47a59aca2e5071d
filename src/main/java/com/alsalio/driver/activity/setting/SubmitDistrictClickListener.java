/*
 * Submits the checked districts. With no districts loaded it just closes the screen, with none
 * checked it shows a tip, and otherwise it sends the checked names through saveSelection.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitDistrictClickListener implements View.OnClickListener {

    final SettingDeliveryDestination destination;

    SubmitDistrictClickListener(SettingDeliveryDestination destination) {
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {

        if (destination.districtNames.size() == 0) {
            destination.finish();
        } else {
            JSONArray selections = new JSONArray();

            for (int index = 0; index < destination.checkedStates.size(); index++) {
                // keyAt maps each checked entry back to its district index, so names A, B, C with
                // 0 and 2 checked give the array A, C.
                if (destination.checkedStates.valueAt(index)) {
                    selections.put(destination.districtNames.get(destination.checkedStates.keyAt(index)));
                }
            }

            if (selections.length() == 0) {
                // The tip reads 请至少选择1个区域, asking for at least one region, and the screen stays
                // open.
                destination.showTips("请至少选择1个区域");
            } else {
                JSONObject json = new JSONObject();

                try {
                    // The array is stored as its string form, so the district value is the text of
                    // the array, not a nested JSON array.
                    json.put("district", selections.toString());
                    destination.saveSelection(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
