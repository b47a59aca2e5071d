package com.alsalio.android.user;

import com.jiananda.driver.R;

/**
 * The resource ids that the shared widgets and helpers name, pointing at the app's R.
 */
public final class AppResourceIds {

    public static final class AnimRes {
        public static final int text_anim_in = R.anim.text_anim_in;
        public static final int text_anim_out = R.anim.text_anim_out;
    }

    public static final class ColorRes {
        public static final int grid_line = R.color.grid_line;
        public static final int ui_gray = R.color.ui_gray;
        public static final int ui_gray_light = R.color.ui_gray_light;
        public static final int ui_green = R.color.ui_green;
        public static final int ui_green_light = R.color.ui_green_light;
        public static final int ui_orange = R.color.ui_orange;
        public static final int ui_orange_light = R.color.ui_orange_light;
        public static final int ui_red_light = R.color.ui_red_light;
        public static final int ui_tomato = R.color.ui_tomato;
    }

    public static final class DrawableRes {
        public static final int first = R.drawable.first;
        public static final int head2 = R.drawable.head2;
        public static final int main_arrow1 = R.drawable.main_arrow1;
        public static final int main_arrow2 = R.drawable.main_arrow2;
        public static final int main_arrow3 = R.drawable.main_arrow3;
        public static final int order_log_gray = R.drawable.order_log_gray;
        public static final int order_log_green = R.drawable.order_log_green;
        public static final int order_log_orange = R.drawable.order_log_orange;
        public static final int order_log_red = R.drawable.order_log_red;
        public static final int second = R.drawable.second;
    }

    public static final class IdRes {
        public static final int arrow_iv1 = R.id.arrow_iv1;
        public static final int arrow_iv2 = R.id.arrow_iv2;
        public static final int arrow_iv3 = R.id.arrow_iv3;
        public static final int head_iv = R.id.head_iv;
        public static final int income_tv = R.id.income_tv;
        public static final int kuai_point_range_tv = R.id.kuai_point_range_tv;
        public static final int kuai_point_view = R.id.kuai_point_view;
        public static final int middle_station_layout = R.id.middle_station_layout;
        public static final int middle_station_tv = R.id.middle_station_tv;
        public static final int name_tv = R.id.name_tv;
        public static final int newest_notice_tv = R.id.newest_notice_tv;
        public static final int rank1 = R.id.rank1;
        public static final int rank2 = R.id.rank2;
        public static final int rank3 = R.id.rank3;
        public static final int rank_iv = R.id.rank_iv;
        public static final int slide_text = R.id.slide_text;
        public static final int today_amount_view = R.id.today_amount_view;
        public static final int today_income_tv = R.id.today_income_tv;
        public static final int today_order_num_tv = R.id.today_order_num_tv;
        public static final int total_kuai_point_tv = R.id.total_kuai_point_tv;
        public static final int welcome_scroll_rl = R.id.welcome_scroll_rl;
        public static final int widget_address_info_add_iv = R.id.widget_address_info_add_iv;
        public static final int widget_address_info_delete_iv = R.id.widget_address_info_delete_iv;
        public static final int widget_address_info_end_tv = R.id.widget_address_info_end_tv;
        public static final int widget_address_info_location_iv = R.id.widget_address_info_location_iv;
        public static final int widget_address_info_start_tv = R.id.widget_address_info_start_tv;
    }

    public static final class LayoutRes {
        public static final int item_add_middle_station_layout = R.layout.item_add_middle_station_layout;
        public static final int welcome_layout = R.layout.welcome_layout;
        public static final int widget_address_info = R.layout.widget_address_info;
        public static final int widget_driver_rank = R.layout.widget_driver_rank;
    }

    public static final class StringRes {
        public static final int is_freeze = R.string.is_freeze;
        public static final int notice_url = R.string.notice_url;
        public static final int slide_to_online = R.string.slide_to_online;
    }

