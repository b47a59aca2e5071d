package com.alsalio.normandie.biz.invite.dao;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.UserEntity;
import com.alsalio.normandie.database.UserEntityDao;

import java.util.List;

/**
 * Local store of the signed-in user, one row per uid.
 */
public class UserDao {

    private UserEntityDao getDao() {
        return AppComponents.getInstance().getDaoSession().getUserEntityDao();
    }

    /**
     * Returns the row stored for this uid, or null when there is none.
     */
    public UserEntity findByUid(String uid) {
        List<UserEntity> list = getDao().queryBuilder().where(UserEntityDao.Properties.Uid.eq(uid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Saves the entity over the row of the same uid, if any, and returns its row id.
     */
    public synchronized long save(UserEntity entity) {
        UserEntity stored = findByUid(entity.getUid());
        if (stored != null) {
            entity.setId(stored.getId());
        }
        return getDao().insertOrReplace(entity);
    }
}
