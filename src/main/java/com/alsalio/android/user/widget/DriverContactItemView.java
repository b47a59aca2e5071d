/*
 * Shows a contact row for the driver layout: name, an optional phone, a parsed address, a
 * caller-configured right-side view, and tap handling for the phone and map areas. setContact
 * stores the contact, configures the right view and runs fillContact. fillContact writes the name,
 * shows the phone only when present and formats the address parsed from the contact's JSON.
 * onClick uses the same stored contact and follows the same number, permission and coordinate
 * checks before calling or opening the map.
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
import com.alsalio.normandie.entity.AddressEntity;
import com.ralretia.common.util.JsonUtil;
import com.ralretia.common.util.StringUtil;

public class DriverContactItemView extends LinearLayout implements View.OnClickListener{

    private ContactDetailEntity contact;
    private LayoutInflater layoutInflater;

    private TextView nameTv;
    private TextView companyTv;
    private TextView addressNameTv;
    private TextView addressTv;
    private TextView rightTv;
    private View phoneLayout;
    private View mapLayout;

    public DriverContactItemView(Context context) {
        super(context);
        init(context);
    }

    public DriverContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DriverContactItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(AppResourceIds.layout.widget_contact_item_driver, this);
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
        addressTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_address_tv);
        nameTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_tv);
        companyTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_company_tv);
        // companyTv starts hidden and is shown by fillContact only when the contact has a phone
        // number, which it then displays.
        companyTv.setVisibility(View.GONE);
        addressNameTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_address_name_tv);
        rightTv = (TextView) findViewById(AppResourceIds.id.widget_contact_item_contact_right_tv);
    }


    @Override
    public void onClick(View v) {
        if (contact == null){
            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_LONG).show();
        }else{
            if (v.getId() == AppResourceIds.id.widget_contact_item_phone_layout){
                if (!StringUtil.isEmpty(contact.getPhoneNumber()) ) {
                    PackageManager pkm = getContext().getPackageManager();
                    // The permission is checked at tap time, so the ACTION_CALL intent, which
                    // needs CALL_PHONE, starts only while the permission is granted; otherwise a
                    // toast is shown.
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
                    Toast.makeText(getContext(), "无联系电话，不能呼叫", Toast.LENGTH_LONG).show();
                }
            }else if (v.getId() == AppResourceIds.id.widget_contact_item_map_layout){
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

    /**
     * text and enable configure the right-side view, and onClickListener becomes its click handler
     * after the contact is filled. A null contact is stored as well: the displayed fields stay
     * unchanged, and taps on the phone or map area show the no-data toast.
     */
    public void setContact(ContactDetailEntity contact,String text,boolean enable,OnClickListener onClickListener){
        this.contact = contact;
        rightTv.setText(text);
        rightTv.setEnabled(enable);
        fillContact();
        rightTv.setOnClickListener(onClickListener);
    }

    /**
     * 填充数据
     */
    private void fillContact(){
        if (contact != null){
            if (!StringUtil.isEmpty(contact.getName())){
                nameTv.setText(contact.getName());
            }

            if (!StringUtil.isEmpty(contact.getPhoneNumber())){
                companyTv.setText(contact.getPhoneNumber());
                companyTv.setVisibility(View.VISIBLE);
            }



            // The address is stored on the contact as JSON and parsed here. A null result from
            // JsonUtil.fromJson puts fixed placeholders in both address views.
            final AddressEntity address = JsonUtil.fromJson(contact.getAddress(), AddressEntity.class);
            if (address == null){
                this.addressNameTv.setText("无");
                this.addressTv.setText("暂无地址信息!");
            }else{
                // The city prefix prefers getCityName and falls back to getCity. It strips every
                // "市" character and wraps the rest in brackets, so "上海市" becomes "[上海]". When
                // neither value is present, the prefix is empty.
                String city = "";
                if (address.getCityName() != null && address.getCityName().length() > 0){
                    city = new StringBuilder("[").append(address.getCityName().replace("市","")).append("]").toString();
                }else{
                    if (address.getCity() != null && address.getCity().length() > 0){
                        city = new StringBuilder("[").append(address.getCity().replace("市","")).append("]").toString();
                    }
                }
                // Without a detailed address, the city prefix and the place name share the name
                // view, and the detail view is set to GONE. No path in this class makes addressTv
                // visible again after that.
                if (StringUtil.isEmpty(address.getAddress())) { //没有详细地址只有区域
                    this.addressNameTv.setText(city+(address.getName()==null ? "暂无地址信息" :address.getName()));
                    this.addressTv.setVisibility(View.GONE);
                } else {
                    // With a detailed address, the name view gets only the place name (or empty
                    // text when it is null), and the city prefix goes in front of the detailed
                    // address.
                    this.addressNameTv.setText(address.getName()==null ? "" : address.getName());
                    this.addressTv.setText(city + address.getAddress());
                }
            }

        }
    }
}
