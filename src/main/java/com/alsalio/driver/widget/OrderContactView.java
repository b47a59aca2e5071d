/*
 * Card showing one order contact's name, phone and address, with tappable phone and map areas. The
 * phone text, coordinates and listener sit in package-visible fields that two separate click
 * listeners read on each tap. So setContactInfo, setLocation and setListener must run before taps
 * pass on useful values.
 */
package com.alsalio.driver.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiananda.driver.R;

public class OrderContactView extends LinearLayout{

	private TextView contactText;
	private TextView addressText;
	private TextView addressNameText;
	TextView phoneText;
	
	/**
	 * Default to 0.0 until setLocation is called; the map click passes them on unchanged.
	 */
	double latitude;
	double longitude;
	
	ContactActionListener listener;
	
    public OrderContactView(Context context) {
        super(context);
        
        initView(context);
    }

    public OrderContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public OrderContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initView(context);
    }	
    

    
    private void initView(Context context) {
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	View view = inflater.inflate(R.layout.view_order_contact, this);
    	
    	contactText = (TextView)view.findViewById(R.id.widget_contact_item_contact_tv);
    	addressText = (TextView)view.findViewById(R.id.widget_contact_item_contact_address_tv);
    	// Looked up on this view instead of on the inflated one. Inflating with this as the root
    	// returns this, so both searches cover the same tree.
    	addressNameText = (TextView)findViewById(R.id.widget_contact_item_contact_address_name_tv);
    	phoneText = (TextView)view.findViewById(R.id.widget_contact_item_contact_phone_tv);
    	
    	view.findViewById(R.id.widget_contact_item_phone_layout).setOnClickListener(new OrderContactPhoneClickListener(this));
    	view.findViewById(R.id.widget_contact_item_map_layout).setOnClickListener(new OrderContactMapClickListener(this));
	}
    
    public void setContactInfo(CharSequence name, CharSequence phone, String address){
    	
    	contactText.setText(name);
    	phoneText.setText(phone);
    	// The address goes into the address-name view, and the other address view is hidden on
    	// every call.
    	addressText.setVisibility(GONE);
    	addressNameText.setText(address);
    	
    }
    
    
    public interface ContactActionListener{
    	public void onLocationClick(double lat, double lng);
    	public void onPhoneClick(String phone);
    }
    
    public void setLocation(double lat, double lng){
    	this.latitude = lat;
    	this.longitude = lng;
	}
	
	public void setListener(ContactActionListener listener) {
		this.listener = listener;
	}
}
