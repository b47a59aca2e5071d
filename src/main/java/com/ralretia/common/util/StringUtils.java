package com.ralretia.common.util;

/**
 * The same checks as StringUtil under its other name.
 */
public class StringUtils extends StringUtil {
}
