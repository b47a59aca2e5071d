package com.alsalio.normandie.biz.invite.dao;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.FreightEntity;
import com.alsalio.normandie.database.FreightEntityDao;

import java.util.List;

/**
 * Local store of shipper profiles, one row per uid.
 */
public class FreightDao {

    private FreightEntityDao getDao() {
        return AppComponents.getInstance().getDaoSession().getFreightEntityDao();
    }

    /**
     * Returns the row stored for this uid, or null when there is none.
     */
    public FreightEntity findByUid(String uid) {
        List<FreightEntity> list = getDao().queryBuilder().where(FreightEntityDao.Properties.Uid.eq(uid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Saves the entity over the row of the same uid, if any, and returns its row id.
     */
    public synchronized long save(FreightEntity entity) {
        FreightEntity stored = findByUid(entity.getUid());
        if (stored != null) {
            entity.setId(stored.getId());
        }
        return getDao().insertOrReplace(entity);
    }
}
