/*
 * Builds and sends the driver app's order, receipt and delivery-batch network calls. Each method
 * fills a request object from its arguments and hands it to one transport: the http.base request
 * classes with the session token, UrlAppAsynModel posts to a gateway URL, RPC wrappers around
 * ServiceMethodRequest, or a Hessian request. Outcomes reach the caller through the handler,
 * listener, activity or BridgeCallback passed in, together with the given request or method code.
 * getRushOrderResult is the only method that returns a value: the string from execute. The only
 * local data touched is the stored OrderModel that updateOrderModel rewrites.
 */
package com.alsalio.normandie.biz.order;

import com.alsalio.android.http.base.BaseHttpPost;
import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.http.base.MultiPartHttpPost;
import com.alsalio.android.http.order.AddReceipt;
import com.alsalio.android.http.order.DeliveryReceiptRoute;
import com.alsalio.android.http.order.GetOrderInfo;
import com.alsalio.android.http.order.QueryOrders;
import com.alsalio.android.http.order.RestoreOrder;
import com.alsalio.android.http.order.VerifyOrder;
import com.alsalio.android.user.entity.RestoreOrderInfoItem;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.dispatch.client.DispatchService;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.order.handler.OrderQueryHandler;
import com.alsalio.normandie.biz.order.listener.ErrorCodeHandler;
import com.alsalio.normandie.biz.order.hessian.RushOrderRequest;
import com.alsalio.normandie.biz.order.rpc.DispatchRpcRequest;
import com.alsalio.normandie.biz.order.rpc.OrderApi;
import com.alsalio.normandie.biz.order.rpc.OrderRpcRequest;
import com.alsalio.normandie.biz.order.rpc.StorageRpcRequest;
import com.alsalio.normandie.biz.order.tms.AllotInfoRequest;
import com.alsalio.normandie.biz.order.tms.AllotRequest;
import com.alsalio.normandie.biz.order.tms.TmsAllotServiceRequest;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.entity.tms.QueryTMSReceiptRequest;
import com.alsalio.normandie.entity.tms.TMSUploadReceiptForDriver;
import com.alsalio.normandie.entity.tms.driver.BatchDeliver;
import com.alsalio.normandie.entity.tms.driver.BatchDeliverByBatchNumber;
import com.alsalio.normandie.entity.tms.driver.BatchSignByBatchNumber;
import com.alsalio.normandie.entity.tms.driver.BatchSignByWarehouseNumber;
import com.alsalio.normandie.entity.tms.driver.DriverOrderListRequestDTO;
import com.alsalio.normandie.entity.tms.driver.FindDriverBatchList;
import com.alsalio.normandie.entity.tms.driver.FindDriverBatchOrder;
import com.alsalio.normandie.entity.tms.driver.FindDriverOrderList;
import com.alsalio.normandie.entity.tms.driver.FindDriverOrderListByAttribute;
import com.alsalio.normandie.entity.tms.driver.FindNearbyOrderList;
import com.alsalio.normandie.entity.tms.driver.QueryDriverAllotBatch;
import com.alsalio.normandie.entity.tms.driver.TakeBatch;
import com.alsalio.normandie.network.order.OrderAttachmentsRequest;
import com.alsalio.normandie.network.order.OrderDetailRequest;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.client.ServiceMethodRequest;
import com.alsalio.normandie.network.rpc.callback.RpcResponseCallback;
import com.alsalio.normandie.network.handler.ResponseHandler;
import com.alsalio.normandie.network.hessian.HessianManager;
import com.alsalio.normandie.network.okhttp.UrlAppAsynModel;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.odin.bridge.order.OrderService;
import com.alsalio.odin.bridge.storage.StorageService;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.JsonArrayParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单领域HTTP方式业务的服务类
 */
public class OrderHttpService extends BizService {

    /**
     * OrderApi instance taken when the service is built and exposed through getCache; no other
     * method here reads it.
     */
    private OrderApi cache = OrderApi.getInstance();

    public OrderApi getCache() {
        return cache;
    }

