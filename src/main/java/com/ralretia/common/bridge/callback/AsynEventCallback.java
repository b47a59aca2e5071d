/*
 * UmbraListener under another name; the main BridgeCallback extends it.
 */
package com.ralretia.common.bridge.callback;

import com.ralretia.common.bridge.listener.UmbraListener;

public interface AsynEventCallback<E> extends UmbraListener<E> {
}
