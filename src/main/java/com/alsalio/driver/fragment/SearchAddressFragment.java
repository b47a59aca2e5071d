/*
 * Address search screen. refreshWithLocation lists the current position followed by the 20 most
 * recently refreshed saved contacts, and onPoiSearched merges up to five saved addresses matching
 * keyword with the points from an AMap POI search. Every row is a ContactDetailEntity whose
 * address field holds an AddressEntity as JSON, which the adapter parses back when drawing. The
 * search box belongs to the host activity's title bar, not this layout.
 */
package com.alsalio.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jiananda.driver.R;
import com.alsalio.android.user.adapter.BaseListAdapter;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.fragment.BaseFragment;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.database.ContactDetailEntityDao;
import com.alsalio.normandie.entity.AddressEntity;
import com.ralretia.common.util.JsonArrayParser;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

public class SearchAddressFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {

    /**
     * Tag for the file logger entry written when the saved-address query fails.
     */
    private static String TAG = SearchAddressFragment.class.getSimpleName();

    protected ListView listView;

    private EditText searchInput;

    /**
     * When non-null, written into the search box in onViewCreated.
     */
    private String initialKeyword;

    protected SearchAddressAdapter adapter;

    /**
     * onPoiSearched reads this to query saved addresses, so it must hold the text of the search
     * whose result arrives.
     */
    String keyword;
    Handler handler = new Handler();

    private String city = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter needs a context, so this falls back to getActivity() when hostActivity
        // has not been set yet.
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        adapter = new SearchAddressAdapter(hostActivity);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        RelativeLayout searchLayout = ((BaseActivity) getActivity()).getCustomTitleLayout();

        searchLayout.setVisibility(View.VISIBLE);

