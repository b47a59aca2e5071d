package com.alsalio.normandie.biz.message.store;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.NoticeEntity;
import com.alsalio.normandie.database.NoticeEntityDao;

import java.util.List;

/**
 * Stores the notices in the local database.
 */
public class NoticeStore {

    /**
     * Returns the stored notice with this server notice id, or null when none matches.
     */
    public synchronized NoticeEntity findByNoticeId(int noticeId) {
        List<NoticeEntity> list = AppComponents.getInstance().getDaoSession().getNoticeEntityDao()
                .queryBuilder()
                .where(NoticeEntityDao.Properties.NoticeId.eq(noticeId))
                .list();
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * The stored notice created last, or null when none is stored.
     */
    public synchronized NoticeEntity getLatestNotice() {
        List<NoticeEntity> list = AppComponents.getInstance().getDaoSession().getNoticeEntityDao()
                .queryBuilder()
                .orderDesc(NoticeEntityDao.Properties.Created)
                .limit(1)
                .list();
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * A notice already stored under its notice id is updated in that row; otherwise it is
     * inserted. The row id is returned either way.
     */
    public synchronized long saveOrUpdate(NoticeEntity entity) {
        NoticeEntity local = findByNoticeId(entity.getNoticeId());
        NoticeEntityDao dao = AppComponents.getInstance().getDaoSession().getNoticeEntityDao();
        if (local == null) {
            return dao.insert(entity);
        }
        entity.setId(local.getId());
        dao.update(entity);
        return entity.getId();
    }

}
