/*
 * Turns an order fetched from the order service into the app's local OrderEntity and hands it to
 * onOrderReady, together with the take-delivery and delivery amounts. A null order is reported
 * through onFailed instead. Scalar fields are copied first. Then the address, contact, insurance
 * and driver parts are rebuilt as local types, and the insurance and driver parts are skipped when
 * the server left them null. Subclasses supply onOrderReady.
 */
package com.alsalio.normandie.biz.driver.callback;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.InsureInfo;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.network.hessian.BaseHessianResult;
import com.alsalio.service.order.bean.DriverInfo;
import com.alsalio.service.order.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderInfoCallback extends BaseHessianResult {
    /**
     * 订单详情加载成功
     *
     * @param orderInfo 接口返回订单entity
     */
    public void onOrderLoaded(OrderInfo orderInfo) {
        // A missing order ends here with an order-not-found failure, so onOrderReady never
        // receives an entity built from a null source.
        if (orderInfo == null) {
            onFailed("订单信息不存在");
            return;
        }
        // 转换REST接口订单Entity为本地Entity
        OrderEntity entity = new OrderEntity();
        entity.setOrderid(orderInfo.getOrderid());
        entity.setOrderNumber(orderInfo.getOrderNumber());
        entity.setSizeValue(orderInfo.getSizeValue());
        entity.setWeightValue(orderInfo.getWeightValue());
        entity.setCreated(orderInfo.getCreated());
        entity.setPublishTime(orderInfo.getPublishTime());
        entity.setState(orderInfo.getState());
        entity.setCollectionAmount(orderInfo.getCollectionAmount());
        // Price and coupon price are narrowed to int; if the source value has a fraction, it is
        // cut toward zero, e.g. 12.9 becomes 12.
        entity.setPrice((int) orderInfo.getPrice());
        entity.setCoupon_price((int) orderInfo.getCoupon_price());
        // The server's transport type is stored as the local order type.
        entity.setType(orderInfo.getTransportType());
        entity.setCarMode(orderInfo.getCarMode());
        entity.setNote(orderInfo.getNote());
        entity.setDeliveryIntervalTime(orderInfo.getDeliveryIntervalTime());
        entity.setPayType(orderInfo.getPayType());
        entity.setDeliveryTime(orderInfo.getDelivery_time());
        entity.setIsReceipt(orderInfo.getIsReceipt());

        // 关于价格
        entity.setTip((int) orderInfo.getNewFreightAmount());
        entity.setCoupon_price((int) orderInfo.getCoupon_price());
        entity.setCollectionAmount(orderInfo.getCollectionAmount());
        entity.setCollectionFreightAmount(orderInfo.getCollectionFreightAmount());
        entity.setFreightAmount(orderInfo.getFreightAmount());

        // 下面解析集合
        int size = orderInfo.getAddressList().size();
        List<AddressEntity> addresses = new ArrayList<>();
        // Each server address becomes one local AddressEntity, added in the same order, so index i
        // here matches index i in the server list.
        for (int i = 0; i < size; i++) {
            OrderInfo.AddressEntity addressEntity = orderInfo.getAddressList().get(i);
            AddressEntity kdAddressEntity = new AddressEntity();
            kdAddressEntity.setAddress(addressEntity.getAddress());
            kdAddressEntity.setName(addressEntity.getName());
            kdAddressEntity.setId(addressEntity.getId());

            // location
            if (addressEntity.getLocation() != null) {
                KDLocationEntity location = new KDLocationEntity();
                location.lat = addressEntity.getLocation().getLat();
                location.lng = addressEntity.getLocation().getLng();
                kdAddressEntity.setLocation(location);
            }

            addresses.add(kdAddressEntity);
        }

        entity.setAddressList(addresses);

        // contact Entity
        List<ContactEntity> kdContacts = new ArrayList<>();
        if (orderInfo.getContactList() != null) {
            int contactCount = orderInfo.getContactList().size();
            for (int i = 0; i < contactCount; i++) {
                OrderInfo.ContactEentity contactEentity = orderInfo.getContactList().get(i);
                ContactEntity contactEntity = new ContactEntity();
                contactEntity.setName(contactEentity.getName());
                contactEntity.setPhoneNumber(contactEentity.getPhoneNumber());

                kdContacts.add(contactEntity);
            }
        }

        entity.setContactList(kdContacts);

        // insure info
        if (orderInfo.getInsureInfo() != null) {
            InsureInfo kdInsureInfo = new InsureInfo();
            com.alsalio.service.order.bean.InsureInfo insureInfo = orderInfo.getInsureInfo();
            kdInsureInfo.setCoverage(insureInfo.getCoverage());
            kdInsureInfo.setImageUrl(insureInfo.getImageUrl());
            kdInsureInfo.setPremium(insureInfo.getPremium());
            kdInsureInfo.setInsureNumber(insureInfo.getInsureNumber());

            entity.setInsureInfo(kdInsureInfo);
        }

        // driver info
        if (orderInfo.getDriverInfo() != null) {
            DriverEntity driverEntity = new DriverEntity();
            DriverInfo driverInfo = orderInfo.getDriverInfo();
            driverEntity.setPhoneNumber(driverInfo.getPhoneNumber());
            driverEntity.setDriverName(driverInfo.getDriverName());
            entity.setDriverEntity(driverEntity);
        }

        // The two amounts travel beside the entity rather than inside it.
        onOrderReady(entity, orderInfo.getTakeDeliveryAmount(), orderInfo.getDeliveryAmount());
    }

    /**
     * Receives the fully built local order; it is called at most once for each onOrderLoaded call
     * with a non-null order.
     */
    public abstract void onOrderReady(OrderEntity order, int takeDeliveryAmount, int deliveryAmount);
}
