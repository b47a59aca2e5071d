/*
 * Loads one page of the signed-in user's fund records from the fund service and converts each
 * record into a TradeEntity for a FundListCallback. The caller sets the page number, page size,
 * fund type, trade type and callback beforehand, and the service call reads them through the
 * getters. The trade type is passed back on success and on the server-data and connection
 * failures, so a screen holding several trade-type lists can tell which list the result belongs
 * to.
 */
package com.alsalio.normandie.biz.driver.request;

import com.alsalio.android.user.entity.TradeEntity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.driver.callback.FundListCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.trade.fund.NewFundService;
import com.alsalio.service.trade.fund.dto.FundDTO;
import com.alsalio.sf.lang.data.PageRequest;
import com.alsalio.sf.lang.data.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 资金流水交易详情
 */
public class FundListRequest extends BaseHessianRequest {

    private int pageNumber;
    private int pageSize;
    private int fundType;
    private int tradeType;

    private FundListCallback callback;

    public FundListRequest(Class cl, String method) {
        super(cl, method);
    }

    @Override
    public void onFailed(String msg) {
        getCallback().onFailed(msg);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if ((service instanceof NewFundService)) {
            // Without a current user there is no uid to query, so the request stops with a
            // log-in-again message. This message goes through onFailed, which FundListCallback
            // ignores unless a subclass overrides it.
            if (AppContext.getInstance().getUserModule().getCurrentUser() == null) {
                getCallback().onFailed("无法获取用户信息~ 请用户重新登录");
            } else {
                NewFundService fundService = (NewFundService) service;

                // A new page request is built from the number and size fields on each call.
                PageRequest pageReq = new PageRequest();
                pageReq.setNumber(getPageNumber());
                pageReq.setSize(getPageSize());

                RpcResponse rpcResponse = fundService.listFund(AppContext.getInstance().getUserModule().getCurrentUser().getUid(), getFundType(), getTradeType(), pageReq);

                // A null reply and a body that is not a PageResult both give null here, and both
                // end in onFundFailed.
                PageResult<FundDTO> pageDTOs = rpcResponse != null && rpcResponse.getBody() instanceof PageResult
                        ? (PageResult<FundDTO>) rpcResponse.getBody() : null;
                if (pageDTOs != null && pageDTOs.getElements() != null) {
                    List<FundDTO> funds = pageDTOs.getElements();
                    List<TradeEntity> trades = new ArrayList<>();
                    for (FundDTO dto : funds) {
                        TradeEntity entity = new TradeEntity();
                        entity.setOrderNo(dto.getOrderNo());
                        // A missing id becomes -1; any other id is narrowed to int with intValue.
                        entity.setTradeNo(dto.getId() == null ? -1 : dto.getId().intValue());
                        entity.setTitle(dto.getTitle());
                        entity.setStatus(dto.getFundStatus());
                        // The amount is stored as its decimal text, e.g. 1500 becomes "1500".
                        entity.setPrice("" + dto.getAmtInt());
                        entity.setTradeType(dto.getTradeType());
                        // The creation time is kept as its toString text.
                        entity.setTradeDate(dto.getGmtCreate().toString());
                        entity.setAmtSign(dto.getAmtSign());

                        trades.add(entity);
                    }
                    getCallback().onFundLoaded(getTradeType(), trades);
                } else {
                    getCallback().onFundFailed(getTradeType(), "无法获取服务器数据!");
                }
            }
        } else {
            // Any other service type is reported as a connection problem for this trade type.
            getCallback().onFundFailed(getTradeType(), "连接服务器异常");
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getFundType() {
        return fundType;
    }

    public void setFundType(int fundType) {
        this.fundType = fundType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public FundListCallback getCallback() {
        return callback;
    }

    public void setCallback(FundListCallback callback) {
        this.callback = callback;
    }
}
