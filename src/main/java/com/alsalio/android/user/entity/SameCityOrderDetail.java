package com.alsalio.android.user.entity;

import com.alsalio.normandie.entity.OrderProgressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A same-city order with the progress steps shown for it.
 */
public class SameCityOrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public OrderEntity order;
    public List<OrderProgressEntity> progressEntityList;
}
