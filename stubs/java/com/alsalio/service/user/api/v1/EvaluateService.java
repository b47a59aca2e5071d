// Stands in for the backend client jar: service interface.
package com.alsalio.service.user.api.v1;

import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.EvaluateInfo;
import com.alsalio.sf.lang.data.PageResult;

public interface EvaluateService {
    RpcResponse<PageResult<EvaluateInfo>> getEvaluateList(int pageSize, int pageNo);

    RpcResponse<EvaluateInfo> getEvaluateStatus(String orderId);

    RpcResponse submitEvaluate(String orderId, double score, String content, String reason);
}
