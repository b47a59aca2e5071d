/*
 * Notice service: it fetches notices from the server, removes them there, and merges fetched
 * notices into the local NoticeStore. Every server call builds a NoticeRequest for NoticeService
 * at the notice URL with a mode number (0 for a filtered fetch, 1 for fetching all, 2 for
 * removal), attaches the callback and submits it to HessianManager. saveNotices stores a fetched
 * list and returns those it had not seen before.
 */
package com.alsalio.normandie.biz.message;

import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.message.remote.callback.NoticeCallback;
import com.alsalio.normandie.biz.message.remote.request.NoticeRequest;
import com.alsalio.normandie.biz.message.store.NoticeStore;
import com.alsalio.normandie.database.NoticeEntity;
import com.alsalio.normandie.network.hessian.HessianManager;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.service.user.api.v1.NoticeService;

import java.util.ArrayList;
import java.util.List;

public class NoticeBiz extends BizService {

    private NoticeStore store = new NoticeStore();

    public NoticeStore getStore() {
        return store;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    public void fetchNotices(int userType, int timestamp, boolean expired, NoticeCallback callback) {
        NoticeRequest request = new NoticeRequest(NoticeService.class, HttpClientManager.getInstance().getNoticeUrl(), 0);
        request.setCallback(callback);
        // The expired flag becomes -1 when true and 1 when false, sent between the user type and
        // the timestamp.
        request.setQuery(userType, expired ? -1 : 1, timestamp);
        HessianManager.getInstance().submitRequest(request);
    }

    public List<NoticeEntity> saveNotices(List<NoticeEntity> notices) {
        List<NoticeEntity> newNotices = new ArrayList<NoticeEntity>();
        for (NoticeEntity entity : notices) {
            // The lookup must run before saveOrUpdate, or every notice would already look known.
            // When two entries share a noticeId, only the first counts as new, because it is
            // stored before the second is checked.
            NoticeEntity local = store.findByNoticeId(entity.getNoticeId());
            if (local == null) {
                newNotices.add(entity);
            }
            // Known and new notices alike are saved, so server changes overwrite local copies.
            long dbId = store.saveOrUpdate(entity);
            // The database row id is written back, so the returned new notices, being the same
            // objects, carry their ids too.
            entity.setId(dbId);
        }
        return newNotices;
    }

    public void removeNotice(int noticeId, NoticeCallback callback){
        NoticeRequest request = new NoticeRequest(NoticeService.class, HttpClientManager.getInstance().getNoticeUrl(), 2);
        request.setCallback(callback);
        // Only removal sets a notice id; the fetch calls set a query or nothing at all.
        request.setNoticeId(noticeId);
        HessianManager.getInstance().submitRequest(request);
    }

    public void fetchAllNotices(NoticeCallback callback){
        NoticeRequest request = new NoticeRequest(NoticeService.class, HttpClientManager.getInstance().getNoticeUrl(), 1);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }
}
