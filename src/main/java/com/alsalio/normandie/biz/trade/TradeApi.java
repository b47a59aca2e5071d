/*
 * Entry point for fund, order, freight, payroll, wallet, bank card, withdrawal, points and
 * welcome-data calls. It uses two transports. Typed request objects are submitted to
 * HessianManager, and their results reach typed callbacks such as FundListCallback. RPC tasks
 * carry a request code and wrap the UI in an RpcResponseCallback. Trade methods go through
 * TradeRequest and TradeServiceRequest, while welcome data and points history build RpcTask
 * directly against the /utils and /points paths. Each call builds a fresh request, and no per-call
 * state is kept in this class.
 */
package com.alsalio.normandie.biz.trade;

import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.driver.callback.FundListCallback;
import com.alsalio.normandie.biz.driver.callback.OrderInfoCallback;
import com.alsalio.normandie.biz.driver.callback.PayedCallback;
import com.alsalio.normandie.biz.driver.callback.PayrollCallback;
import com.alsalio.normandie.biz.driver.request.CheckDriverPayedRequest;
import com.alsalio.normandie.biz.driver.request.DriverPayrollRequest;
import com.alsalio.normandie.biz.driver.request.FundListRequest;
import com.alsalio.normandie.biz.driver.request.OrderInfoRequest;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.network.hessian.HessianManager;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.normandie.network.rpc.RpcTask;
import com.alsalio.normandie.network.rpc.callback.RpcResponseCallback;
import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.points.PointsService;
import com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO;
import com.alsalio.odin.bridge.utils.UtilsService;
import com.alsalio.service.order.service.app.OrderBasicService;
import com.alsalio.service.trade.fund.NewFundService;
import com.alsalio.service.trade.payroll.PayrollService;
import com.alsalio.sf.lang.data.PageRequest;
import com.alsalio.trade.service.FreightTradeService;
import com.ralretia.common.bridge.callback.BridgeCallback;

public class TradeApi extends BizService {

    private TradeHelper helper = TradeHelper.getInstance();
    private ServiceManager serviceManager = ServiceManager.getInstance();

    private PayrollManager payrollManager = PayrollManager.getInstance();

    /**
     * Paging and filter values are forwarded unchanged to NewFundService at the fund service URL;
     * results arrive only through the callback.
     */
    public void queryFund(int pageNo,int pageSize,final int fundType,final int tradeType,final FundListCallback callback){
        FundListRequest request = new FundListRequest(NewFundService.class, HttpClientManager.getInstance().getFundServiceUrl());
        request.setPageNumber(pageNo);
        request.setPageSize(pageSize);
        request.setFundType(fundType);
        request.setTradeType(tradeType);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }
    /**
     * Targets OrderBasicService under the /order_basic_service path of the order service URL.
     */
    public void queryOrder(final String orderNo, final OrderInfoCallback callback){
        OrderInfoRequest request = new OrderInfoRequest(OrderBasicService.class,HttpClientManager.getInstance().getOrderServiceUrl("/order_basic_service"));
        request.setOrderNumber(orderNo);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }

    /**
     * Sends the order number and driver id to FreightTradeService; the PayedCallback receives the
     * reply.
     */
    public void queryFreight(String orderId, String driverId, PayedCallback callback) {
        CheckDriverPayedRequest request = new CheckDriverPayedRequest(FreightTradeService.class,HttpClientManager.getInstance().getFreightServiceUrl());
        request.setOrderNo(orderId);
        request.setDriverId(driverId);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }
   //查询薪酬
    public void queryPayroll(int pageNo,PayrollCallback callback){
        DriverPayrollRequest request = new DriverPayrollRequest(PayrollService.class,HttpClientManager.getInstance().getTradeServiceUrl("/trade/payroll_service"));
        PageRequest param = new PageRequest();
        param.setNumber(pageNo);
        param.setSize(10);
        request.setCallback(callback);
        request.setDriverAndPage(PreferenceUtil.get("uid"), param);
        HessianManager.getInstance().submitRequest(request);
    }

    /**
     * This class holds no resources, so start, stop and clear have nothing to do.
     */
    @Override
    public void start() {}

    @Override
    public void stop() {}

    @Override
    public void clear() {}


