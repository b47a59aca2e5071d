package com.alsalio.normandie.network.okhttp.param;

/**
 * A request object sent to a JSON gateway: its public fields are the call's parameters. Its
 * service and method come from {@link com.alsalio.normandie.network.okhttp.api.HttpService} when
 * the class carries it, else the method is the class's simple name starting lower-case.
 */
public interface HttpRequestParam {
}
