/*
 * Fetches or removes notices through a Hessian NoticeService and hands the result to a
 * NoticeCallback as NoticeEntity objects. The caller passes the mode to the constructor, sets the
 * query fields or the notice id that the mode uses, and sets the callback before the request runs.
 * onGetServiceSuccess then makes one service call chosen by mode, checks the response, turns a
 * List body into entities and passes them to the callback. Failures go to the callback through
 * onFailed.
 */
package com.alsalio.normandie.biz.message.remote.request;

import com.alsalio.normandie.biz.message.remote.callback.NoticeCallback;
import com.alsalio.normandie.database.NoticeEntity;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.Notice;
import com.alsalio.service.user.api.v1.NoticeService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告请求. Modes: 0 query by user type, expiry and time, 1 all notices, 2 remove one.
 */
public class NoticeRequest extends BaseHessianRequest {

    /**
     * Fixed at construction: 0 runs the query with userType, expired and timestamp, 1 loads all
     * notices, and any other value removes noticeId.
     */
    private final int mode;
    private int userType;
    private int expired;
    private int timestamp;
    private int noticeId;
    private NoticeCallback callback;

    public NoticeRequest(Class clazz, String url, int mode) {
        super(clazz, url);
        this.mode = mode;
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        // Anything other than a NoticeService fails here, before any service call is made.
        if (!(service instanceof NoticeService)) {
            onFailed(103);
            return;
        }
        NoticeService notices = (NoticeService) service;
        RpcResponse response;
        if (mode == 0) {
            response = notices.queryNotices(userType, expired, timestamp);
        } else if (mode == 1) {
            response = notices.getAllNotices();
        } else {
            response = notices.removeNotice(noticeId);
        }
        // A null response or any status other than 200 takes the failure path, and the callback
        // does not get a list.
        if (response == null || response.getStatus() != 200) {
            onFailed(response);
            return;
        }
        List<NoticeEntity> entities = new ArrayList<NoticeEntity>();
        // A body that is not a List leaves the list empty, so the callback still gets a non-null
        // list.
        if (response.getBody() instanceof List) {
            for (Object item : (List<?>) response.getBody()) {
                Notice notice = (Notice) item;
                NoticeEntity entity = new NoticeEntity();
                entity.setNoticeId(notice.getNoticeId());
                entity.setTitle(notice.getTitle());
                entity.setContent(notice.getContent());
                entity.setCreated((int) notice.getCreated());
                entities.add(entity);
            }
        }
        // callback must already be set, because nothing here checks it for null.
        callback.onNoticesLoaded(entities);
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }

    public void setQuery(int userType, int expired, int timestamp) {
        this.userType = userType;
        this.expired = expired;
        this.timestamp = timestamp;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setCallback(NoticeCallback callback) {
        this.callback = callback;
    }
}
