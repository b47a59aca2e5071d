/*
 * Reads and writes city rows keyed by city code through the shared DAO session. save reuses the id
 * of an existing row with the same code, so the write becomes an update; otherwise it inserts.
 * Every method is synchronized on the repository, so the lookup and the write inside save are
 * never interleaved with other calls on the same instance.
 */
package com.alsalio.normandie.biz.city;

import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.CityEntity;
import com.alsalio.normandie.database.CityEntityDao;

import java.util.List;

public class CityRepository {

    public synchronized CityEntity findByCode(String code) {
        List<CityEntity> list = AppComponents.getInstance().getDaoSession().getCityEntityDao().queryBuilder()
                .where(CityEntityDao.Properties.Code.eq((Object) code))
                .list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public synchronized long save(CityEntity entity) {
        CityEntity old = findByCode(entity.getCode());
        if (old != null) {
            entity.setId(old.getId());
            AppComponents.getInstance().getDaoSession().getCityEntityDao().update(entity);
            return  entity.getId() ;
        } else {
            return AppComponents.getInstance().getDaoSession().getCityEntityDao().insertOrReplace(entity);
        }
    }

    public synchronized void clearAll() {
        AppComponents.getInstance().getDaoSession().getCityEntityDao().deleteAll();
    }

}
