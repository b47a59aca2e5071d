// Stands in for the backend's order services (dispatch, orders, TMS batches, storage, positions, odin evaluations).
package com.alsalio.backend;

import static com.alsalio.backend.HessianServices.fail;
import static com.alsalio.backend.HessianServices.ok;
import static com.alsalio.backend.HessianServices.page;
import static com.alsalio.backend.HessianServices.rpc;
import static com.alsalio.backend.HessianServices.st;
import static com.alsalio.backend.HessianServices.unauthorized;

import com.alsalio.backend.BackendState.Acct;
import com.alsalio.backend.BackendState.Batch;
import com.alsalio.backend.BackendState.Evaluation;
import com.alsalio.backend.BackendState.Fund;
import com.alsalio.backend.BackendState.Order;
import com.alsalio.dispatch.client.Result;
import com.alsalio.dispatch.client.VoteResult;
import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.dispatch.dto.response.RushOrderResponseDTO;
import com.alsalio.odin.bridge.evaluate.dto.request.EvaluatePublishRequestDTO;
import com.alsalio.odin.bridge.lbs.dto.request.UploadPositionRequestDTO;
import com.alsalio.odin.bridge.order.OrderService;
import com.alsalio.odin.bridge.order.TmsAllotService;
import com.alsalio.odin.bridge.order.dto.MyAllotIndexDTO;
import com.alsalio.odin.bridge.order.dto.MyOrderDetailDTO;
import com.alsalio.odin.bridge.storage.StorageService;
import com.alsalio.service.order.bean.DriverInfo;
import com.alsalio.service.order.bean.OrderInfo;
import com.alsalio.service.order.service.app.OrderBasicService;
import com.alsalio.trade.dto.GetDriverPayedDTO;
import com.alsalio.trade.service.FreightTradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderServices implements com.alsalio.dispatch.client.DispatchService, com.alsalio.odin.bridge.dispatch.DispatchService,
        OrderService, TmsAllotService, StorageService, OrderBasicService, FreightTradeService, OdinApis.EvaluateApi,
        OdinApis.LbsApi, OdinApis.ShipperApi {
    /** Order states. */
    static final int CANCELLED = -1, WAITING = 1, TAKEN = 2, ON_THE_WAY = 3, FINISHED = 4;
    /** Seconds a driver is told to wait before asking for the rush result. */
    static int rushWaitSeconds = 3;

    static void register() {
        OrderServices s = new OrderServices();
        BackendServer.hessian("/dispatch_service", com.alsalio.dispatch.client.DispatchService.class, s);
        BackendServer.hessian("/order_basic_service", OrderBasicService.class, s);
        BackendServer.hessian("/freight_trade_service", FreightTradeService.class, s);
        BackendServer.hessian("/dispatch", com.alsalio.odin.bridge.dispatch.DispatchService.class, s);
        BackendServer.hessian("/order", OrderService.class, s);
        BackendServer.hessian("/tms/allot", TmsAllotService.class, s);
        BackendServer.hessian("/storage", StorageService.class, s);
        BackendServer.hessian("/evaluate", OdinApis.EvaluateApi.class, s);
        BackendServer.hessian("/lbs", OdinApis.LbsApi.class, s);
        BackendServer.hessian("/shipper", OdinApis.ShipperApi.class, s);
    }

    // dispatch.client.DispatchService: the first driver to rush a waiting order takes it; a later rusher still gets a
    // vote while the order stays with that rush, and learns from the result who won (with both drivers' points).

    public Result<VoteResult> rushOrder(String orderId, String driverId) {
        Result<VoteResult> result = new Result<VoteResult>();
        Order o = st().order(orderId);
        Acct d = st().account(driverId);
        if (o == null) result.setCode(1001);
        else if (d == null || d.clientType != 2) result.setCode(1005);
        else if (d.state == UserServices.REVIEWING) result.setCode(1006);
        else if (d.state != UserServices.VERIFIED) result.setCode(1007);
        else if (o.state == CANCELLED) result.setCode(1003);
        else if (driverId.equals(o.driver)) result.setCode(1002);
        else if (o.driver == null ? o.state != WAITING : o.state != TAKEN || !o.rushers.contains(o.driver)) result.setCode(1004);
        else {
            if (o.driver == null) {
                o.driver = driverId;
                BackendState.setState(o, TAKEN);
            }
            VoteResult vote = new VoteResult();
            vote.setVoteid(o.id);
            vote.setSec(rushWaitSeconds);
            result.setData(vote);
        }
        if (o != null && d != null && !o.rushers.contains(driverId)) o.rushers.add(driverId);
        return result;
    }

    public void regPushWithVersion(String clientId, String clientVersion, String platform, String appVersion) {
        st().pushClients.put(clientId, platform + " " + clientVersion + " " + appVersion);
    }

    // odin DispatchService

    public RpcResponse getRushOrderResultData(String orderId, int isOversea) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        Order o = st().order(orderId);
        if (o == null) return rpc(1001, "订单不存在", null);
        if (o.driver == null) return rpc(404, "订单尚未被抢", null);
        Acct owner = st().account(o.driver);
        RushOrderResponseDTO dto = new RushOrderResponseDTO();
        dto.setOrderOwnerDriverUid(owner.uid);
        dto.setOrderOwnerDriverName(owner.name);
        dto.setOrderOwnerDriverAvatar(owner.iconUrl);
        dto.setOrderOwnerDriverPoints(st().points(owner.uid));
        dto.setCurrentDriverAvatar(me.iconUrl);
        dto.setCurrentDriverPoints(st().points(me.uid));
        return rpc(dto);
    }

    // odin OrderService

    public RpcResponse setOrderReaded(String orderId) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        Order o = st().order(orderId);
        if (o == null) return rpc(1001, "订单不存在", null);
        if (!o.readBy.contains(me.uid)) o.readBy.add(me.uid);
        return rpc(true);
    }

    /** The driver's running orders (taken or on the way); with isParent (the history tab) the finished or cancelled ones. */
    public RpcResponse queryLocationOrdersForDriver(boolean isParent, int page, int size) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        List<MyOrderDetailDTO> list = new ArrayList<MyOrderDetailDTO>();
        for (Order o : st().orders) {
            boolean running = o.state == TAKEN || o.state == ON_THE_WAY;
            if (me.uid.equals(o.driver) && (isParent ? !running : running)) {
                list.add(detail(o));
            }
        }
        return rpc(page(list, (page - 1) * size, size));
    }

    /** The app hands the order's allot (batch) id as the first argument. */
    public RpcResponse finishTmsOrderByDriver(String allotId, String orderId) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        Order o = st().order(orderId);
        if (o == null) return rpc(1001, "订单不存在", null);
        Batch b = batchOf(o);
        if (!me.uid.equals(o.driver) || b == null || !String.valueOf(b.id).equals(allotId)) return rpc(403, "不是您的订单", null);
        if (o.state == FINISHED) return rpc(400, "订单已完成", null);
        st().finish(o);
        return rpc(true);
    }

    public RpcResponse getLocationOrderNum() {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        int n = 0;
        for (Order o : st().orders) if (me.uid.equals(o.driver) && (o.state == TAKEN || o.state == ON_THE_WAY)) n++;
        return rpc(n);
    }

    public RpcResponse getTransportTrace(String orderId) {
        Order o = st().order(orderId);
        if (o == null) return rpc(1001, "订单不存在", null);
        List<Map<String, Object>> trace = new ArrayList<Map<String, Object>>();
        for (String step : o.trace) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("time", Long.parseLong(step.substring(0, step.indexOf(':'))));
            m.put("state", Integer.parseInt(step.substring(step.indexOf(':') + 1)));
            trace.add(m);
        }
        return rpc(trace);
    }

    static Batch batchOf(Order o) {
        for (Batch b : st().batches) if (b.orders.contains(o.id)) return b;
        return null;
    }

    static MyOrderDetailDTO detail(Order o) {
        MyOrderDetailDTO d = new MyOrderDetailDTO();
        Batch b = batchOf(o);
        d.setOrderInfo(info(o));
        // A TMS order's list and detail read the TMS states: 1 to be signed for, 2 signed.
        if (b != null) d.getOrderInfo().setState(o.state == FINISHED ? 2 : 1);
        d.setAllotId(b == null ? null : String.valueOf(b.id));
        d.setLocationType(b == null ? 1 : 2); // 1 same-city order, 2 long-haul (TMS) order of a batch
        d.setOperatorId(o.shipper);
        d.setChooseDriverid(o.driver);
        d.setTmsDriverId(st().accounts.indexOf(st().account(o.driver)) + 1);
        d.setCreated((int) o.created);
        d.setDepartTime(b == null ? 0 : (int) b.departTime);
        d.setTransportPrice(o.price);
        MyOrderDetailDTO.CargoType cargo = new MyOrderDetailDTO.CargoType();
        cargo.setCargoName(o.goods);
        cargo.setVolume(o.volume);
        cargo.setWeight(o.weight);
        cargo.setQuantity(1);
        List<MyOrderDetailDTO.CargoType> cargoTypes = new ArrayList<MyOrderDetailDTO.CargoType>();
        cargoTypes.add(cargo);
        d.setCargoTypes(cargoTypes);
        return d;
    }

    // TmsAllotService

    public RpcResponse queryBatchesForDriver(boolean completed, int page, int size) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        List<MyAllotIndexDTO> list = new ArrayList<MyAllotIndexDTO>();
        for (Batch b : st().batches) {
            if (!me.uid.equals(b.driver) || (b.status == 2) != completed) continue;
            MyAllotIndexDTO dto = new MyAllotIndexDTO();
            dto.setAllotId(b.id);
            dto.setBatchNumber(b.number);
            dto.setSourceCity(b.source);
            dto.setTargetCity(b.target);
            dto.setName(me.name);
            dto.setPhone(me.phone);
            dto.setOrderCount(b.orders.size());
            dto.setFreightFee(b.fee);
            dto.setStatus(b.status + 2); // the app's allot states: 2 allotted, 3 departed, 4 arrived
            dto.setDepartTime((int) b.departTime);
            dto.setArrivalTime((int) b.arrivalTime);
            dto.setCreated((int) b.created);
            List<MyOrderDetailDTO> orders = new ArrayList<MyOrderDetailDTO>();
            for (String id : b.orders) if (st().order(id) != null) orders.add(detail(st().order(id)));
            dto.setOrders(orders);
            list.add(dto);
        }
        return rpc(page(list, (page - 1) * size, size));
    }

    public RpcResponse doDepartByDriver(int batchId) {
        return moveBatch(batchId, 0, 1);
    }

    public RpcResponse doArrivedByDriver(int batchId) {
        return moveBatch(batchId, 1, 2);
    }

    /** Departing puts the batch's orders on the way; arriving keeps them for signing. */
    private static RpcResponse moveBatch(int batchId, int from, int to) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        Batch b = st().batch(batchId);
        if (b == null || !me.uid.equals(b.driver)) return rpc(404, "批次不存在", null);
        if (b.status != from) return rpc(400, "批次状态不允许此操作", null);
        b.status = to;
        if (to == 1) {
            b.departTime = BackendState.now();
            for (String id : b.orders) if (st().order(id) != null && st().order(id).state == TAKEN) BackendState.setState(st().order(id), ON_THE_WAY);
        } else {
            b.arrivalTime = BackendState.now();
        }
        return rpc(true);
    }

    public RpcResponse getBatchesNum() {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        int n = 0;
        for (Batch b : st().batches) if (me.uid.equals(b.driver) && b.status < 2) n++;
        return rpc(n);
    }

    // StorageService

    public RpcResponse add(String type, String key, String value) {
        if (st().caller() == null) return unauthorized();
        st().storage.put(type + "/" + key, value);
        return rpc(true);
    }

    // OrderBasicService

    public com.alsalio.service.base.RpcResponse fetchOrderByOrderNumber(String orderNumber) {
        Order o = st().order(orderNumber);
        return o == null ? fail(1001, "订单不存在") : ok(info(o));
    }

    static OrderInfo info(Order o) {
        OrderInfo info = new OrderInfo();
        info.setOrderid(o.id);
        info.setOrderNumber(o.number);
        info.setSizeValue(o.volume);
        info.setWeightValue(o.weight);
        info.setCreated((int) o.created);
        info.setPublishTime((int) o.created);
        info.setState(o.state);
        info.setPrice(o.price);
        info.setFreightAmount(o.price);
        info.setCarMode(o.carMode);
        info.setNote(o.note);
        info.setGoodsName(o.goods);
        info.setGoodsNum(o.pieces);
        info.setIsFinished(o.state == FINISHED ? 1 : 0);
        info.setOrderSubstate(o.substate);
        info.setPublishMode(o.publishMode);
        info.setRecord(o.record());
        info.setPayType(o.payType);
        info.setDelivery_time((int) o.deliveryTime);
        info.setDeliveryTimeType(o.deliveryTime > 0 ? 1 : 0); // 1: delivered by a time, 0: on call
        info.setIsReceipt(o.isReceipt);
        List<OrderInfo.AddressEntity> addresses = new ArrayList<OrderInfo.AddressEntity>();
        addresses.add(address(1, o.from, o.lat, o.lng));
        if (!o.to.isEmpty()) addresses.add(address(2, o.to, o.toLat, o.toLng)); // a quick-published order has none yet
        info.setAddressList(addresses);
        List<OrderInfo.ContactEentity> contacts = new ArrayList<OrderInfo.ContactEentity>();
        Acct shipper = o.shipper == null ? null : st().account(o.shipper);
        if (shipper != null) {
            OrderInfo.ContactEentity c = new OrderInfo.ContactEentity();
            c.setName(shipper.name);
            c.setPhoneNumber(shipper.phone);
            contacts.add(c);
        }
        if (!o.receiver.isEmpty()) {
            OrderInfo.ContactEentity c = new OrderInfo.ContactEentity();
            c.setName(o.receiver);
            c.setPhoneNumber(o.receiverPhone);
            contacts.add(c);
        }
        info.setContactList(contacts);
        Acct driver = o.driver == null ? null : st().account(o.driver);
        if (driver != null) {
            DriverInfo d = new DriverInfo();
            d.setDriverName(driver.name);
            d.setPhoneNumber(driver.phone);
            info.setDriverInfo(d);
        }
        return info;
    }

    private static OrderInfo.AddressEntity address(int id, String name, double lat, double lng) {
        OrderInfo.AddressEntity a = new OrderInfo.AddressEntity();
        OrderInfo.GeoPoint p = new OrderInfo.GeoPoint();
        p.setLat(lat);
        p.setLng(lng);
        a.setId(id);
        a.setName(name);
        a.setAddress(name);
        a.setLocation(p);
        return a;
    }

    // FreightTradeService: state 0 found (with the paid flag), -1 no such order.

    public GetDriverPayedDTO checkDriverPayedByOrderNo(String orderNo, String driverId) {
        GetDriverPayedDTO dto = new GetDriverPayedDTO();
        Order o = st().order(orderNo);
        dto.setState(o == null ? -1 : 0);
        for (Fund f : st().funds) {
            if (o != null && f.uid.equals(driverId) && o.number.equals(f.orderNo) && f.fundType == Fund.CASH && f.sign > 0) dto.setGetPayed(true);
        }
        return dto;
    }

    // EvaluateApi, LbsApi, ShipperApi

    public RpcResponse publish(EvaluatePublishRequestDTO dto) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        String error = UserServices.evaluate(me, dto.getOrderId(), dto.getScore(), dto.getContent(), dto.getReason());
        return error == null ? rpc(true) : rpc(400, error, null);
    }

    public RpcResponse getByOrderId(String orderId) {
        Acct me = st().caller();
        Evaluation e = UserServices.evaluation(orderId, me == null ? null : me.uid);
        com.alsalio.service.base.RpcResponse r = new UserServices().getEvaluateStatus(orderId);
        return rpc(e == null ? 404 : 200, e == null ? "订单未评价" : "", r.getBody());
    }

    public RpcResponse uploadPosition(UploadPositionRequestDTO dto) {
        Acct me = st().caller();
        if (me == null) return unauthorized();
        me.lat = dto.getPosition().getLat();
        me.lng = dto.getPosition().getLng();
        me.direction = dto.getDirection();
        for (Order o : st().orders) {
            if (me.uid.equals(o.driver) && (o.state == TAKEN || o.state == ON_THE_WAY)) o.path.add(new double[] {me.lat, me.lng});
        }
        return rpc(null);
    }

    public RpcResponse get(String orderId) {
        Order o = st().order(orderId);
        return o == null ? rpc(1001, "订单不存在", null) : rpc(info(o));
    }
}