    /**
     * The three BizService lifecycle hooks are empty, because every call here is built on demand
     * when a method is invoked.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onInit() {

    }

    /**
     * Copies the server's state, price, substate, addresses and contacts onto the stored
     * OrderModel with the same id, then saves it. An order with no stored row is skipped, not
     * inserted. The address and contact lists are stored as JSON array text, so the model holds
     * strings rather than lists.
     */
    public void updateOrderModel(OrderEntity orderEntity) {
        OrderModelManager manager = OrderModelManager.getInstance();
        OrderModel model = manager.findOrder(orderEntity.getOrderid());
        if (model != null) {
            model.setState(orderEntity.getState());
            model.setPrice(orderEntity.getPrice());
            model.setOrderSubstate(orderEntity.getOrderSubstate());
            model.setAddressList(JsonArrayParser.toJsonArray(orderEntity.getAddressList()).toString());
            model.setContactList(JsonArrayParser.toJsonArray(orderEntity.getContactList()).toString());
            manager.saveOrder(model);
        }
    }

    /**
     * 到服务器查询订单详情，异常由responseHandler返回
     */
    public void getOrderInfo(String orderid, OrderQueryHandler responseHandler) {
        // One handler receives both completion and exceptions. The try block also sends
        // construction or setBody failures to that handler, so the caller learns every outcome
        // through the same object.
        GetOrderInfo.QueryParameter params = new GetOrderInfo.QueryParameter();
        params.orderid = orderid;
        try {
            // Targets the server registered under the alias "gate" with a 15 second timeout. The
            // other http.base calls use the "driver" or "main" alias instead.
            GetOrderInfo order = new GetOrderInfo(HttpClientManager.getInstance().getServerUrl("gate"));
            order.setToken(UserSession.getToken());
            order.setBody(params);
            order.setOnCompletedListener(responseHandler);
            order.setOnExceptionListener(responseHandler);
            order.setTimeout(15000);
            order.request();
        } catch (Exception e) {
            responseHandler.onException(e);
        }
    }

