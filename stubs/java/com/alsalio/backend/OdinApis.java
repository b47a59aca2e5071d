// Stands in for the backend's odin services that the app calls without naming an interface.
package com.alsalio.backend;

import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.evaluate.dto.request.EvaluatePublishRequestDTO;
import com.alsalio.odin.bridge.lbs.dto.request.UploadPositionRequestDTO;

public class OdinApis {
    /** The odin evaluate calls, which name no interface on the app's side. */
    public interface EvaluateApi {
        RpcResponse publish(EvaluatePublishRequestDTO dto);

        RpcResponse getByOrderId(String orderId);
    }

    /** The odin position upload, which names no interface on the app's side. */
    public interface LbsApi {
        RpcResponse uploadPosition(UploadPositionRequestDTO dto);
    }

    /** The odin order lookup on "/shipper", which names no interface on the app's side. */
    public interface ShipperApi {
        RpcResponse get(String orderId);
    }
}
