// Stand-in for the AMap forward-geocode result: no caller asks for a forward geocode, so it carries nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