    public static final class Styleable {
        public static final int[] FancyCoverFlow = R.styleable.FancyCoverFlow;
        public static final int FancyCoverFlow_actionDistance = R.styleable.FancyCoverFlow_actionDistance;
        public static final int FancyCoverFlow_maxRotation = R.styleable.FancyCoverFlow_maxRotation;
        public static final int FancyCoverFlow_scaleDownGravity = R.styleable.FancyCoverFlow_scaleDownGravity;
        public static final int FancyCoverFlow_unselectedAlpha = R.styleable.FancyCoverFlow_unselectedAlpha;
        public static final int FancyCoverFlow_unselectedSaturation = R.styleable.FancyCoverFlow_unselectedSaturation;
        public static final int FancyCoverFlow_unselectedScale = R.styleable.FancyCoverFlow_unselectedScale;
    }

    public static final class id {
        public static final int activity_intercity_confirmation = R.id.activity_intercity_confirmation;
        public static final int activity_intercity_electron = R.id.activity_intercity_electron;
        public static final int activity_intercity_goto_next = R.id.activity_intercity_goto_next;
        public static final int add_price_btn = R.id.add_price_btn;
        public static final int map_arrow = R.id.map_arrow;
        public static final int order_bill_attachments = R.id.order_bill_attachments;
        public static final int receipt_btn = R.id.receipt_btn;
        public static final int widget_bill_detail_addprice_layout = R.id.widget_bill_detail_addprice_layout;
        public static final int widget_bill_detail_addprice_layout_right = R.id.widget_bill_detail_addprice_layout_right;
        public static final int widget_bill_detail_bill_layout = R.id.widget_bill_detail_bill_layout;
        public static final int widget_bill_detail_bill_sign_layout = R.id.widget_bill_detail_bill_sign_layout;
        public static final int widget_bill_detail_createtime_value = R.id.widget_bill_detail_createtime_value;
        public static final int widget_bill_detail_goodsMode = R.id.widget_bill_detail_goodsMode;
        public static final int widget_bill_detail_goodsMode_layout = R.id.widget_bill_detail_goodsMode_layout;
        public static final int widget_bill_detail_goodtype_key = R.id.widget_bill_detail_goodtype_key;
        public static final int widget_bill_detail_goodtype_value = R.id.widget_bill_detail_goodtype_value;
        public static final int widget_bill_detail_receipt_value = R.id.widget_bill_detail_receipt_value;
        public static final int widget_bill_detail_receivetime_value = R.id.widget_bill_detail_receivetime_value;
        public static final int widget_bill_detail_speciel_value = R.id.widget_bill_detail_speciel_value;
        public static final int widget_bill_detail_transporttype_value = R.id.widget_bill_detail_transporttype_value;
        public static final int widget_bill_detail_volume_key = R.id.widget_bill_detail_volume_key;
        public static final int widget_bill_detail_volume_value = R.id.widget_bill_detail_volume_value;
        public static final int widget_bill_detail_waybillnum_layout = R.id.widget_bill_detail_waybillnum_layout;
        public static final int widget_bill_detail_waybillnum_value = R.id.widget_bill_detail_waybillnum_value;
        public static final int widget_contact_item_contact_address_name_tv = R.id.widget_contact_item_contact_address_name_tv;
        public static final int widget_contact_item_contact_address_tv = R.id.widget_contact_item_contact_address_tv;
        public static final int widget_contact_item_contact_company_tv = R.id.widget_contact_item_contact_company_tv;
        public static final int widget_contact_item_contact_phone_tv = R.id.widget_contact_item_contact_phone_tv;
        public static final int widget_contact_item_contact_right_tv = R.id.widget_contact_item_contact_right_tv;
        public static final int widget_contact_item_contact_tv = R.id.widget_contact_item_contact_tv;
        public static final int widget_contact_item_map_layout = R.id.widget_contact_item_map_layout;
        public static final int widget_contact_item_phone_layout = R.id.widget_contact_item_phone_layout;
        public static final int widget_item_bill_key = R.id.widget_item_bill_key;
        public static final int widget_item_bill_value = R.id.widget_item_bill_value;
    }

    public static final class layout {
        public static final int widget_bill_detail = R.layout.widget_bill_detail;
        public static final int widget_contact_item = R.layout.widget_contact_item;
        public static final int widget_contact_item_driver = R.layout.widget_contact_item_driver;
        public static final int widget_intercity_orderdetail_bottom = R.layout.widget_intercity_orderdetail_bottom;
        public static final int widget_item_bill = R.layout.widget_item_bill;
    }
}
