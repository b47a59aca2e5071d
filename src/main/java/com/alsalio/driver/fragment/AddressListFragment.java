/*
 * Shows a two-column picker: the left list holds a city's areas and the right list holds the
 * streets of one area. onViewCreated settles cityCode and cityName, first from the location
 * service's current location and then from the stored city. If neither yields a code, it shows
 * progress and asks the location service for a callback. requestData loads the area list over
 * HTTP, and handleResponse stores the returned "data" object and posts UI work. showAreas and
 * showStreets then read that shared data object. showAreas lists its top-level keys, and
 * showStreets lists the keys of one area's object.
 */
package com.alsalio.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.http.base.BaseHttpGet;
import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.http.user.GetStandbyAreaList;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.fragment.PagerFragment;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.normandie.network.rpc.HttpClientManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListFragment extends PagerFragment {

    private ListView areaList;
    private ListView streetList;
    JSONObject data;
    /**
     * Initial values only. onViewCreated always overwrites both, possibly with null from the city
     * service.
     */
    String cityCode = "218";
    String cityName = "武汉";
    AddressAdapter areaAdapter, streetAdapter;
    /**
     * Shared by network failures, the IllegalAccessException in loadAreas and JSON parse errors in
     * handleResponse, so all three end up in one handler.
     */
    protected BaseHttpRequest.OnExceptionListener exceptionListener = new AddressListExceptionListener(this);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_address_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        areaList = (ListView) view.findViewById(R.id.addres_list_area);
        streetList = (ListView) view.findViewById(R.id.address_list_street);
        // With no callback, only the returned entity is used. It may be null, or it may lack a
        // city code.
        KDLocationEntity location = AppContext.getInstance().getLocationService().resolveLocation((LocationCallback) null);
        if ((location == null) || (location.cityCode == null) || "".equals(location.cityCode)) {
            cityCode = AppContext.getInstance().getCityService().getCityCode();
            cityName = AppContext.getInstance().getCityService().getCityName();
        } else {
            cityCode = location.cityCode;
            cityName = location.cityName;
            // The resolved city is persisted, so a later fallback to the city service returns it.
            AppContext.getInstance().getCityService().saveCity(cityCode, cityName);
        }
        // The code can still be empty here when both sources had nothing. Progress stays up while
        // CityLocationListener waits for an asynchronous fix.
        if ((cityCode == null) || cityCode.equals("")) {
            showProgress("正在加载...");
            AppContext.getInstance().getLocationService().resolveLocation(new CityLocationListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void requestData() {
        // No request is made until a non-empty city code exists.
        if ((cityCode != null) && !"".equals(cityCode)) {
            loadAreas(cityCode);
        }
    }

    /**
     * Builds the query for one city with a 15-second timeout. The cityid is passed to the
     * completion listener so the response can be tied back to it. An IllegalAccessException from
     * building or sending goes to the same exceptionListener as network errors.
     */
    final void loadAreas(String cityid) {
        showProgress("正在加载...");
        try {
            GetStandbyAreaList.QueryParameter p = new GetStandbyAreaList.QueryParameter();
            p.cityid = cityid;
            BaseHttpGet getStandbyAreaList = new GetStandbyAreaList(HttpClientManager.getInstance().getUrl("address"), p);
            getStandbyAreaList.setTimeout(15 * 1000);
            getStandbyAreaList.setOnCompletedListener(new AddressListCompletedListener(AddressListFragment.this, cityid));
            getStandbyAreaList.setOnExceptionListener(exceptionListener);
            getStandbyAreaList.request();
        } catch (IllegalAccessException e) {
            exceptionListener.onException(e);
        }
    }

    /**
     * Both "state" and "msg" are read before branching. A response without "msg" therefore throws
     * JSONException even when state is 0.
     */
    void handleResponse(String cityid, JSONObject data) {
        try {
            int state = data.getInt("state");
            String msg = data.getString("msg");
            // A state of 0 is success. The data object is kept for showAreas/showStreets, and the
            // UI work is posted to the UI thread. A JSON error goes to exceptionListener, like a
            // network error.
            if (state == 0) {
                this.data = data.getJSONObject("data");
                getHostActivity().runOnUiThread(new AddressListRefreshRunnable(AddressListFragment.this));
            } else {
                // On a non-zero state, the server's msg is handed to the runnable, and data keeps
                // its previous value.
                getHostActivity().runOnUiThread(new AddressListSearchRunnable(AddressListFragment.this, msg));
            }
        } catch (JSONException e) {
            exceptionListener.onException(e);
        }
    }

    /**
     * Requires data to be non-null, so it must run after a successful handleResponse. Row order
     * follows the JSONObject key iteration. A new adapter is built on each call, and
     * setSelectedPosition(0) immediately notifies the listener with the first area. If data has no
     * keys, getItem returns null and the listener gets (null, 0).
     */
    final void showAreas() {
        List<String> areas = new ArrayList<String>();
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            areas.add(it.next());
        }
        areaAdapter = new AddressAdapter(new AddressListItemListener(AddressListFragment.this, areas));
        areaList.setAdapter(areaAdapter);
        areaAdapter.setItems(areas);
        areaAdapter.setSelectedPosition(0);
    }

    /**
     * If key is missing or is not an object, the JSONException is only printed. The street list is
     * then shown empty.
     */
    final void showStreets(String key) {
        List<String> streets = new ArrayList<String>();
        try {
            JSONObject object = data.getJSONObject(key);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                streets.add(it.next());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This adapter keeps selectedPosition at -1, so no street is highlighted and its listener
        // is not called until a selection is set.
        streetAdapter = new AddressAdapter(new AddressPickListener(AddressListFragment.this));
        streetList.setAdapter(streetAdapter);
        streetAdapter.setItems(streets);
    }

    /**
     * Called by AddressAdapter after every selection change, with the item at the new position and
     * that position.
     */
    interface SelectionListener {
        void onItemSelected(Object item, int position);
    }

    /**
     * Row adapter over a list of strings. selectedPosition marks the highlighted row, and -1 means
     * none.
     */
    class AddressAdapter extends BaseAdapter {
        private List items;
        private SelectionListener listener;
        int selectedPosition;

        public AddressAdapter(SelectionListener listener) {
            this.listener = listener;
            selectedPosition = -1;
        }

        public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Redraws the rows and then reports the new selection to the listener.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifySelectionChanged();
        }

        /**
         * Returns null when there are no items or the position is out of range, for example the
         * initial -1.
         */
        public Object getSelectedItem() {
            if ((items == null) || (selectedPosition < 0) || (selectedPosition >= items.size())) {
                return null;
            }
            return items.get(selectedPosition);
        }

        @Override
        public int getCount() {
            return (items == null) ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null only for a null or empty list. Otherwise i must be a valid index, or
            // List.get throws.
            return ((items == null) || (items.size() <= 0)) ? null : items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, and the passed-in view is not reused.
            view = LayoutInflater.from(getHostActivity()).inflate(R.layout.address_list_adapter, null);
            TextView textView = (TextView) view.findViewById(R.id.address_list_text);
            textView.setText(getItem(i).toString());
            if (selectedPosition == i) {
                view.setBackgroundColor(getResources().getColor(R.color.light_blue));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                // Color 0 is fully transparent, which clears the highlight left on a row that is
                // no longer selected.
                view.setBackgroundColor(0);
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            // Each row gets its own click listener, bound to this adapter and the row's position.
            view.setOnClickListener(new AddressItemClickListener(AddressAdapter.this, i));
            return view;
        }

        /**
         * Redraws first, so the highlight moves before the listener reacts. The listener then
         * receives getItem(selectedPosition).
         */
        final void notifySelectionChanged() {
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(getItem(selectedPosition), selectedPosition);
            }
        }
    }

}
