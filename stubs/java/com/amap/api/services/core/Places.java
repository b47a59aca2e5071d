// Stand-in helper for the AMap/Baidu SDKs: the small place list their searches answer from, and the device position setting.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class Places {

    /** One known place: name, full address, city, district, road, AMap city code, Baidu city code, position. */
    public static final class Place {
        public final String name, address, city, district, road, cityCode, bdCityCode;
        public final double lat, lng;

        Place(String name, String address, String city, String district, String road, String cityCode, String bdCityCode,
              double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.road = road;
            this.cityCode = cityCode;
            this.bdCityCode = bdCityCode;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A point farther than this from every place has no known address. */
    static final double NEAR_METRES = 100000;

    public static final List<Place> ALL = new ArrayList<>();

    static {
        add("杭州东站", "浙江省杭州市上城区天城路1号", "杭州市", "上城区", "天城路", "0571", "179", 30.2906, 120.2127);
        add("武林广场", "浙江省杭州市拱墅区体育场路", "杭州市", "拱墅区", "体育场路", "0571", "179", 30.2710, 120.1640);
        add("西湖文化广场", "浙江省杭州市拱墅区中山北路", "杭州市", "拱墅区", "中山北路", "0571", "179", 30.2770, 120.1650);
        add("杭州萧山国际机场", "浙江省杭州市萧山区空港大道", "杭州市", "萧山区", "空港大道", "0571", "179", 30.2350, 120.4320);
        add("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "闵行区", "申贵路", "021", "289", 31.1945, 121.3205);
        add("人民广场", "上海市黄浦区人民大道", "上海市", "黄浦区", "人民大道", "021", "289", 31.2317, 121.4753);
        add("外高桥保税区", "上海市浦东新区洲海路", "上海市", "浦东新区", "洲海路", "021", "289", 31.3430, 121.5890);
        add("上海浦东国际机场", "上海市浦东新区迎宾大道", "上海市", "浦东新区", "迎宾大道", "021", "289", 31.1443, 121.8083);
        add("北京南站", "北京市丰台区永外大街车站路12号", "北京市", "丰台区", "永外大街", "010", "131", 39.8652, 116.3786);
        add("天安门", "北京市东城区东长安街", "北京市", "东城区", "东长安街", "010", "131", 39.9087, 116.3975);
        add("北京首都国际机场", "北京市顺义区机场路", "北京市", "顺义区", "机场路", "010", "131", 40.0799, 116.6031);
        add("广州南站", "广东省广州市番禺区石兴大道", "广州市", "番禺区", "石兴大道", "020", "257", 22.9889, 113.2693);
        add("广州塔", "广东省广州市海珠区阅江西路222号", "广州市", "海珠区", "阅江西路", "020", "257", 23.1066, 113.3245);
        add("深圳北站", "广东省深圳市龙华区致远中路", "深圳市", "龙华区", "致远中路", "0755", "340", 22.6095, 114.0293);
        add("深圳湾公园", "广东省深圳市南山区滨海大道", "深圳市", "南山区", "滨海大道", "0755", "340", 22.5170, 113.9500);
        add("武汉站", "湖北省武汉市洪山区白云路", "武汉市", "洪山区", "白云路", "027", "218", 30.6067, 114.4244);
        add("汉口站", "湖北省武汉市江汉区发展大道", "武汉市", "江汉区", "发展大道", "027", "218", 30.6181, 114.2545);
        add("黄鹤楼", "湖北省武汉市武昌区民主路", "武汉市", "武昌区", "民主路", "027", "218", 30.5442, 114.3024);
    }

    private static void add(String name, String address, String city, String district, String road, String cityCode,
                            String bdCityCode, double lat, double lng) {
        ALL.add(new Place(name, address, city, district, road, cityCode, bdCityCode, lat, lng));
    }

    private Places() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The place nearest the point, or null when none lies within 100 km. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = NEAR_METRES;
        for (Place p : ALL) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Places within the radius, nearest first. */
    public static List<Place> within(double lat, double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : ALL) {
            if (distance(lat, lng, p.lat, p.lng) <= radius) {
                found.add(p);
            }
        }
        found.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return found;
    }

    /**
     * The device position from the system property device.location ("lat,lng"), or null when it is
     * unset or unreadable.
     */
    public static double[] devicePosition() {
        String value = System.getProperty("device.location");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
        } catch (RuntimeException e) {
            return null;
        }
    }
}
