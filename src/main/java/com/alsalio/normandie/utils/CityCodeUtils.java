package com.alsalio.normandie.utils;

/**
 * Brings a city code reported by the map SDK into the form the app stores (trimmed, no blanks).
 */
public class CityCodeUtils {

    public static String normalize(String cityCode) {
        if (cityCode == null) {
            return null;
        }
        return cityCode.replace(" ", "").trim();
    }
}