        // The box lives in the activity's title bar, which is why onPause clears its focus and
        // hides the keyboard for it.
        searchInput = (EditText) searchLayout.findViewById(R.id.custom_title_left_input);
        searchInput.setVisibility(View.VISIBLE);

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);

        listView.setOnTouchListener(new SearchAddressTouchListener(this));
        searchInput.addTextChangedListener(new SearchAddressTextWatcher(this));

        if (initialKeyword != null) {
            // Done after the watcher is attached, so the initial keyword reaches it as typed text
            // would.
            searchInput.setText(initialKeyword);
        }

        try {
            handler.postDelayed(new SearchAddressRefreshRunnable(this), 200);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Replaces rows only when adds has at least one entry; an empty list leaves the adapter alone,
     * which after refreshWithLocation's clearData means an empty list.
     */
    private void updateAdapter(List<ContactDetailEntity> adds) {
        if (adds.size() >= 1) {
            if (listView.getAdapter() == null) listView.setAdapter(adapter);
            else {
                adapter.clearData();
                adapter.addData(adds);
            }
        }
    }

    private List<ContactDetailEntity> loadRecentContacts() {
        return AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().queryBuilder().orderDesc(ContactDetailEntityDao.Properties.RefreshTime).limit(20).list();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called only to fill the city field; the return value is dropped.
        getCity();
    }

    @Override
    public void onPause() {
        super.onPause();
        searchInput.clearFocus();
        getBaseActivity().hideSoftInputFromWindow(searchInput);
    }

    protected String getCity() {
        // Falls back in order to the cached value, then the city manager's name (only while a base
        // activity is attached), then the R.string.city resource; empty strings count as missing.
        if ((city == null || "".equals(city)) && getBaseActivity() != null && AppContext.getInstance().getCityManager().getCityName() != null)
            city = AppContext.getInstance().getCityManager().getCityName();
        if (city == null || "".equals(city))
            city = getString(R.string.city);
        return city;
    }

    /**
     * Matches saved contacts whose stored address contains the text anywhere, up to count rows.
     * Each match becomes an AddressEntity with the contact's hash code as its id, and any failure
     * returns null.
     */
    protected List<AddressEntity> searchAddresses(String address, int count) {
        List<AddressEntity> data = null;
        try {
            QueryBuilder tempQueryBuilder = AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().queryBuilder();
            // The pattern is matched against the stored JSON, so the text can also hit other
            // fields in it, not only the address line.
            WhereCondition Clause = ContactDetailEntityDao.Properties.Address.like("%" + address + "%");
            tempQueryBuilder.where(Clause, new WhereCondition[0]).limit(count);
            List<ContactDetailEntity> temp = tempQueryBuilder.list();
            data = new ArrayList<>();
            for (ContactDetailEntity cc : temp) {
                AddressEntity tempAddress = JsonArrayParser.parse(cc.getAddress(), AddressEntity.class);
                if (tempAddress != null) {
                    // intValue keeps only the low 32 bits of the hash code.
                    tempAddress.setId(new Long(cc.getHashCode()).intValue());
                    data.add(tempAddress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.getInstance().error(TAG, e.getMessage());
            // null marks a failed query; onPoiSearched replaces it with an empty list.
            data = null;
        }
        return data;
    }

    /**
     * Builds the list shown before a search: a current-position row when resolveLocation returns a
     * usable address, then recent contacts.
     */
    final void refreshWithLocation() {
        List<ContactDetailEntity> adds = new ArrayList<>();

        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }
        // Called with a null callback only for the value it returns.
        KDLocationEntity mLocation = AppContext.getInstance().getLocationManager().resolveLocation((LocationCallback) null);
        if (mLocation != null) {
            AddressEntity currentAddress = new AddressEntity();
            // The literal text null counts as an empty address, so no current-position row is
            // built.
            if (mLocation.address != null && !"".equals(mLocation.address) && !"null".equals(mLocation.address)) {
                currentAddress.setName(mLocation.poiName);
                currentAddress.setAddress(mLocation.address);
                currentAddress.setLocation(mLocation);
                // Source type 3 is what makes getView show the current-position label on this row.
                currentAddress.setSourceType(3);
                // Only the address JSON is set, so this row shows no contact name or phone.
                ContactDetailEntity entity = new ContactDetailEntity();

                entity.setAddress(JsonArrayParser.toJson(currentAddress));
                adds.add(entity);
            }
        }
        adapter.clearData();
        List<ContactDetailEntity> recentContact = loadRecentContacts();

        adds.addAll(recentContact);
        updateAdapter(adds);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Any rCode other than 0 drops the result and leaves the list unchanged.
        if (rCode == 0) {
            // Up to five saved matches come first and are marked with state 1.
            List<AddressEntity> data = searchAddresses(keyword, 5);
            if (data == null) data = new ArrayList<>();
            for (int k = 0; k < data.size(); k++) {
                data.get(k).setState(1);
            }
            int count = result.getPois().size();
            if (count > 0) {
                ArrayList<AddressEntity> poiEntity = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    PoiItem item = result.getPois().get(i);
                    AddressEntity tempEntity = new AddressEntity();

                    tempEntity.setName(item.getTitle());
                    tempEntity.setAddress(item.getSnippet());
                    tempEntity.setCity(item.getCityName());
                    KDLocationEntity kdLocationEntity = new KDLocationEntity();
                    kdLocationEntity.lat = item.getLatLonPoint().getLatitude();
                    kdLocationEntity.lng = item.getLatLonPoint().getLongitude();
                    tempEntity.setLocation(kdLocationEntity);
                    // POI rows get source type 1, so getView never shows the current-position
                    // label on them.
                    tempEntity.setSourceType(1);
                    poiEntity.add(tempEntity);
                }
                // Appended after the saved matches; for example, 2 saved hits and 3 POIs give 5
                // rows, with the saved ones at positions 0 and 1.
                data.addAll(data.size(), poiEntity);
            }

            List<ContactDetailEntity> adds = new ArrayList<>();
            for (AddressEntity addressEntity : data) {
                ContactDetailEntity tempDetail = new ContactDetailEntity();
                tempDetail.setAddress(JsonArrayParser.toJson(addressEntity));
                adds.add(tempDetail);
            }

            getActivity().runOnUiThread(new SearchAddressListRunnable(this,adds));
        }
    }

    protected class SearchAddressAdapter extends BaseListAdapter<ContactDetailEntity> {
        final SearchAddressFragment fragment = SearchAddressFragment.this;

        public SearchAddressAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.address_search_content, null);

            TextView nameText = (TextView) view.findViewById(R.id.name);
            TextView addressText = (TextView) view.findViewById(R.id.address);
            TextView contactTv = (TextView) view.findViewById(R.id.contact_text);
            contactTv.setVisibility(View.GONE);
            TextView phoneTv = (TextView) view.findViewById(R.id.phone_number_text);
            phoneTv.setVisibility(View.GONE);
            TextView currentPos = (TextView) view.findViewById(R.id.current_pos);
            currentPos.setVisibility(View.GONE);

            // A position past the end returns the bare row, with no text and no click listener.
            if (position < list.size()) {
                ContactDetailEntity entity = list.get(position);
                AddressEntity tempEntity = JsonArrayParser.parse(entity.getAddress(), AddressEntity.class);
                if (entity.getName() != null) {
                    contactTv.setText(entity.getName());
                    contactTv.setVisibility(View.VISIBLE);
                }
                if (entity.getPhoneNumber() != null) {
                    phoneTv.setText(entity.getPhoneNumber());
                    phoneTv.setVisibility(View.VISIBLE);
                }
                // Without a parsed name, the name text stays blank and the current-position label
                // stays hidden.
                if (tempEntity != null && tempEntity.getName() != null) {
                    if (3 == tempEntity.getSourceType()) {
                        currentPos.setVisibility(View.VISIBLE);
                    }
                    nameText.setText(tempEntity.getName());
                }
                // A row whose JSON fails to parse still shows, with an empty address.
                addressText.setText(tempEntity == null ? "" : tempEntity.getAddress());

                ((ViewGroup) view.findViewById(R.id.main)).setOnClickListener(new AddressSelectClickListener(this, tempEntity,entity));
            }
            return view;
        }
    }

}
