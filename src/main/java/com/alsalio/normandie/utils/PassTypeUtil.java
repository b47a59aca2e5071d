package com.alsalio.normandie.utils;

/**
 * Display names of the driver's city pass, indexed by the pass type stored on the driver.
 */
public class PassTypeUtil {

    public static final String[] PASS_TYPES = {"无", "临时通行证", "长期通行证"};
}
