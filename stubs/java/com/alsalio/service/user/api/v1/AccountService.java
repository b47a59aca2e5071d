// Stands in for the backend client jar: service interface.
package com.alsalio.service.user.api.v1;

import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.Address;
import com.alsalio.service.user.api.entities.ClientInfo;
import com.alsalio.service.user.api.entities.UploadFile;

/**
 * Declares eleven calls, each returning a raw generic RpcResponse, so callers must cast getBody.
 */
public interface AccountService {
    RpcResponse userLogin(String mobile, int clientType, String password, ClientInfo clientInfo);

    RpcResponse userFastLogin(String mobile, int clientType, String authCode, ClientInfo clientInfo);

    RpcResponse userFastRegister(String mobile, int clientType, String authCode, ClientInfo clientInfo);

    RpcResponse setPassword(String password);

    RpcResponse fetchAccessToken();

    RpcResponse userLogout();

    RpcResponse updatePassword(String authCode, String password);

    RpcResponse rename(String nickname);

    RpcResponse setAddress(Address address);

    RpcResponse uploadIcon(UploadFile file);

    RpcResponse checkTokenState();
}
