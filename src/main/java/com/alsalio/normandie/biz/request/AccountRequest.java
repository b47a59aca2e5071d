/*
 * Runs one account operation against a remote AccountService, chosen by the integer passed to the
 * constructor. Callers set the fields that operation reads through the setters, plus a
 * LoginResultHandler. When onGetServiceSuccess then receives an AccountService, it dispatches on
 * the operation code to one private execute method. That method makes a single service call and
 * reports to the handler: onSuccess with an Account, a String or nothing when the status is 200,
 * otherwise the whole response goes to the inherited onFailed(RpcResponse). Renaming and token
 * refresh also write their result into the locally stored user records before success is reported.
 */
package com.alsalio.normandie.biz.request;

import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.callback.LoginResultHandler;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.FreightEntity;
import com.alsalio.normandie.database.UserEntity;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.Account;
import com.alsalio.service.user.api.entities.Address;
import com.alsalio.service.user.api.entities.ClientInfo;
import com.alsalio.service.user.api.entities.TokenState;
import com.alsalio.service.user.api.entities.UploadFile;
import com.alsalio.service.user.api.v1.AccountService;

import org.json.JSONException;

public class AccountRequest extends BaseHessianRequest{

    /**
     * Receives every outcome and is dereferenced with no null check on success and failure paths
     * alike, so it must be set before the request runs.
     */
    private LoginResultHandler callback;

    /**
     * Read by password login, fast login and fast register (codes 0, 1 and 2).
     */
    private String mobile;

    /**
     * Read by fast login, fast register and password update (codes 1, 2 and 6).
     */
    private String verifyCode;

    /**
     * Read by password login, set password and password update (codes 0, 3 and 6); several setters
     * write it, so the last call wins.
     */
    private String password;

    /**
     * Sent by rename (code 7) and, after the server accepts it, copied into the local driver or
     * freight record.
     */
    private String nickname;

    /**
     * Device details sent with the login and registration calls (codes 0, 1 and 2).
     */
    private ClientInfo clientInfo;

    private Address address;

    private UploadFile iconFile;

    /**
     * Selects the service call: 0 password login, 1 fast login, 2 fast register, 3 set password, 4
     * fetch access token, 5 logout, 6 update password, 7 rename, 8 set address, 9 upload icon, 10
     * check token state.
     */
    private int operation = 0;

    /**
     * The code is fixed at construction, and no setter checks it, so a caller can fill fields that
     * the chosen operation never reads.
     */
    public AccountRequest(Class clazz, String methodName, int operation) {
        super(clazz, methodName);
        this.operation = operation;
    }

    public void setCallback(LoginResultHandler callback) {
        this.callback = callback;
    }

    /**
     * Fills the same three fields as setFastLoginArgs; only code 2 sends them to the register
     * call.
     */
    public void setRegisterArgs(String mobile, String verifyCode, ClientInfo clientInfo){
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.clientInfo = clientInfo;
    }

    public void setFastLoginArgs(String mobile, String verifyCode, ClientInfo clientInfo){
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.clientInfo = clientInfo;
    }