    /**
     * Every TradeRequest method follows this pattern. The name string selects the TradeService
     * method, and the Object[] supplies its arguments in order, with an empty array meaning no
     * arguments. req is handed to execute, and RpcResponseCallback routes the reply to uiAccessor.
     */
    public void getBindedBankCard(int req, BaseActivityNoTitle uiAccessor) {
        TradeServiceRequest param = new TradeServiceRequest("getBindedBankCard", new Object[]{});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    public void doWithdraw(String withdrawCardId, int amount, int req, BaseActivityNoTitle uiAccessor) {
        // amount is autoboxed to Integer inside the argument array; its value is not converted
        // here.
        TradeServiceRequest param = new TradeServiceRequest("doWithdraw", new Object[]{withdrawCardId, amount});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    /**
     * Sends only the real name as the argument.
     */
    public void cardAuthenticate(String realName, int req, BaseActivityNoTitle uiAccessor) {
        TradeServiceRequest param = new TradeServiceRequest("cardAuthenticate", new Object[]{realName});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    public void getWithdrawData(int req, BaseActivityNoTitle uiAccessor) {
        TradeServiceRequest param = new TradeServiceRequest("getWithdrawData", new Object[]{});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    public void removeBindedBankCard(String bankCardNo, int req,
                                     BaseActivityNoTitle uiAccessor) {
        // The card number is the only argument sent.
        TradeServiceRequest param = new TradeServiceRequest("removeBindedBankCard", new Object[]{bankCardNo});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    public void getBankList(int req, BaseActivityNoTitle uiAccessor) {
        TradeServiceRequest param = new TradeServiceRequest("getBankList", new Object[]{});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    public void doBindBankCard(BindBankCardRequestDTO dto, int req,
                               BaseActivityNoTitle uiAccessor) {
        // The DTO is sent as the single argument, with no checks here.
        TradeServiceRequest param = new TradeServiceRequest("doBindBankCard", new Object[]{dto});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);

    }

    /**
     * Calls UtilsService at the /utils RPC path rather than /trade. The second argument is the
     * current driver's city code, or 0 when no driver is loaded.
     */
    public void getAppWelcomeData(BaseActivityNoTitle uiAccessor,
                                  int req) {
        DriverEntity driverEntity = AppContext.getInstance().getDriverModule().getCurrentDriver();
        int driverId = 0;
        if (driverEntity != null) {
            driverId = driverEntity.getCityCode();
        }
        RpcRequest param = new RpcRequest(
                "getAppWelcomeData",
                UtilsService.class,
                new Object[]{UserSession.getAppType(), driverId});
        RpcTask<RpcResponse> request = new RpcTask<RpcResponse>(param, HttpClientManager.getInstance().getRpcUrl("/utils"), new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }



    /**
     * Accepts any BridgeCallback, not just an activity; new Object[0] sends no arguments, the same
     * as the empty literals elsewhere.
     */
    public void getWalletData(int req,BridgeCallback uiAccessor) {
        TradeServiceRequest param = new TradeServiceRequest("getWalletData",new Object[0]);
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    /**
     * page and size are forwarded in that order, with no defaults or bounds checks.
     */
    public void getWithdrawInfoList(int page, int size, int req, BaseActivityNoTitle uiAccessor) {
        TradeServiceRequest param = new TradeServiceRequest("getWithdrawInfoList", new Object[]{page, size});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    /**
     * Uses PointsService at /points with a fixed page size of 10. Unlike the trade calls, the
     * parameter order here is uiAccessor, req, page.
     */
    public void retrieveDriverPointsHistory(BaseActivityNoTitle uiAccessor, int req, int page) {
        RpcRequest param = new RpcRequest(
                "retrieveDriverPointsHistory",
                PointsService.class,
                new Object[]{page, 10});
        RpcTask<RpcResponse> request = new RpcTask<RpcResponse>(param, HttpClientManager.getInstance().getRpcUrl("/points"), new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

    /**
     * dir, start and rows are forwarded unchanged, in that order, as the remote call's three
     * arguments.
     */
    public void getIncomeAndExpensesList(int dir, int start, int rows, int req, BaseActivityNoTitle uiAccessor) {
        TradeServiceRequest param = new TradeServiceRequest("getIncomeAndExpensesList", new Object[]{dir, start, rows});
        TradeRequest request = new TradeRequest(param, new RpcResponseCallback(uiAccessor));
        request.execute(req);
    }

}
