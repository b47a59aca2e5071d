package com.ralretia.common.bridge.listener;

import com.ralretia.common.bridge.callback.CommonResponseCallback;
import com.ralretia.common.bridge.callback.ResponseCallback;
import com.ralretia.common.bridge.callback.ResultCallback;
import com.ralretia.common.bridge.callback.TaskCallback;

/**
 * A listener that the request classes accept under each of their callback names.
 */
public interface BridgeCallback<E> extends ResultCallback<E>, ResponseCallback<E>, TaskCallback<E>,
        CommonResponseCallback<E> {
}
