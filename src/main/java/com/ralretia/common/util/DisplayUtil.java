package com.ralretia.common.util;

/**
 * DensityUtil under its other name.
 */
public class DisplayUtil extends DensityUtil {
}
