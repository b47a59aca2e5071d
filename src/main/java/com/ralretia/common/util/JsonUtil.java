package com.ralretia.common.util;

/**
 * JsonArrayParser under its other name.
 */
public class JsonUtil extends JsonArrayParser {
}
