// Stands in for the backend's trade, points, welcome, odin user and app-config services.
package com.alsalio.backend;

import static com.alsalio.backend.HessianServices.fail;
import static com.alsalio.backend.HessianServices.ok;
import static com.alsalio.backend.HessianServices.page;
import static com.alsalio.backend.HessianServices.passwordMatches;
import static com.alsalio.backend.HessianServices.rpc;
import static com.alsalio.backend.HessianServices.st;
import static com.alsalio.backend.HessianServices.today;
import static com.alsalio.backend.HessianServices.unauthorized;

import com.alsalio.backend.BackendState.Acct;
import com.alsalio.backend.BackendState.Fund;
import com.alsalio.biz.patch.service.AppConfigService;
import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.appconfig.AppconfigService;
import com.alsalio.odin.bridge.appconfig.dto.entity.CityInfoEntity;
import com.alsalio.odin.bridge.common.GEOPosition;
import com.alsalio.odin.bridge.points.PointsService;
import com.alsalio.odin.bridge.points.dto.entity.DriverPointsHistoryEntity;
import com.alsalio.odin.bridge.trade.TradeService;
import com.alsalio.odin.bridge.trade.dto.WalletDataDTO;
import com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO;
import com.alsalio.odin.bridge.utils.UtilsService;
import com.alsalio.odin.bridge.utils.dto.DriverWelcomeDataDTO;
import com.alsalio.service.appconfig.bean.car.CarDetailInfo;
import com.alsalio.service.appconfig.bean.car.CarInfo;
import com.alsalio.service.trade.fund.NewFundService;
import com.alsalio.service.trade.fund.dto.FundDTO;
import com.alsalio.service.trade.payroll.PayrollService;
import com.alsalio.service.trade.payroll.dto.PayrollDTO;
import com.alsalio.sf.lang.data.PageRequest;
import com.alsalio.sf.lang.data.PageResult;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

