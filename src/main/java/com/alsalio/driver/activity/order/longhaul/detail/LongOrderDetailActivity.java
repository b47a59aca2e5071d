/*
 * Shows an order's detail screen: onCreate binds the presenter, inflates the layout and asks the
 * presenter to read the order from the intent extra "tmsOrder", and the presenter answers by
 * calling bindDetail with a prepared DetailModel. bindDetail wires the bill button, fills the
 * number and dispatch-type labels, and appends one row view per contact, detail item and payment
 * item into three container layouts. Any container whose list is null or empty is hidden. The
 * nested classes are plain data holders that the presenter fills.
 */
package com.alsalio.driver.activity.order.longhaul.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.driver.widget.LongOrderItemView;
import com.alsalio.driver.widget.OrderContactView;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.utils.SpanUtils;

import java.util.List;

public class LongOrderDetailActivity extends BaseActivity<LongOrderDetailPresenter> {

    private float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPresenter(LongOrderDetailPresenter.class, this);
        setContentView(R.layout.activity_long_order_detail);
        density = getResources().getDisplayMetrics().density;
        setTitleText("货单详情");
        // Runs last because the presenter may call bindDetail from here, whose findViewById
        // lookups need the layout set above, or may finish the activity when the extra is missing.
        getPresenter().handleIntent(getIntent(), "tmsOrder");
    }

    /**
     * Each call appends rows without clearing the containers first, so it expects a freshly
     * inflated layout.
     */
    public void bindDetail(DetailModel model) {
        findViewById(R.id.order_bill_btn).setOnClickListener(new BillClickListener(this, model));
        bindOrderInfo(model);
        addContactViews(model.contacts);
        addItemViews(model.detailItems, R.id.order_detail_list_layout);
        addItemViews(model.paymentItems, R.id.order_payment_list_layout);
    }

    private View createItemView(DetailItem item) {
        LongOrderItemView itemView = new LongOrderItemView(this);
        // the total row is shown with styled text
        if (item.title.contains("总计")) {
            // The match is a substring test, so any title containing the marker gets size 17, with
            // the value also in light green; the presenter's total row is built to match.
            itemView.setTexts(SpanUtils.joinWithSizes(new int[]{17}, item.title), SpanUtils.joinWithSizesAndColors(new int[]{17}, new int[]{getResources().getColor(R.color.light_green)}, item.value));
        } else {
            itemView.setTexts(item.title, item.value);
        }
        return itemView;
    }

    private void addItemViews(List<DetailItem> models, int listLayoutId) {
        ViewGroup listLayout = (ViewGroup) findViewById(listLayoutId);
        if (models != null && !models.isEmpty()) {
            for (int i = 0, size = models.size(); i < size; i++) {
                listLayout.addView(createItemView(models.get(i)));
            }
        } else {
            listLayout.setVisibility(View.GONE);
        }
    }

    private void addContactViews(List<ContactInfo> contacts) {
        ViewGroup listLayout = (ViewGroup) findViewById(R.id.order_contact_list_layout);
        if (contacts != null && !contacts.isEmpty()) {
            for (int i = 0, size = contacts.size(); i < size; i++) {
                listLayout.addView(createContactView(contacts.get(i)));
            }
        } else {
            listLayout.setVisibility(View.GONE);
        }
    }

    private View createContactView(ContactInfo contact) {
        OrderContactView contactView = new OrderContactView(this);
        contactView.setContactInfo(contact.name, contact.phone, contact.address);
        contactView.setLocation(contact.latitude, contact.longitude);
        contactView.setListener(new ContactCallback(this));
        return contactView;
    }

    private void bindOrderInfo(DetailModel bill) {
        TextView billNumTv = (TextView) findViewById(R.id.order_number_tv);
        // Each label is hidden when its text is null or empty, otherwise shown as given.
        if (TextUtils.isEmpty(bill.orderNumber)) {
            billNumTv.setVisibility(View.GONE);
        } else {
            billNumTv.setText(bill.orderNumber);
        }
        TextView dispatchTagTv = (TextView) findViewById(R.id.order_dispatch_type_tv);
        if (TextUtils.isEmpty(bill.dispatchType)) {
            dispatchTagTv.setVisibility(View.GONE);
        } else {
            dispatchTagTv.setText(bill.dispatchType);
        }
    }

    /**
     * One label/value row; createItemView checks the title to choose the styled total row.
     */
    public static class DetailItem {
        public String title;
        public String value;

        public DetailItem(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }

    /**
     * Filled by the presenter; a null or empty list hides its container, and a null or empty
     * orderId makes the bill button inert.
     */
    public static class DetailModel {
        public String orderNumber;
        public String dispatchType;
        public List<ContactInfo> contacts;
        public List<DetailItem> detailItems;
        public List<DetailItem> paymentItems;
        public String orderId;
    }

    /**
     * Latitude and longitude are 0 when the presenter found no location for the address.
     */
    public static class ContactInfo {
        public String name;
        public String phone;
        public String address;
        public double latitude;
        public double longitude;
    }
}