    /**
     * 查询订单
     * 异常，错误消息均由responseHandler返回
     */
    public void queryOrders(String orderFilter, int page, int count, ResponseHandler responseHandler) {
        QueryOrders.QueryParameter params = new QueryOrders.QueryParameter();
        params.keyword = orderFilter;
        params.page = page;
        params.size = count;
        // Fixed filters are orderState 4, and mode and carMode both -1. Only the keyword, page and
        // size come from the caller.
        params.orderState = 4;
        params.mode = -1;
        params.carMode = -1;

        // Unlike getOrderInfo, this query goes to the "driver" alias.
        QueryOrders order = new QueryOrders(HttpClientManager.getInstance().getServerUrl("driver"));
        try {
            order.setBody(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        order.setToken(UserSession.getToken());
        order.setTimeout(15000);
        order.setOnCompletedListener(responseHandler);
        order.setOnExceptionListener(responseHandler);
        order.request();
    }

    /**
     * 查询订单的回单信息
     */
    public void queryOrdersReceipt(String orderNO, int orderType, String waybillNO, ResponseHandler responseHandler) {
        DeliveryReceiptRoute.QueryParameter params = new DeliveryReceiptRoute.QueryParameter();
        // The caller's orderType travels as deliveryType, and waybillNO travels as expressNO.
        params.orderId = orderNO;
        params.deliveryType = orderType;
        params.expressNO = waybillNO;
        DeliveryReceiptRoute order = new DeliveryReceiptRoute(HttpClientManager.getInstance().getServerUrl("main"));
        try {
            order.setBody(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            responseHandler.onException(e);
            return;
        }
        order.setToken(UserSession.getToken());
        // Receipt calls to "main" allow 30 seconds, twice the 15 seconds used for order info and
        // order queries.
        order.setTimeout(30000);
        order.setOnCompletedListener(responseHandler);
        order.setOnExceptionListener(responseHandler);
        order.request();
    }

    /**
     * 新增回单
     */
    public void addReceipt(String orderId, String barCode, BaseHttpRequest.OnCompletedListener responseHandler, BaseHttpRequest.OnExceptionListener exceptionListener) {
        // Completion and exceptions are reported through two separate listeners here, so a caller
        // may pass different objects. A setBody failure goes to the exception listener and ends
        // the call before sending.
        AddReceipt.QueryParameter parameter = new AddReceipt.QueryParameter();
        parameter.orderId = orderId;
        parameter.barCode = barCode;
        AddReceipt request = new AddReceipt(HttpClientManager.getInstance().getServerUrl("main"));
        try {

            request.setBody(parameter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            exceptionListener.onException(e);
            return;
        }
        request.setToken(UserSession.getToken());
        request.setTimeout(30000);
        request.setOnCompletedListener(responseHandler);
        request.setOnExceptionListener(exceptionListener);
        request.request();
    }

    /**
     * 校验订单，并上传图片附件
     *
     * @param list       图片文件路径
     * @param uniqueCode 确认码
     */
    public void verifyOrder(String orderId, int addressId, List<String> list, String uniqueCode, BridgeCallback bridgeCallback, int requestCode) {
        VerifyOrder.QueryParameter params = new VerifyOrder.QueryParameter();
        params.orderId = orderId;
        params.addressId = addressId;
        // deviceKey is read from the current session, and the caller's uniqueCode is sent as
        // auth_code.
        params.deviceKey = UserSession.getDeviceKey();
        params.auth_code = uniqueCode;
        // Each path string is wrapped in a File exactly as given. A null list leaves attachments
        // unset, while an empty list sets an empty attachment list.
        if (list != null) {
            List<File> arrayList = new ArrayList<File>();
            for (String imgPath : list) {
                arrayList.add(new File(imgPath));
            }
            params.attachments = arrayList;
        }
        // Sent as a multipart post, so the attachment files travel together with the form fields.
        MultiPartHttpPost verifyOrder = new VerifyOrder(HttpClientManager.getInstance().getServerUrl("main"));
        try {
            verifyOrder.setToken(UserSession.getToken());
            verifyOrder.setTimeout(15000);
            verifyOrder.setBody(params);
            // Instead of a shared handler, replies go to OrderCompletedListener and exceptions to
            // ServerExceptionListener. These turn the JSON state or the exception into
            // BridgeCallback calls tagged with requestCode.
            verifyOrder.setOnCompletedListener(new OrderCompletedListener(this, bridgeCallback, requestCode));
            verifyOrder.setOnExceptionListener(new ServerExceptionListener(this, bridgeCallback, requestCode));
            verifyOrder.request();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复订单信息
     *
     * @param serverAlias 服务器别名
     */
    public void restoreOrder(String serverAlias, RestoreOrderInfoItem orderItem, ResponseHandler responseHandler) {
        RestoreOrder.QueryParameter params = new RestoreOrder.QueryParameter();
        params.orderid = orderItem.getOrderId();
        // Contacts and addresses are sent as JSON array text, and price and distance as their
        // decimal text, so every field travels as a string.
        params.contactList = JsonArrayParser.toJsonArray(orderItem.getContactList()).toString();
        params.addressList = JsonArrayParser.toJsonArray(orderItem.getAddressList()).toString();
        params.price = orderItem.getPrice() + "";
        params.distance = orderItem.getDistance() + "";

        // The server comes from the caller's alias rather than a fixed one, so the same restore
        // can target whichever server the caller names.
        BaseHttpPost order = new RestoreOrder(HttpClientManager.getInstance().getServerUrl(serverAlias));
        try {
            order.setBody(params);
            order.setTimeout(30000);
            order.setToken(UserSession.getToken());
            order.setOnCompletedListener(responseHandler);
            order.setOnExceptionListener(responseHandler);
            order.request();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /***
     * 上传回单
     */
    public void uploadReceipt(String driverId, String orderId, int deliveryType, List<String> imgKeys, BridgeCallback bridgeCallback, int requestCode) {
        // The image keys go into the request as given; no files are read or uploaded by this
        // method.
        TMSUploadReceiptForDriver request = new TMSUploadReceiptForDriver(driverId, orderId, deliveryType, imgKeys);
        // Gateway URL with "single" appended. queryTmsReceipt, batchSignByWarehouseNumber and the
        // callback-only batchDeliver post to the same address. Every other UrlAppAsynModel call
        // here uses the driver gateway URL.
        String urlAddress = HttpClientManager.getInstance().getGatewayUrl() + "single";
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        // The request is wrapped in a one-element HttpRequestParam array and executed under
        // requestCode. The model was given bridgeCallback when it was built.
        appAsynModel.withParams(new HttpRequestParam[]{request}).execute(requestCode);
    }

    /***
     * 获取上传回单
     */
    public void queryTmsReceipt(String driverId, String orderId, BridgeCallback bridgeCallback, int requestCode) {
        // Same gateway "single" address and one-element parameter pattern as uploadReceipt,
        // carrying only the driver and order ids.
        QueryTMSReceiptRequest request = new QueryTMSReceiptRequest(driverId, orderId);
        String urlAddress = HttpClientManager.getInstance().getGatewayUrl() + "single";
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{request}).execute(requestCode);
    }

    /**
     * 按订单号发起查询，结果回调给页面
     */
    public void sendOrderRequest(String orderId, int methodCode, BaseActivityNoTitle activity) {
        // No separate callback is taken here. The activity itself is given to
        // OrderAttachmentsRequest, and methodCode is passed to execute.
        OrderAttachmentsRequest ownServerRequest = new OrderAttachmentsRequest(activity);
        ownServerRequest.withOrderId(orderId);
        ownServerRequest.execute(methodCode);
    }

    /**
     * 通过Hessian提交派单请求
     */
    public void submitDispatchRequest(String driverId, String orderId, ErrorCodeHandler onCompleteHandler) {
        // Builds a Hessian request against the imported dispatch client interface at the Hessian
        // URL and hands it to HessianManager. The result reaches the ErrorCodeHandler set as its
        // callback.
        RushOrderRequest hessianRequest = new RushOrderRequest(DispatchService.class, HttpClientManager.getInstance().getHessianUrl());
        hessianRequest.setDriverId(driverId);
        hessianRequest.setOrderId(orderId);
        hessianRequest.setCallback(onCompleteHandler);
        HessianManager.getInstance().submitRequest(hessianRequest);
    }

    /**
     * 查询抢单结果
     */
    public String getRushOrderResult(BaseActivityNoTitle schemaEntity, int methodCode, String orderId, int isOverseaOrder) {
        // The odin bridge DispatchService is written out in full because the simple name is
        // already taken by the imported dispatch client. The remote method getRushOrderResultData
        // is named by a string and receives orderId, then isOverseaOrder. The string from execute
        // is returned unchanged.
        ServiceMethodRequest ownServerRequest = new ServiceMethodRequest("getRushOrderResultData", com.alsalio.odin.bridge.dispatch.DispatchService.class, new Object[]{orderId, isOverseaOrder});
        DispatchRpcRequest request = new DispatchRpcRequest(ownServerRequest, new RpcResponseCallback(schemaEntity));
        return request.execute(methodCode);
    }

    /***
     * 把订单设置为已读
     */
    public void setOrderReaded(String orderId, int methodCode, BridgeCallback<Object> bridgeCallback) {
        // The remote method name is a string literal, so the compiler does not check it against
        // OrderService. The Object array supplies the method's arguments in order.
        ServiceMethodRequest ownServerRequest = new ServiceMethodRequest("setOrderReaded", OrderService.class, new Object[]{orderId});
        OrderRpcRequest loginRpcRequest = new OrderRpcRequest(ownServerRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 添加新联系人
     */
    public void addContact(String tmsOrderId, int methodCode, BridgeCallback<Object> bridgeCallback) {
        // The storage key is the current user's uid, a semicolon, then tmsOrderId; for example,
        // uid 42 and order T1 give "42;T1".
        String storageKey = AppContext.getInstance().getUserModule().getUid() + ";" + tmsOrderId;
        // Calls StorageService's "add" with the literal "contact", that key and the literal "1".
        ServiceMethodRequest ownServerRequest = new ServiceMethodRequest("add", StorageService.class,
                new Object[]{"contact", storageKey, "1"});
        StorageRpcRequest loginRpcRequest = new StorageRpcRequest(ownServerRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    public void queryBatchesForDriver(boolean completed, int page, int size, int methodCode, BridgeCallback bridgeCallback) {
        // Goes through the TMS allot service with arguments completed, page and size. The reply is
        // handled by AllotInfoRequest, while the other allot calls use AllotRequest.
        TmsAllotServiceRequest allotServiceRequest = new TmsAllotServiceRequest("queryBatchesForDriver", new Object[]{completed, page, size});
        AllotInfoRequest loginRpcRequest = new AllotInfoRequest(allotServiceRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 按订单查询
     */
    public static void sendWithCallback(BridgeCallback<Object> bridgeCallback, String orderId, int methodCode) {
        // Static, so it can be called without a service instance. The BridgeCallback goes straight
        // to OrderDetailRequest instead of being wrapped in RpcResponseCallback.
        OrderDetailRequest detailRequest = new OrderDetailRequest(bridgeCallback);
        detailRequest.withOrderId(orderId);
        detailRequest.execute(methodCode);
    }

    /***
     * 司机发车
     */
    public void batchDeliver(int batchId, int methodCode, BridgeCallback bridgeCallback) {
        // This overload calls doDepartByDriver on the allot service with a numeric batchId. The
        // overload taking only a callback posts a BatchDeliver to the gateway instead.
        TmsAllotServiceRequest allotServiceRequest = new TmsAllotServiceRequest("doDepartByDriver", new Object[]{batchId});
        AllotRequest loginRpcRequest = new AllotRequest(allotServiceRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 送达
     */
    public void doArrivedByDriver(int batchId, int methodCode, BridgeCallback bridgeCallback) {
        // Same pattern as batchDeliver(int, ...), naming doArrivedByDriver.
        TmsAllotServiceRequest allotServiceRequest = new TmsAllotServiceRequest("doArrivedByDriver", new Object[]{batchId});
        AllotRequest loginRpcRequest = new AllotRequest(allotServiceRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 查询司机的批次数
     */
    public void getBatchesNum(int methodCode, BridgeCallback bridgeCallback) {
        // The empty argument array calls getBatchesNum with no parameters.
        TmsAllotServiceRequest allotServiceRequest = new TmsAllotServiceRequest("getBatchesNum", new Object[]{});
        AllotRequest loginRpcRequest = new AllotRequest(allotServiceRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 分页查询司机的任务单
     */
    public void queryLocationOrdersForDriver(boolean isParent, int page, int size, int methodCode, BridgeCallback bridgeCallback) {
        ServiceMethodRequest ownServerRequest = new ServiceMethodRequest("queryLocationOrdersForDriver", OrderService.class, new Object[]{isParent, page, size});
        // The reply goes through OrderListRequest, while the other OrderService calls here use
        // OrderRpcRequest.
        OrderListRequest loginRpcRequest = new OrderListRequest(ownServerRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 完成任务单
     */
    public void finishTmsOrderByDriver(String driverId, String orderId, int methodCode, BridgeCallback bridgeCallback) {
        // Arguments are passed as driverId, then orderId, matching the remote method's parameter
        // order.
        ServiceMethodRequest ownServerRequest = new ServiceMethodRequest("finishTmsOrderByDriver", OrderService.class, new Object[]{driverId, orderId});
        OrderRpcRequest loginRpcRequest = new OrderRpcRequest(ownServerRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 查询任务单的数目
     */
    public void getLocationOrderNum(int methodCode, BridgeCallback bridgeCallback) {
        // Same empty-argument pattern as getBatchesNum, but sent to OrderService through
        // OrderRpcRequest.
        ServiceMethodRequest ownServerRequest = new ServiceMethodRequest("getLocationOrderNum", OrderService.class, new Object[]{});
        OrderRpcRequest loginRpcRequest = new OrderRpcRequest(ownServerRequest, new RpcResponseCallback(bridgeCallback));
        loginRpcRequest.execute(methodCode);
    }

    /***
     * 查询离我最近的订单
     */
    public void findNearbyOrders(double lat, double lng, int methodCode, BridgeCallback bridgeCallback) {
        FindNearbyOrderList findNearbyDriver = new FindNearbyOrderList();
        // The coordinates are set on the request as given and posted to the driver gateway URL,
        // without the "single" suffix.
        findNearbyDriver.lat = lat;
        findNearbyDriver.lng = lng;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{findNearbyDriver}).execute(methodCode);
    }


    /**************************************FIND BATCH*************************************/

    /***
     * 查询批次
     */
    public void findDriverBatches(int page, int size, BridgeCallback bridgeCallback, int requstCode) {
        // The parameter order here is page, size, callback, code, while findDriverBatchOrders
        // takes dto, code, callback. Callers must follow each signature exactly.
        FindDriverBatchList findDriverBatch = new FindDriverBatchList();
        findDriverBatch.page = page;
        findDriverBatch.size = size;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{findDriverBatch}).execute(requstCode);
    }

    /***
     * 查询批次中的运单
     */
    public void findDriverBatchOrders(DriverOrderListRequestDTO item, int requstCode, BridgeCallback bridgeCallback) {
        FindDriverBatchOrder findDriverBatchOrder = new FindDriverBatchOrder();
        // Only page, size and batchNumber are copied from the DTO. Its order, waybill, consignee
        // and consignor filters are used only by findDriverOrdersByAttribute.
        findDriverBatchOrder.page = item.page;
        findDriverBatchOrder.size = item.size;
        findDriverBatchOrder.batchNumber = item.batchNumber;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{findDriverBatchOrder}).execute(requstCode);
    }

    /***
     * 按条件查询司机的运单列表
     */
    public void findDriverOrdersByAttribute(DriverOrderListRequestDTO item, int requestCode, BridgeCallback bridgeCallback) {
        // Copies page, size and five filters from the DTO unchanged; nothing here checks which
        // filters are set.
        FindDriverOrderListByAttribute driverOrderListRequest = new FindDriverOrderListByAttribute();
        driverOrderListRequest.page = item.page;
        driverOrderListRequest.size = item.size;
        driverOrderListRequest.waybillNumber = item.waybillNumber;
        driverOrderListRequest.orderNumber = item.orderNumber;
        driverOrderListRequest.consignee = item.consignee;
        driverOrderListRequest.consignor = item.consignor;
        driverOrderListRequest.batchNumber = item.batchNumber;

        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{driverOrderListRequest}).execute(requestCode);
    }

    /***
     * 查询司机分配到的批次
     */
    public void queryDriverAllotBatches(int page, int size, BridgeCallback bridgeCallback, int requstCode) {
        // Same URL and transport as findDriverBatches, so the request type QueryDriverAllotBatch
        // alone tells the server which query to run.
        QueryDriverAllotBatch findDriverBatch = new QueryDriverAllotBatch();
        findDriverBatch.page = page;
        findDriverBatch.size = size;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{findDriverBatch}).execute(requstCode);
    }

    /***
     * 按批次号提货
     */
    public void takeBatch(String batchNumber, int requstCode, BridgeCallback bridgeCallback) {
        TakeBatch takeByBatchNumber = new TakeBatch();
        // Here the batch is identified by a string batchNumber, while the allot-service calls
        // above take an int batchId.
        takeByBatchNumber.batchNumber = batchNumber;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{takeByBatchNumber}).execute(requstCode);
    }

    /***
     * 按批次号发车
     */
    public void batchDeliverByBatchNumber(String batchNumber, BridgeCallback bridgeCallback, int requstCode) {
        // Posts a BatchDeliverByBatchNumber to the driver gateway. It is the string-number
        // counterpart of batchDeliver(int, ...).
        BatchDeliverByBatchNumber batchSign = new BatchDeliverByBatchNumber();
        batchSign.batchNumber = batchNumber;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{batchSign}).execute(requstCode);
    }


    /***
     * 按入仓号批量签收
     */
    public void batchSignByWarehouseNumber(String batchNumber, List<String> imgs, BridgeCallback bridgeCallback, int requstCode) {
        // The batch number and image list go to BatchSignByWarehouseNumber's constructor, and the
        // request posts to the gateway "single" address. batchSignByBatchNumber instead sets
        // fields and uses the driver gateway.
        BatchSignByWarehouseNumber batchSignByBatchNumber = new BatchSignByWarehouseNumber(batchNumber, imgs);
        String urlAddress = HttpClientManager.getInstance().getGatewayUrl() + "single";
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{batchSignByBatchNumber}).execute(requstCode);
    }

    /***
     * 按批次号批量签收
     */
    public void batchSignByBatchNumber(String batchNumber, List<String> imgs, BridgeCallback bridgeCallback, int requstCode) {
        // Same arguments as batchSignByWarehouseNumber, but set as public fields and posted to the
        // driver gateway URL.
        BatchSignByBatchNumber batchSignByBatchNumber = new BatchSignByBatchNumber();
        batchSignByBatchNumber.batchNumber = batchNumber;
        batchSignByBatchNumber.imgs = imgs;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{batchSignByBatchNumber}).execute(requstCode);
    }


    /**************************************FIND ORDERS*************************************/


    /***
     * 分页查询司机的运单列表
     */
    public void findDriverOrders(int page, int size, int requestCode, BridgeCallback bridgeCallback) {
        // Plain paged listing with no filters; findDriverOrdersByAttribute is the filtered form.
        FindDriverOrderList driverOrderListRequest = new FindDriverOrderList();
        driverOrderListRequest.page = page;
        driverOrderListRequest.size = size;
        String urlAddress = HttpClientManager.getInstance().getDriverGatewayUrl();
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{driverOrderListRequest}).execute(requestCode);
    }

    /***
     * 批次发车
     */
    public void batchDeliver(BridgeCallback bridgeCallback, int requstCode) {
        // No fields are set on the BatchDeliver object before it is posted to the gateway "single"
        // address.
        BatchDeliver batchDeliver = new BatchDeliver();
        String urlAddress = HttpClientManager.getInstance().getGatewayUrl() + "single";
        UrlAppAsynModel appAsynModel = new UrlAppAsynModel(bridgeCallback, urlAddress);
        appAsynModel.withParams(new HttpRequestParam[]{batchDeliver}).execute(requstCode);
    }

}