    /**
     * For code 0; verifyCode is left as it was.
     */
    public void setPasswordLoginArgs(String mobile, String password, ClientInfo clientInfo){
        this.mobile = mobile;
        this.password = password;
        this.clientInfo = clientInfo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * For code 6, which sends both values to updatePassword.
     */
    public void setPasswordChangeArgs(String verifyCode, String password){
        this.verifyCode = verifyCode;
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setIconFile(UploadFile iconFile) {
        this.iconFile = iconFile;
    }

    @Override
    public void onFailed(String message) {
        // Forwards the base-class failure message to the handler unchanged.
        callback.onFailed(message);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        // A service of any other type is reported as a data parsing error, and no call is made.
        if (service instanceof AccountService) {
            AccountService accountService = (AccountService) service;
            // operation codes as passed to the constructor
            switch (operation){
                case 0:
                    executeLogin(accountService);
                    break;
                case 1:
                    executeFastLogin(accountService);
                    break;
                case 2:
                    executeFastRegister(accountService);
                    break;
                case 3:
                    executeSetPassword(accountService);
                    break;
                case 4:
                    executeFetchAccessToken(accountService);
                    break;
                case 5:
                    executeLogout(accountService);
                    break;
                case 6:
                    executeUpdatePassword(accountService);
                    break;
                case 7:
                    executeRename(accountService);
                    break;
                case 8:
                    executeSetAddress(accountService);
                    break;
                case 9:
                    executeUploadIcon(accountService);
                    break;
                case 10:
                    executeCheckTokenState(accountService);
                    break;
                default:
                    // A request built with a code outside 0 to 10, for example 11, gets this
                    // message instead of a service call.
                    callback.onFailed("方法类型错误！");
                    break;
            }

        }else{
            callback.onFailed("服务端数据解析异常");
        }
    }

    private void executeUploadIcon(AccountService accountService){
        RpcResponse response = accountService.uploadIcon(iconFile);
        if (response.getStatus() == 200){
            // Success carries the response body cast to String, so a body of another type would
            // throw ClassCastException here.
            callback.onSuccess((String)response.getBody());
        }else {
            // Non-200 statuses go to the inherited overload that takes the whole response, not to
            // the String version above.
            onFailed(response);
        }
    }

    private void executeSetAddress(AccountService accountService){
        RpcResponse response = accountService.setAddress(address);
        if (response.getStatus() == 200){
            callback.onSuccess();
        }else {
            onFailed(response);
        }
    }

    private void executeRename(AccountService accountService){
        RpcResponse response = accountService.rename(nickname);
        if (response.getStatus() == 200){
            // After the server accepts the name, the local record for the current role is updated.
            // A missing record is replaced by a new entity that holds only the new name, and that
            // entity is saved.
            if(AppContext.getInstance().getUserManager().isDriver()){
                DriverEntity driverEntity = AppContext.getInstance().getUserManager().getCurrentDriver();
                if(driverEntity == null)
                    driverEntity = new DriverEntity();
                driverEntity.setDriverName(nickname);
                AppContext.getInstance().getUserManager().saveDriver(driverEntity);
            }else {
                FreightEntity freightEntity = AppContext.getInstance().getUserManager().getCurrentFreight();
                if(freightEntity == null)
                    freightEntity = new FreightEntity();
                freightEntity.setUserName(nickname);
                AppContext.getInstance().getUserManager().saveFreight(freightEntity);
            }
            // The handler is called only after the local save, so a handler reading the stored
            // entity already sees the new name.
            callback.onSuccess();
        }else{
            onFailed(response);
        }
    }

    private void executeUpdatePassword(AccountService accountService){
        RpcResponse response = accountService.updatePassword(verifyCode, password);
        if (response.getStatus() == 200){
            callback.onSuccess();
        }else{
            onFailed(response);
        }
    }

    private void executeLogout(AccountService accountService){
        RpcResponse response = accountService.userLogout();
        if (response.getStatus() == 200){
            callback.onSuccess();
        }else{
            onFailed(response);
        }
    }

    private void executeFetchAccessToken(AccountService accountService){
        RpcResponse response = accountService.fetchAccessToken();
        if (response.getStatus() == 200){
            // The body is expected to be a TokenState; a 200 with an empty body is treated as a
            // server data error, not as success.
            TokenState tokenState = (TokenState) response.getBody();
            if (tokenState != null){
                // The token, deadline and ttl overwrite the current user's values and are saved
                // before success is reported.
                UserEntity userEntity = AppContext.getInstance().getUserManager().getCurrentUser();
                userEntity.setToken(tokenState.token);
                userEntity.setDeadLine((int)tokenState.deadline);
                userEntity.setTtl(tokenState.ttl);

                AppContext.getInstance().getUserManager().saveUser(userEntity);

                callback.onSuccess();
            }
            else {
                callback.onFailed("服务端数据错误");
            }
        }else{
            onFailed(response);
        }
    }

    private void executeSetPassword(AccountService accountService){
        RpcResponse response = accountService.setPassword(password);
        if (response.getStatus() == 200){
            callback.onSuccess();
        }else{
            onFailed(response);
        }
    }

    private void executeFastRegister(AccountService accountService){
        // Fast register and fast login send the same arguments and differ only in the service
        // method. Each succeeds only with a non-null Account in the body.
        RpcResponse response = accountService.userFastRegister(mobile, UserSession.getClientType(),
                verifyCode, clientInfo);
        if (response.getStatus() == 200){
            Account account = (Account) response.getBody();
            if (account != null){
                callback.onSuccess(account);
            }else{
                callback.onFailed("服务端数据错误");
            }
        }else{
            onFailed(response);
        }
    }

    private void executeFastLogin(AccountService accountService){
        RpcResponse response = accountService.userFastLogin(mobile, UserSession.getClientType(),
                verifyCode, clientInfo);
        if (response.getStatus() == 200){
            Account account = (Account) response.getBody();
            if (account != null){
                callback.onSuccess(account);
            }else{
                callback.onFailed("服务端数据错误");
            }
        }else{
            onFailed(response);
        }
    }

    private void executeLogin(AccountService accountService){
        // Password login; a 200 response without an Account body still counts as failure.
        RpcResponse response = accountService.userLogin(mobile, UserSession.getClientType(), password, clientInfo);
        if (response.getStatus() == 200){
            Account account = (Account) response.getBody();
            if (account != null){
                callback.onSuccess(account);
            }else{
                callback.onFailed("服务端数据错误");
            }
        }else{
            onFailed(response);
        }
    }

    private void executeCheckTokenState(AccountService accountService)
    {
        RpcResponse response = accountService.checkTokenState();
        // Only the presence of a TokenState is checked here. Unlike fetch access token, its
        // contents are neither stored nor passed on.
        if (response.getStatus() == 200) {
            TokenState tokenState = (TokenState) response.getBody();
            if (tokenState != null) {
                callback.onSuccess();
            }else {
                callback.onFailed("服务端数据错误");
            }
        }else {
            onFailed(response);
        }
    }
}
