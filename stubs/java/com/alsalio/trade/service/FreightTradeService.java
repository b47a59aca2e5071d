// Stands in for the backend client jar: service interface.
package com.alsalio.trade.service;

import com.alsalio.trade.dto.GetDriverPayedDTO;

public interface FreightTradeService {
    GetDriverPayedDTO checkDriverPayedByOrderNo(String orderNo, String driverId);
}
