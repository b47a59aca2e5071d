/*
 * Shows a titleless list of three distance choices on a transparent window background and reports
 * the chosen value in kilometres through DistanceListener. onCreate sets up the window and layout,
 * then initList builds the list rows. A tap is handled by DistanceItemClickListener, which reads
 * the distances array and the listener field directly and then dismisses the dialog.
 */
package com.alsalio.driver.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jiananda.driver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistanceDialog extends Dialog {

    /**
     * Row i shows distanceLabels[i] and reports distances[i], so the two arrays must keep the same
     * length and order.
     */
    String[] distanceLabels = new String[]{"1公里", "5公里", "10公里"};

    int[] distances = new int[]{1, 5, 10};
    Context context;
    DistanceListener listener;

    public DistanceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.activity_setting_distance_dialog);

        // Runs after setContentView because initList looks up the ListView inside that layout.
        initList();
    }

    public void initList() {
        String[] from = new String[]{"dropdown_text"};
        int[] to = new int[]{R.id.listview_text};

        // One map per row, each holding only the dropdown_text key that the adapter binds to the
        // row's text view.
        List<Map<String, String>> distanceList = new ArrayList<Map<String, String>>();

        for (int index = 0; index < distanceLabels.length; index++) {
            Map<String, String> distanceMap = new HashMap<String, String>();
            distanceMap.put("dropdown_text", distanceLabels[index]);
            distanceList.add(distanceMap);
        }

        SimpleAdapter sim = new SimpleAdapter(context, distanceList,
                R.layout.activity_setting_diatance_dialog_listview, from, to);
        ListView listView = (ListView) findViewById(R.id.setting_distance_listview);
        listView.setAdapter(sim);
        listView.setOnItemClickListener(new DistanceItemClickListener(this));
    }

    public void setListener(DistanceListener listener) {
        this.listener = listener;
    }

    public interface DistanceListener {

        public void onDistanceSelected(int distance);

    }

}
