// Stand-in for the AMap bus route result: no caller asks for a bus route, so it carries nothing.
package com.amap.api.services.route;

public class BusRouteResult {
}
