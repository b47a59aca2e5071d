package com.alsalio.normandie.biz.invite.dao;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.DriverEntityDao;

import java.util.List;

/**
 * Local store of driver profiles, one row per uid.
 */
public class DriverDao {

    private DriverEntityDao getDao() {
        return AppComponents.getInstance().getDaoSession().getDriverEntityDao();
    }

    /**
     * Returns the row stored for this uid, or null when there is none.
     */
    public DriverEntity findByUid(String uid) {
        List<DriverEntity> list = getDao().queryBuilder().where(DriverEntityDao.Properties.Uid.eq(uid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Saves the entity over the row of the same uid, if any, and returns its row id.
     */
    public synchronized long save(DriverEntity entity) {
        DriverEntity stored = findByUid(entity.getUid());
        if (stored != null) {
            entity.setId(stored.getId());
        }
        return getDao().insertOrReplace(entity);
    }
}