class TradeServices implements NewFundService, PayrollService, TradeService, UtilsService, PointsService,
        com.alsalio.odin.bridge.user.UserService, AppconfigService, AppConfigService {
    /** How many drivers the welcome ranking lists. */
    static int rankSize = 3;

    static void register() {
        TradeServices s = new TradeServices();
        BackendServer.hessian("/fund_service", NewFundService.class, s);
        BackendServer.hessian("/trade/payroll_service", PayrollService.class, s);
        BackendServer.hessian("/appconfig_service", AppConfigService.class, s);
        BackendServer.hessian("/trade", TradeService.class, s);
        BackendServer.hessian("/utils", UtilsService.class, s);
        BackendServer.hessian("/points", PointsService.class, s);
        BackendServer.hessian("/user", com.alsalio.odin.bridge.user.UserService.class, s);
        BackendServer.hessian("/appconfig", AppconfigService.class, s);
    }

    static FundDTO fund(Fund f) {
        FundDTO d = new FundDTO();
        d.setId((long) f.id);
        d.setOrderNo(f.orderNo);
        d.setTitle(f.title);
        d.setFundStatus(f.status);
        d.setAmtInt(f.amount);
        d.setTradeType(f.tradeType);
        d.setGmtCreate(new Timestamp(f.created * 1000));
        d.setAmtSign(f.sign > 0 ? "PLUS" : "MINUS");
        return d;
    }

    /** The account's records, newest first; 0 for fundType, tradeType or sign means any. */
    private static List<FundDTO> funds(String uid, int fundType, int tradeType, int sign) {
        List<FundDTO> list = new ArrayList<FundDTO>();
        for (int i = st().funds.size() - 1; i >= 0; i--) {
            Fund f = st().funds.get(i);
            if (f.uid.equals(uid) && (fundType == 0 || f.fundType == fundType) && (tradeType == 0 || f.tradeType == tradeType)
                    && (sign == 0 || f.sign == sign)) list.add(fund(f));
        }
        return list;
    }

    // NewFundService

    /** The app's caller (the 收支明细 screen) sends the chosen year and month in the two type places. */
    public com.alsalio.service.base.RpcResponse listFund(String uid, int year, int month, PageRequest page) {
        if (st().failing.contains("listFund")) return fail(500, "服务暂不可用");
        List<FundDTO> list = new ArrayList<FundDTO>();
        Calendar c = Calendar.getInstance();
        for (FundDTO f : funds(uid, Fund.CASH, 0, 0)) {
            c.setTime(f.getGmtCreate());
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) list.add(f);
        }
        PageResult<FundDTO> result = new PageResult<FundDTO>();
        result.setElements(page(list, (page.getNumber() - 1) * page.getSize(), page.getSize()));
        return ok(result);
    }

    // PayrollService: per half month (1st-15th, 16th-end), newest first: the orders paid, their income, and what is
    // due (应发: every earning less charges). A withdrawal takes out what was paid, so it is no part of a payroll.

    public com.alsalio.service.base.RpcResponse getDriverPayroll(String driverId, PageRequest page) {
        Map<Long, PayrollDTO> halves = new TreeMap<Long, PayrollDTO>(Collections.reverseOrder());
        for (int i = st().funds.size() - 1; i >= 0; i--) {
            Fund f = st().funds.get(i);
            if (!f.uid.equals(driverId) || f.fundType != Fund.CASH || f.tradeType == 2) continue;
            long start = halfMonthStart(f.created);
            PayrollDTO p = halves.get(start);
            if (p == null) {
                p = new PayrollDTO();
                p.setStartTime(new Timestamp(start));
                halves.put(start, p);
            }
            if (f.sign > 0 && f.tradeType == 1) {
                p.setOrderCount(p.getOrderCount() + 1);
                p.setAmtIncome(p.getAmtIncome() + f.amount);
            }
            p.setAmtReal(p.getAmtReal() + f.sign * f.amount);
        }
        PageResult<PayrollDTO> result = new PageResult<PayrollDTO>();
        result.setElements(page(new ArrayList<PayrollDTO>(halves.values()), (page.getNumber() - 1) * page.getSize(), page.getSize()));
        return ok(result);
    }

    private static long halfMonthStart(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) < 16 ? 1 : 16);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // TradeService (amounts in yuan)

    private static WalletDataDTO wallet(Acct a) {
        WalletDataDTO w = new WalletDataDTO();
        w.setTotalAmount(st().balance(a.uid));
        w.setFrozeAmount(a.frozen);
        w.setCanWithdrawAmount(Math.max(0, w.getTotalAmount() - a.frozen));
        return w;
    }

    public RpcResponse getWalletData() {
        Acct a = st().caller();
        return a == null ? unauthorized() : rpc(wallet(a));
    }

    public RpcResponse getWithdrawData() {
        return getWalletData();
    }

    public RpcResponse getBindedBankCard() {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        return rpc(a.bankCards.isEmpty() ? null : a.bankCards.get(0));
    }

    /** Real-name check: the name must be the one the account is registered under. */
    public RpcResponse cardAuthenticate(String realName) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        if (realName == null || !realName.equals(a.name)) return rpc(400, "姓名与注册信息不符", null);
        a.realName = realName;
        return rpc(true);
    }

    public RpcResponse doBindBankCard(BindBankCardRequestDTO dto) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        if (a.realName == null || !a.realName.equals(dto.getRealName())) return rpc(400, "请先完成实名认证", null);
        if (!st().banks.contains(dto.getBankName())) return rpc(400, "不支持该银行", null);
        if (dto.getCardNo() == null || !dto.getCardNo().matches("\\d{12,19}")) return rpc(400, "银行卡号格式错误", null);
        if (card(a, dto.getCardNo()) != null) return rpc(400, "该银行卡已绑定", null);
        a.bankCards.add(dto);
        return rpc(true);
    }

    private static BindBankCardRequestDTO card(Acct a, String cardNo) {
        for (BindBankCardRequestDTO c : a.bankCards) if (c.getCardNo().equals(cardNo)) return c;
        return null;
    }

    public RpcResponse removeBindedBankCard(String cardNo) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        BindBankCardRequestDTO c = card(a, cardNo);
        if (c == null) return rpc(404, "银行卡不存在", null);
        a.bankCards.remove(c);
        return rpc(true);
    }

    public RpcResponse getBankList() {
        return rpc(new ArrayList<String>(st().banks));
    }

    public RpcResponse doWithdraw(String cardId, int amount) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        if (card(a, cardId) == null) return rpc(400, "请先绑定银行卡", null);
        if (amount <= 0 || amount > wallet(a).getCanWithdrawAmount()) return rpc(400, "可提现金额不足", null);
        st().addFund(a.uid, "", "提现", amount, -1, 2, Fund.CASH);
        return rpc(true);
    }

    public RpcResponse getWithdrawInfoList(int page, int size) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        return rpc(page(funds(a.uid, Fund.CASH, 2, 0), (page - 1) * size, size));
    }

    /** dir 1 income, -1 expenses, 0 both; start is an offset. */
    public RpcResponse getIncomeAndExpensesList(int dir, int start, int rows) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        return rpc(page(funds(a.uid, Fund.CASH, 0, dir), start, rows));
    }

    // UtilsService

    public RpcResponse getAppWelcomeData(int appType, int cityCode) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        DriverWelcomeDataDTO dto = new DriverWelcomeDataDTO();
        int pointsToday = 0;
        for (Fund f : st().funds) {
            if (!f.uid.equals(a.uid) || !today(f.created)) continue;
            if (f.fundType == Fund.POINTS) pointsToday += f.sign * f.amount;
            if (f.fundType == Fund.CASH && f.sign > 0 && f.tradeType == 1) {
                dto.setTodayCompleteOrder(dto.getTodayCompleteOrder() + 1);
                dto.setTodayIncomeAmount(dto.getTodayIncomeAmount() + f.amount);
            }
        }
        dto.setCurrentPointsValue(st().points(a.uid));
        dto.setLastestPointsValue(dto.getCurrentPointsValue() - pointsToday);
        dto.setIncomeTopList(ranking(cityCode));
        return rpc(dto);
    }

    /** Drivers of the city ranked by order income. */
    private static List<Map<String, String>> ranking(int cityCode) {
        List<Acct> drivers = new ArrayList<Acct>();
        for (Acct d : st().accounts) if (d.clientType == 2 && (cityCode == 0 || d.cityCode == cityCode)) drivers.add(d);
        drivers.sort((x, y) -> income(y) - income(x));
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Acct d : drivers.subList(0, Math.min(rankSize, drivers.size()))) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("name", d.name);
            m.put("income", String.valueOf(income(d)));
            m.put("avatar", d.iconUrl);
            list.add(m);
        }
        return list;
    }

    private static int income(Acct d) {
        int sum = 0;
        for (Fund f : st().funds) if (f.uid.equals(d.uid) && f.fundType == Fund.CASH && f.sign > 0 && f.tradeType == 1) sum += f.amount;
        return sum;
    }

    // PointsService

    public RpcResponse retrieveDriverPointsHistory(int page, int size) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        List<DriverPointsHistoryEntity> list = new ArrayList<DriverPointsHistoryEntity>();
        for (int i = st().funds.size() - 1; i >= 0; i--) {
            Fund f = st().funds.get(i);
            if (!f.uid.equals(a.uid) || f.fundType != Fund.POINTS) continue;
            DriverPointsHistoryEntity e = new DriverPointsHistoryEntity();
            e.setOrderId(f.orderNo);
            e.setType(f.orderNo == null || f.orderNo.isEmpty() ? "1" : "2"); // 1: activity reward, else an order's
            e.setPoints(f.amount);
            e.setCreated(f.created);
            list.add(e);
        }
        return rpc(page(list, (page - 1) * size, size));
    }

    // odin UserService

    public RpcResponse validatePassword(String password) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        return passwordMatches(a, password) ? rpc(true) : rpc(400, "密码错误", null);
    }

    /** The registered city becomes the known city nearest to the position. */
    public RpcResponse setRegisteredCity(GEOPosition position) {
        Acct a = st().caller();
        if (a == null) return unauthorized();
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JSONObject c : st().cities) {
            double dLat = c.optDouble("lat") - position.getLat(), dLng = c.optDouble("lng") - position.getLng();
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = c;
            }
        }
        if (nearest == null) return rpc(404, "没有开通的城市", null);
        a.cityCode = nearest.optInt("code");
        return rpc(a.cityCode);
    }

    // AppconfigService (odin) and AppConfigService (Hessian)

    public RpcResponse findActiveCityList() {
        List<CityInfoEntity> list = new ArrayList<CityInfoEntity>();
        for (JSONObject c : st().cities) {
            CityInfoEntity e = new CityInfoEntity();
            e.setCityCode(c.optInt("code"));
            e.setCityName(c.optString("name"));
            e.setWeight(c.optInt("weight"));
            List<Integer> modes = new ArrayList<Integer>();
            JSONArray m = c.optJSONArray("carModes");
            for (int i = 0; m != null && i < m.length(); i++) modes.add(m.optInt(i));
            e.setCarModeList(modes);
            list.add(e);
        }
        return rpc(list);
    }

    /** The ads placed at the position; params carry the app key. */
    public RpcResponse getPostBeans(int position, List<Object> params) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JSONObject ad : st().ads) {
            if (ad.optInt("position") != position) continue;
            Map<String, Object> m = new HashMap<String, Object>();
            for (Iterator<String> keys = ad.keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, ad.opt(k));
            }
            list.add(m);
        }
        return rpc(list);
    }

    public List<CarInfo> getCarList(String platform) {
        List<CarInfo> list = new ArrayList<CarInfo>();
        for (JSONObject c : st().cars) {
            CarInfo info = new CarInfo();
            info.setCarMode(c.optInt("mode"));
            info.setCarName(c.optString("name"));
            CarInfo.CarIconInfo icon = new CarInfo.CarIconInfo();
            icon.setBigUrl(c.optString("icon"));
            info.setCarIconInfo(icon);
            List<CarDetailInfo> details = new ArrayList<CarDetailInfo>();
            JSONArray ds = c.optJSONArray("details");
            for (int i = 0; ds != null && i < ds.length(); i++) {
                JSONObject d = ds.optJSONObject(i);
                CarDetailInfo detail = new CarDetailInfo();
                detail.setCarDetailMode(d.optInt("mode"));
                detail.setCarDetailName(d.optString("name"));
                details.add(detail);
            }
            info.setCarDetailList(details);
            list.add(info);
        }
        return list;
    }
}
