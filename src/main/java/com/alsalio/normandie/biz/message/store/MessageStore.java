/*
 * Local store for message rows in the greenDAO session. Rows are grouped by group id, and most
 * list queries keep only rows created after a cutoff two days before today's local midnight. State
 * 0 is treated as unread and 1 as read: queryMessagePage fills a page with unread groups first and
 * then with read ones. Only findById, saveOrUpdate and insertMessage are synchronized on the
 * store.
 */
package com.alsalio.normandie.biz.message.store;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.MessageEntity;
import com.alsalio.normandie.database.MessageEntityDao;

import java.util.Calendar;
import java.util.List;

/**
 * 消息数据存储
 */
public class MessageStore {

    public synchronized MessageEntity findById(Long id) {
        List<MessageEntity> list = AppComponents.getInstance().getDaoSession().getMessageEntityDao()
                .queryBuilder()
                .where(MessageEntityDao.Properties.Id.eq(id))
                .build().list();
        // A null or empty result yields null, otherwise the first match.
        return (list == null || list.size() <= 0) ? null : list.get(0);
    }

    public synchronized long saveOrUpdate(MessageEntity entity) {
        long id;
        // An entity without an id, or whose id has no row, is inserted; an existing row is updated
        // in place, and the id is returned either way.
        MessageEntity local = entity.getId() == null ? null : findById(entity.getId());
        if (local == null) {
            id = AppComponents.getInstance().getDaoSession().getMessageEntityDao().insertOrReplace(entity);
        } else {
            entity.setId(local.getId());
            AppComponents.getInstance().getDaoSession().getMessageEntityDao().update(entity);
            id = entity.getId();
        }
        return id;
    }

    public synchronized long insertMessage(MessageEntity entity, String fid){
        // The fid argument is unused: the row is inserted or replaced by the entity's own key.
        return AppComponents.getInstance().getDaoSession().getMessageEntityDao().insertOrReplace(entity);
    }

    public List<MessageEntity> queryRecentMessages(int count, int offset, int state) {
            // Returns one row per group id whose state matches and which was created after the
            // cutoff, newest first. "LIMIT ?,?" takes the offset before the count, so values list
            // offset, then count.
            String sql = " WHERE " + "1=1" + " GROUP BY " + MessageEntityDao.Properties.GroupId.columnName
                    + " HAVING " + MessageEntityDao.Properties.State.columnName + "=?" +
                    " AND " + MessageEntityDao.Properties.Created.columnName + ">?"
                    + " ORDER BY " + MessageEntityDao.Properties.Created.columnName + " DESC"
                    + " LIMIT ?,?";

            String values[] = {String.valueOf(state), String.valueOf(getCutoffSeconds()), String.valueOf(offset), String.valueOf(count)};

            return AppComponents.getInstance().getDaoSession().getMessageEntityDao().queryRawCreate(sql, values).list();
    }

    public List<MessageEntity> queryMessagesByGroup(int offset, int limit, String group) {
        return AppComponents.getInstance().getDaoSession().getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.GroupId.eq((Object) group), MessageEntityDao.Properties.Created.gt(getCutoffSeconds()))
                .orderDesc(MessageEntityDao.Properties.Created)
                .limit(limit)
                .offset(offset).list();
    }

    public int countUnread() {
        // With a limit of one, this is 0 or 1: it tells whether any unread group exists, not how
        // many.
        List<MessageEntity> list = queryRecentMessages(1, 0, 0);
        return list == null ? 0 : list.size();
    }

    public List<MessageEntity> queryMessagePage(int position, int pageSize) {
        List<MessageEntity> unreaded = queryRecentMessages(pageSize, position, 0);
        int size = unreaded.size();
        if (size < pageSize) {
            // 未读不足一页时用已读消息补齐
            int readOffset = size > 0 ? 0 : position - queryRecentMessages(Integer.MAX_VALUE, 0, 0).size();
            List<MessageEntity> readed = queryRecentMessages(pageSize - size, readOffset, 1);
            unreaded.addAll(readed);
        }
        return unreaded;
    }

    public void updateStateByGroup(String group, int state) {
        List<MessageEntity> list = AppComponents.getInstance().getDaoSession().getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.GroupId.eq((Object) group))
                .list();
        // Each row in the group is saved separately; since the rows have ids, saveOrUpdate updates
        // them.
        for (MessageEntity m : list) {
            m.setState(state);
            saveOrUpdate(m);
        }

        // The group is sent as the message id, and only after the local rows change.
        AppContext.getInstance().getMessageBiz().markMessagesRead(group);
    }

    public void deleteByGroup(String group) {
        // Deletes in one statement; entities already loaded in the session are not detached.
        AppComponents.getInstance().getDaoSession().getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.GroupId.eq((Object) group))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    // 今天零点往前两天（秒）
    private int getCutoffSeconds(){
        // Calendar.getInstance uses the local time zone; set leaves the milliseconds unchanged,
        // but integer division by 1000 drops them.
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
        // 172800 is two days of 86400 seconds, so a midnight of T gives a cutoff of T - 172800.
        return (int) (c.getTimeInMillis()/1000-172800L);
    }

}
