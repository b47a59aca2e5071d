/*
 * Shows one contact as a row with a phone area and a map area, and handles taps on both. init
 * inflates the layout, caches the child views and registers this view as the click listener of
 * both areas. onClick reads the contact field and shows a toast instead of acting when it is null.
 * The phone area places a call only when a number exists and the CALL_PHONE permission is granted,
 * and the map area opens a point map only when both coordinates exist.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalio.android.user.AppResourceIds;
import com.alsalio.android.user.activity.map.PointMapActivity;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.ralretia.common.util.StringUtil;

public class ContactItemView extends LinearLayout implements View.OnClickListener{

    private ContactDetailEntity contact;
    private LayoutInflater layoutInflater;

    private TextView contactTv;
    private TextView addressNameTv;
    private TextView addressTv;
    private TextView phoneTv;
    private View arrowView;
    private View phoneLayout;
    private View mapLayout;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * bindListeners must run after bindViews, because it calls setOnClickListener on the two areas
     * that bindViews looks up.
     */
    private void init(Context context){
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(AppResourceIds.layout.widget_contact_item, this);
        bindViews();
        bindListeners();
    }

    private void bindListeners(){
        mapLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    private void bindViews(){
        phoneLayout = findViewById(AppResourceIds.id.widget_contact_item_phone_layout);
        mapLayout = findViewById(AppResourceIds.id.widget_contact_item_map_layout);
        addressNameTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_address_name_tv);
        addressTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_address_tv);
        contactTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_tv);
        phoneTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_phone_tv);
        arrowView = findViewById(AppResourceIds.id.map_arrow);
    }

    /**
     * Both areas share this handler and are told apart by view id; a tap on any other view wired
     * to this listener does nothing.
     */
    @Override
    public void onClick(View v) {
        if (contact == null){
            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_LONG).show();
        }else{
            if (v.getId() == AppResourceIds.id.widget_contact_item_phone_layout){
                if (!StringUtil.isEmpty(contact.getPhoneNumber()) ) {
                    PackageManager pkm = getContext().getPackageManager();
                    // PackageManager.checkPermission reports whether the permission is granted to
                    // this package at the moment of the call. A revoked permission therefore leads
                    // to the toast below instead of starting ACTION_CALL, which needs that
                    // permission.
                    boolean has_permission = (PackageManager.PERMISSION_GRANTED == pkm.checkPermission("android.permission.CALL_PHONE", getContext().getPackageName()));
                    if (has_permission){
                        if (!StringUtil.isEmpty(contact.getPhoneNumber())) {
                            getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+contact.getPhoneNumber())));
                        } else {
                            Toast.makeText(getContext(), "电话号码不能为null", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getContext(), "<货运宝>app 拨打电话的权限被您禁用了 请打开该权限后重试", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getContext(), "电话号码不能为空", Toast.LENGTH_LONG).show();
                }
            }else if (v.getId() == AppResourceIds.id.widget_contact_item_map_layout){
                // A missing value for either coordinate is treated as no location. Only a complete
                // pair is copied into a KDLocationEntity and passed to PointMapActivity.
                if ((contact.getLat() == null) || (contact.getLng() == null)){
                    Toast.makeText(getContext(), "暂无位置信息", Toast.LENGTH_LONG).show();
                }else{
                    KDLocationEntity ent = new KDLocationEntity();
                    ent.lat = contact.getLat();
                    ent.lng = contact.getLng();
                    PointMapActivity.start(getContext(),ent);
                }
            }
        }
    }
}
