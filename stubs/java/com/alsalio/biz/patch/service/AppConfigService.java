// Stands in for the backend client jar: service interface.
package com.alsalio.biz.patch.service;

import com.alsalio.service.appconfig.bean.car.CarInfo;
import java.util.List;

public interface AppConfigService {
    List<CarInfo> getCarList(String platform);
}
