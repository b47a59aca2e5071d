// Stands in for the backend's web pages that the app opens in its WebView: plain HTML worked out from the state.
package com.alsalio.backend.http;

import com.alsalio.backend.BackendServer;
import com.alsalio.backend.BackendState;
import com.alsalio.backend.BackendState.Acct;
import com.alsalio.backend.BackendState.Order;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

class PageHttp {

    static void register() {
        // The e-waybill of an order (电子运单 on the order screens).
        page("/order/mobilebill", q -> {
            Order o = q.str("id") == null ? null : st().order(q.str("id"));
            return o == null ? null : html("电子运单", "订单号：" + o.number, "路线：" + o.from + " → " + o.to,
                    "货物：" + o.goods + " " + o.weight + "吨 " + o.volume + "方", "运费：" + o.price + "元");
        });
        // 订单统计 of my orders' menu: the orders of the driver the token names.
        page("/ttms/mobile/ttmsorder.html", q -> {
            Acct d = HttpRoutes.caller(q.str("token"));
            if (d == null) return null;
            List<String> lines = new ArrayList<String>();
            int done = 0, freight = 0;
            for (Order o : GatewayHttp.driverOrders(d.uid)) {
                lines.add(o.number + " " + o.from + " → " + o.to + " " + stateName(o.state));
                if (o.state == OrderHttp.FINISHED) {
                    done++;
                    freight += o.price;
                }
            }
            lines.add(0, "共" + lines.size() + "单，已完成" + done + "单，运费" + freight + "元");
            return html(d.name + "的订单", lines.toArray(new String[0]));
        });
        page("/pages/account_rule.html", q -> html("入账规则", "订单完成后，运费计入钱包余额。",
                "冻结金额不可提现，其余余额可提现到本人名下的银行卡。", "支持的银行：" + String.join("、", st().banks)));
        page("/pages/kpoint_explain.html", q -> html("快点说明", "每完成一单得" + BackendState.pointsPerOrder + "快点。",
                "快点按订单累计，可在快点记录中查看每一笔。"));
        // 邀请有奖 (RecommendActivity): the inviter's link and how many it brought.
        page("/pages/recommend.html", q -> {
            Acct a = q.str("uid") == null ? null : st().account(q.str("uid"));
            return a == null ? null : html("邀请有奖", "您的邀请链接：" + inviteUrl(a), "已邀请" + UserHttp.invited(a).size() + "人");
        });
        page("/pages/recommend_rules.html", q -> {
            Acct a = q.str("uid") == null ? null : st().account(q.str("uid"));
            return a == null ? null : html("邀请规则", "好友通过您的邀请链接注册，即记为您邀请的好友。",
                    "邀请链接：" + inviteUrl(a), "已邀请" + UserHttp.invited(a).size() + "人");
        });
    }

    static BackendState st() {
        return BackendState.get();
    }

    static String inviteUrl(Acct a) {
        return st().baseUrl + "/invite?uid=" + a.uid;
    }

    static String stateName(int state) {
        switch (state) {
            case -1:
                return "已撤单";
            case 1:
                return "待接单";
            case 2:
                return "待装货";
            case 3:
                return "待签收";
            case 4:
                return "已完成";
            default:
                return "";
        }
    }

    /** A page with a heading and one paragraph per line, the texts escaped. */
    static String html(String title, String... lines) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String line : lines) sb.append("<p>").append(escape(line)).append("</p>");
        return sb.append("</body></html>").toString();
    }

    static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Serves the page the function makes from the request's query; null from it answers 404. */
    static void page(String path, final Function<HttpRoutes.Request, String> make) {
        BackendServer.route(path, ex -> {
            String html;
            try {
                synchronized (BackendState.get()) {
                    html = make.apply(HttpRoutes.parse(ex));
                }
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
            byte[] out = (html == null ? html("页面不存在") : html).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(html == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
    }
}
