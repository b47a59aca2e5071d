/*
 * Fetches city information from the "/appconfig" URL and replaces the locally stored cities with
 * it before the base class finishes handling the response. Each CityInfoEntity is mapped to a
 * CityEntity with its name, its code as text, the pinyin initials of its name, its weight and its
 * car modes joined with commas. The rows are written through CityRepository, so callbacks run by
 * the base handler see the store already updated.
 */
package com.alsalio.normandie.network.appconfig;

import com.alsalio.android.user.support.PinyinInitials;
import com.alsalio.normandie.biz.city.CityRepository;
import com.alsalio.normandie.database.CityEntity;
import com.alsalio.normandie.network.base.BaseAsynModel;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.base.RequestConfig;
import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.appconfig.dto.entity.CityInfoEntity;
import com.ralretia.common.bridge.callback.ResultCallback;

import java.util.List;

/**
 * 描述：获取城市信息。
 */
public class CityInfoSyncTask extends BaseAsynModel {

    /**
     * Owned by this task; clears and inserts the city rows.
     */
    private CityRepository cityStore = new CityRepository();

    @Override
    protected Object onResponse(int status, Object o) throws Throwable {
        return processResponse(status, (RpcResponse) o);
    }

    public CityInfoSyncTask(RequestConfig config, ResultCallback<RpcResponse> callback) {
        super(config, HttpClientManager.getInstance().buildUrl("/appconfig"), callback);
    }

    protected RpcResponse processResponse(int status, RpcResponse response) throws Throwable {
        // The cast checks only for List; a body of another type throws here, and wrong element
        // types fail later, when each element is read in saveCities.
        List<CityInfoEntity> cities = (List<CityInfoEntity>) response.getBody();
        saveCities(cities);
        return (RpcResponse) super.onResponse(status, response);
    }

    /**
     * 把同步到的城市信息保存到数据库.
     */
    private void saveCities(List<CityInfoEntity> cities) {
        // A null body saves nothing and keeps the existing rows.
        if (cities == null) return;

        // An empty list also keeps the existing rows, because clearAll runs only when there is
        // something to save.
        int count = cities.size();
        // 先清理以前的记录，再保存最新记录.
        if (0 != count) cityStore.clearAll();

        for (int i = 0; i < count; i++) {
            CityEntity cityEntity = toCityEntity(cities.get(i));
            // The value returned by save is written back as the entity's id.
            cityEntity.setId(cityStore.save(cityEntity));
        }
    }

    private CityEntity toCityEntity(CityInfoEntity entity) {
        CityEntity cityEntity = new CityEntity();
        cityEntity.setName(entity.getCityName());
        cityEntity.setCode(String.valueOf(entity.getCityCode()));
        // Uses the name set above, so the name must be assigned first.
        cityEntity.setPinyin(PinyinInitials.getInitials(cityEntity.getName()));
        cityEntity.setWeight(entity.getWeight());
        // carModeList
        List<Integer> carModeList = entity.getCarModeList();
        if (carModeList != null && !carModeList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int size = carModeList.size();
            // Null modes are skipped; for example, [1, 2, 3] becomes "1,2,3". A null or empty list
            // leaves the car mode list unset.
            for (int i = 0; i < size; i++) {
                Integer mode = carModeList.get(i);
                if (mode == null) continue;
                if (i != 0) builder.append(",");
                builder.append(mode);
            }
            cityEntity.setCarModeList(builder.toString());
        }
        return cityEntity;
    }
}
