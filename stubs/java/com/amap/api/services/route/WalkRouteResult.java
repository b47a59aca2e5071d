// Stand-in for the AMap walking route result: no caller asks for a walking route, so it carries nothing.
package com.amap.api.services.route;

public class WalkRouteResult {
}
