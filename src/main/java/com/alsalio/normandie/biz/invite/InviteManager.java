/*
 * Sends the current user's three invite requests to the "gate" URL from HttpClientManager: the
 * invite link, the invite totals and a page of invited users. Each method builds a task with the
 * session's user type and token, registers one listener for both completion and exceptions, and
 * starts the task. An exception thrown while building or starting the task is passed to the
 * listener's onException instead of propagating. The manager holds no state besides its lazily
 * created instance.
 */
package com.alsalio.normandie.biz.invite;

import android.content.Context;

import com.alsalio.android.http.user.GetInvitedListShare;
import com.alsalio.android.http.user.GetInvitedTotalShare;
import com.alsalio.android.http.user.GetInvitedUrl;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.listener.RequestListener;

public class InviteManager {

    private static InviteManager instance;

    private InviteManager() {
        super();
    }

    public static InviteManager getInstance() {
        if (instance == null) {
            instance = new InviteManager();
        }
        return instance;
    }

    public void fetchInviteUrl(Context context, RequestListener callback) {
        try {

            //请求参数
            GetInvitedUrl.QueryParameter para = new GetInvitedUrl.QueryParameter();
            para.userType = UserSession.getUserType();
            // Only the invite link request carries the city code. It also gets a 10 second
            // timeout, where the other two requests use 5 seconds.
            para.cityCode = AppContext.getInstance().getCityManager().getCityCode();

            GetInvitedUrl task = new GetInvitedUrl(HttpClientManager.getInstance().getUrl("gate"));
            task.setTimeout(10 * 1000);
            task.setBody(para);
            task.setContext(context);
            task.setToken(UserSession.getToken());
            task.setOnCompletedListener(callback);
            task.setOnExceptionListener(callback);
            task.request();
        } catch (Exception e) {
            e.printStackTrace();
            // The same listener receives errors both from the task and from here, so it must
            // handle onException on either path.
            callback.onException(e);
        }
    }

    public void fetchInviteTotal(Context context, RequestListener callback) {
        try {

            //请求参数
            GetInvitedTotalShare.QueryParameter para = new GetInvitedTotalShare.QueryParameter();
            para.userType = UserSession.getUserType();

            GetInvitedTotalShare task = new GetInvitedTotalShare(HttpClientManager.getInstance().getUrl("gate"));
            task.setTimeout(5 * 1000);
            task.setContext(context);
            task.setBody(para);
            task.setToken(UserSession.getToken());
            task.setOnCompletedListener(callback);
            task.setOnExceptionListener(callback);
            task.request();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }


    /**
     * Pages the invited-user list 20 entries at a time. skip is the number of entries to pass
     * over, so a skip of 40 asks for the third page; both values are sent as strings.
     */
    public void fetchInviteList(Context context, int skip, RequestListener callback) {
        try {
            GetInvitedListShare invite = new GetInvitedListShare(HttpClientManager.getInstance().getUrl("gate"));
            GetInvitedListShare.QueryParameter para = new GetInvitedListShare.QueryParameter();

            para.limit = "20";
            para.skip = skip + "";
            para.userType = UserSession.getUserType();

            invite.setBody(para);
            invite.setTimeout(5 * 1000);
            invite.setContext(context);
            invite.setToken(UserSession.getToken());
            invite.setOnCompletedListener(callback);
            invite.setOnExceptionListener(callback);
            invite.request();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

}
