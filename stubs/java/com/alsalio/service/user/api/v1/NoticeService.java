// Stands in for the backend client jar: service interface.
package com.alsalio.service.user.api.v1;

import com.alsalio.service.base.RpcResponse;

public interface NoticeService {
    RpcResponse queryNotices(int userType, int expired, int timestamp);

    RpcResponse getAllNotices();

    RpcResponse removeNotice(int noticeId);
}
