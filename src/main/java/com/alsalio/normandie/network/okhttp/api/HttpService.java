package com.alsalio.normandie.network.okhttp.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the gateway service and method a request object is sent to, and the reply's type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpService {

	String service();

	String method();

	Class<?> responseClass();
}
