/*
 * Lets the user pick one stop of an order on a map and hands it back to the caller, with an
 * optional contact name and phone. Intent extras set the stop's role (start, end or middle) and
 * any preset address in applyIntentData. restoreOrLocate then centres the map on that address or
 * on the device location. The address can be replaced from a search screen (request 0x101) or a
 * reverse-geocode callback, and the name and phone from the phone's contacts (request 0). All of
 * these write the shared addressEntity and contactEntity fields, which the submit button puts into
 * the launching intent and returns with result code 0x201.
 */
package com.alsalio.driver.activity.order;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jiananda.driver.R;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Stop index from the caller; 0 is treated as the first stop and hides the contact fields, any
	 * other value shows them.
	 */
	private int position;
	private ImageView pointIcon;
	private LinearLayout locationLayout;
	private RelativeLayout contactLayout;
	private View lineView;
	private EditText nameEdit;
	private EditText phoneEdit;
	private RelativeLayout addressLayout;
	private EditText inputAddressEdit;
	private TextView titleView;
	private Button submitButton;
	private ImageView contactsButton;
	/**
	 * 0 means a start or end stop (position decides which); any other value means a middle stop.
	 */
	private int addressType;
	MapView mapView;
	/**
	 * Coordinates applyRegeocode stores when the reverse-geocode result has no POI.
	 */
	LatLng currentLatLng;

	/**
	 * The chosen stop; stays null until it comes from the launching intent, the search screen, the
	 * device location or a reverse geocode. Submit requires it with a non-null name.
	 */
	private AddressEntity addressEntity;
	private ContactEntity contactEntity;

	private Handler handler = new Handler();
	boolean isFirstLoad = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		initViews();
		// MapView needs its own lifecycle calls; onCreate must follow initViews, which finds the
		// view, and precede restoreOrLocate, which calls getMap through moveMapTo.
		mapView.onCreate(savedInstanceState);
		bindClickListeners();
		// Must run after initViews because it writes into the views, and before restoreOrLocate
		// because it loads the addressEntity that restoreOrLocate reads.
		applyIntentData();
		restoreOrLocate();
		scheduleInitialLocate();
	}
	private void scheduleInitialLocate() {
		// The handler was created on the main thread with the activity, so the runnable runs there
		// 1000 ms after onCreate.
		handler.postDelayed(new SelectAddressMapRunnable(this), 1000);
	}

	private void applyIntentData() {
		addressType = getIntent().getIntExtra("addressType", 0);
		position = getIntent().getIntExtra("position", 0);
		contactEntity = (ContactEntity) getIntent().getSerializableExtra("contact");
		final AddressEntity addr = (AddressEntity) getIntent().getSerializableExtra("address");
		if (addr != null) {
			addressEntity = addr;
		}
		// Role mapping: addressType 0 with position 0 is the start stop, addressType 0 with any
		// other position is the end stop, and any nonzero addressType is a middle stop regardless
		// of position.
		if (addressType == 0) {
			if (position == 0) {
				submitButton.setText(getResources().getString(R.string.confirm_start_point));
				pointIcon.setImageResource(R.drawable.start_point_new);
			} else {
				submitButton.setText(getResources().getString(R.string.confirm_end_point));
				pointIcon.setImageResource(R.drawable.end_point_new);
				titleView.setText("按此输入终点");
			}
		} else {
			submitButton.setText(getResources().getString(R.string.confirm_middle_point));
			pointIcon.setImageResource(R.drawable.middle_station_icon2);
			titleView.setText("按此输入中途站");
		}
		if (contactEntity != null) {
			nameEdit.setText(contactEntity.getName());
			phoneEdit.setText(contactEntity.getPhoneNumber());
		}
		// Only position decides the contact row, so a middle stop passed with position 0 also
		// hides it.
		if (position == 0) {
			contactLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		} else {
			contactLayout.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		initActionBar();
		mapView = (MapView) findViewById(R.id.baiduMapView);
		locationLayout = (LinearLayout) findViewById(R.id.layout_location);
		contactsButton = (ImageView) findViewById(R.id.select_address_contacts);
		addressLayout = (RelativeLayout) findViewById(R.id.select_address_address);
		submitButton = (Button) findViewById(R.id.select_address_submit);
		inputAddressEdit = (EditText) findViewById(R.id.select_address_et_input);
		nameEdit = (EditText) findViewById(R.id.select_address_et_name);
		phoneEdit = (EditText) findViewById(R.id.select_address_et_phone);
		pointIcon = (ImageView) findViewById(R.id.select_address_iv);
		titleView = (TextView) findViewById(R.id.activity_select_address_title_tv);
		contactLayout = (RelativeLayout) findViewById(R.id.select_address_layout_cotact);
		lineView = findViewById(R.id.lineView);
	}

	private void initActionBar() {
		getRightButton().setVisibility(View.VISIBLE);
		setTitle("选择地址");
	}

	//事件监听
	private void bindClickListeners() {
		addressLayout.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_address_address:
				Intent searchIntent = new Intent(this, SearchAddressActivity.class);
				// The search screen answers through onActivityResult with request code 0x101 and
				// result code 0x65.
				startActivityForResult(searchIntent, 0x101);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case R.id.select_address_contacts:
				// Opens the system contact picker; the picked contact comes back under request
				// code 0, where its name and first phone number fill the two fields.
				Intent intent = new Intent(Intent.ACTION_PICK).setData(ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 0);
				break;
			case R.id.select_address_submit:
				// Reuses the launching intent, so the caller's own extras such as addressType and
				// position come back together with the new address and contact.
				Intent resultIntent = getIntent();
				if (addressEntity != null && addressEntity.getName() != null) {
					// An existing contact keeps its old name or phone wherever the matching field
					// is empty; without one, a contact is created only when both fields are
					// filled, so a name with an empty phone returns no contact extra.
					if (contactEntity != null) {
						if (!"".equals(nameEdit.getText().toString())) {
							contactEntity.setName(nameEdit.getText().toString());
						}
						if (!"".equals(phoneEdit.getText().toString())) {
							contactEntity.setPhoneNumber(phoneEdit.getText().toString());
						}
						resultIntent.putExtra("contact", contactEntity);
					} else {
						if (!"".equals(nameEdit.getText().toString()) && !"".equals(phoneEdit.getText().toString())) {
							contactEntity = new ContactEntity();
							contactEntity.setName(nameEdit.getText().toString());
							contactEntity.setPhoneNumber(phoneEdit.getText().toString());
							resultIntent.putExtra("contact", contactEntity);
						}
					}
					resultIntent.putExtra("address", addressEntity);
					setResult(0x201, resultIntent);
					finish();
				} else {
					showTips("地址不能为空");
				}
				break;
			case R.id.layout_location:
				// Re-centres on the device location; does nothing while no location is known.
				KDLocationEntity entity=AppContext.getInstance().getLocationManager().resolveLocation(null);
				if(entity!=null)
					moveMapTo(entity);

				break;
			default:
				break;
		}
	}

	private void restoreOrLocate() {
		// A preset address with coordinates wins; otherwise the device location is shown, which
		// for a start stop with no address also fills addressEntity inside showCurrentLocation.
		if (this.addressEntity!=null&&this.addressEntity.getLocation() != null) {
			this.moveMapTo(this.addressEntity.getLocation());
			this.titleView.setText(this.addressEntity.getName());
			this.inputAddressEdit.setText(this.addressEntity.getAddress());
		} else{
			KDLocationEntity entity= AppContext.getInstance().getLocationManager().resolveLocation(null);
			if(entity!=null)
				moveMapTo(entity);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Dropped after the map is destroyed so the activity no longer holds the view.
		mapView = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so a cancelled pick leaves the fields unchanged.
		if (requestCode == 0 && resultCode == -1) {
			if(data != null) {
				ContentResolver resolver = getContentResolver();
				// The picked contact row gives the display name and _ID; the _ID then selects that
				// contact's rows in the phone table.
				Cursor c = resolver.query(data.getData(), null, null, null, null);
				if (c.moveToFirst()) {
					String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					String phone = "";
					Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
					// Only the first phone row is read; with no phone row neither field changes,
					// not even the name.
					if (phoneCursor.moveToNext()) {
						phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						if (phone != null) {
							// Normalisation example: "+86 123-4567-8901" loses spaces and dashes
							// to "+8612345678901", whose length is 14, so "+86" is cut to give
							// "12345678901"; "+44 20 1234 5678" becomes "+442012345678", which
							// starts with "+", so every "+" turns into "00", giving
							// "00442012345678".
							phone = phone.replace(" ", "");
							phone = phone.replace("-", "");
							phone = phone.replace("null", "");
							if (phone.contains("+")) {
								if (phone.startsWith("+86") && phone.length() == 14) {
									phone = phone.replace("+86", "");
								} else if (phone.startsWith("+")) {
									phone = phone.replace("+", "00");
								} else {
									phone = phone.replace("+", "");
								}
							}
							// Last pass keeps only digits and dots.
							String regex = "[^0-9.]";
							phone = phone.replaceAll(regex, "");
						} else {
							phone = "";
						}
						nameEdit.setText(name);
						phoneEdit.setText(phone);
					}
					phoneCursor.close();
				}
				c.close();
			}
		} else if (requestCode == 0x101 && resultCode == 0x65) {
			// Address and contact from the search screen are applied independently, each only when
			// present.
			AddressEntity addressEntity = (AddressEntity) data.getSerializableExtra("address");
			ContactEntity contactEntity = (ContactEntity) data.getSerializableExtra("contact");
			if (addressEntity != null) {
				this.addressEntity = addressEntity;
				titleView.setText(addressEntity.getName());
				inputAddressEdit.setText(addressEntity.getAddress());
				moveMapTo(this.addressEntity.getLocation());
			}
			if (contactEntity != null) {
				this.contactEntity = contactEntity;
				nameEdit.setText(contactEntity.getName());
				phoneEdit.setText(contactEntity.getPhoneNumber());
			}
		}
	}


	private void moveMapTo(KDLocationEntity entity) {
		if (entity != null) {
			// Runs first, adding the device-location marker and a camera move to it; this method
			// then adds its own marker and issues its camera move last, at zoom 16.
			showCurrentLocation();
			LatLng latLng = new LatLng(entity.lat, entity.lng);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng);
			markerOptions.draggable(false);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.gdlocaion_30_30));
			CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 16);
			mapView.getMap().animateCamera(update);
			mapView.getMap().addMarker(markerOptions);
		}
	}

	private void showCurrentLocation() {
		// Turns on the map's own my-location layer in addition to the marker drawn below.
		mapView.getMap().setMyLocationEnabled(true);
		KDLocationEntity entity = AppContext.getInstance().getLocationManager().resolveLocation(null);
		if (entity != null) {
			LatLng latLng = new LatLng(entity.lat, entity.lng);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng);
			markerOptions.draggable(false);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.gdlocaion_30_30));
			mapView.getMap().addMarker(markerOptions);
			CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 16);
			mapView.getMap().animateCamera(update);
			// Fills the address from the device location only for the start stop while nothing has
			// been chosen, so a chosen address is never overwritten here.
			if (addressType == 0 && position == 0 && addressEntity == null) {
				addressEntity = new AddressEntity();
				addressEntity.setName(entity.poiName);
				addressEntity.setAddress(entity.address);
				addressEntity.setLocation(entity);
				titleView.setText(entity.poiName);
				inputAddressEdit.setText(entity.address);
			}
		}
	}


	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 is treated as success; any other code leaves the address as it is.
		if (rCode == 0) {
			applyRegeocode(result);
		}
	}

	private void applyRegeocode(RegeocodeResult result) {
		// An address whose sourceType is 1 or 3 is kept and only relabelled sourceType 2; any
		// other address, or none, is overwritten from the result.
		if (addressEntity == null || (addressEntity.getSourceType() != 1 &&
				addressEntity.getSourceType() != 3)) {
			if (result.getRegeocodeAddress()!=null&&result.getRegeocodeAddress().getPois() != null &&
					result.getRegeocodeAddress().getPois().size() > 0) {
				// The first POI supplies the name (title), the address (snippet) and its own
				// coordinates.
				PoiItem cLocation = result.getRegeocodeAddress().getPois().get(0);
				if (addressEntity == null)
					addressEntity = new AddressEntity();
				addressEntity.setAddress(cLocation.getSnippet());
				addressEntity.setName(cLocation.getTitle());
				KDLocationEntity entity = new KDLocationEntity();
				entity.lat = cLocation.getLatLonPoint().getLatitude();
				entity.lng = cLocation.getLatLonPoint().getLongitude();
				addressEntity.setLocation(entity);
			}else {
				if (addressEntity == null)
					addressEntity = new AddressEntity();
				// With no POI the formatted address serves as both name and address, paired with
				// currentLatLng.
				addressEntity.setAddress(result.getRegeocodeAddress().getFormatAddress());
				addressEntity.setName(result.getRegeocodeAddress().getFormatAddress());
				KDLocationEntity entity = new KDLocationEntity();
				entity.lat = currentLatLng.latitude;
				entity.lng = currentLatLng.longitude;
				addressEntity.setLocation(entity);
			}
			// Empty names fall back to the address, e.g. a POI with an empty title and snippet "X
			// Road" ends with name "X Road".
			if ((addressEntity.getName() == null || "".equals(addressEntity.getName())) &&
					addressEntity.getAddress() != null) {
				addressEntity.setName(addressEntity.getAddress());
			}
			titleView.setText(addressEntity.getName());
			inputAddressEdit.setText(addressEntity.getAddress());
		} else {
			addressEntity.setSourceType(2);
		}
	}

}
