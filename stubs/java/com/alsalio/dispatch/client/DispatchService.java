// Stands in for the backend client jar: service interface.
package com.alsalio.dispatch.client;

public interface DispatchService {
    Result<VoteResult> rushOrder(String orderId, String driverId);

    void regPushWithVersion(String clientId, String clientVersion, String platform, String appVersion);
}
