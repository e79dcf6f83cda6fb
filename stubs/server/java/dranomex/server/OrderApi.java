package dranomex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import dranomex.billing.PayChannel;
import dranomex.dranomex.Utils.Constants;

import static dranomex.server.Store.fail;
import static dranomex.server.Store.obj;
import static dranomex.server.Store.ok;

/**
 * Replacement for the app's backend (stand-in server): orders (buy from the balance or for a pay channel,
 * top-up, list, cancel, re-pay) and the notice of the billing stand-in when a test set it to paid.
 */
class OrderApi {

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        routes.put(Constants.PAY, r -> buy(s, r));
        routes.put(Constants.MYORDER, r -> {
            JsonArray rows = new JsonArray();
            s.filter("orders", o -> o.get("userId").getAsInt() == r.userId()).stream().sorted(CourseApi.by("orderId")).forEach(o -> rows.add(obj(
                    "orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "states", o.get("states"), "sumMoney", o.get("sumMoney"),
                    "orderType", o.get("orderType"), "createTime", o.get("createTime"), "trxorderDetailList", details(s, o))));
            return s.user(r.userId()) == null ? fail("请先登录") : ok("ok", obj("orderList", rows));
        });
        routes.put(Constants.CANCELORDER, r -> {
            JsonObject o = open(s, r.userId(), "orderNo", r.str("orderNo"));
            if (o == null) {
                return fail("订单不存在或已处理");
            }
            o.addProperty("states", "CANCEL");
            return ok("订单已取消", null);
        });
        routes.put(Constants.ANEWORDER, r -> {
            JsonObject o = open(s, r.userId(), "orderNo", r.str("orderNo"));
            if (o == null || !o.get("orderType").getAsString().equals("COURSE")) {
                return fail(o == null ? "订单不存在或已处理" : "充值订单请重新充值");
            }
            JsonArray courses = new JsonArray();
            o.getAsJsonArray("courseIds").forEach(id -> {
                JsonObject c = CourseApi.card(s, s.course(id.getAsInt()));
                courses.add(obj("courseId", c.get("courseId"), "courseLogo", c.get("logo"), "courseName", c.get("courseName"),
                        "currentPrice", c.get("currentPrice"), "teacherList", c.get("teacherList")));
            });
            String code = o.get("couponCode").getAsString();
            double amount = o.get("orderAmount").getAsDouble();
            List<JsonObject> coupons = s.filter("coupons", x -> true);
            int couponId = coupons.indexOf(coupons.stream().filter(x -> x.get("couponCode").equals(o.get("couponCode"))
                    && x.get("userId").equals(o.get("userId"))).findFirst().orElse(null)) + 1;
            return ok("ok", obj("trxorder", obj("orderAmount", amount, "orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "couponCodeId", couponId,
                    "couponAmount", amount - o.get("sumMoney").getAsDouble(), "sumMoney", o.get("sumMoney")),
                    "orderList", courses, "couponCodeBean", code.isEmpty() ? null : obj("couponCode", code)));
        });
        routes.put(PayChannel.NOTIFY, r -> {
            List<JsonObject> o = s.filter("orders", x -> x.get("orderNo").getAsString().equals(r.str("orderNo")) && x.get("states").getAsString().equals("INIT"));
            if (o.isEmpty()) {
                return fail("订单不存在或已处理");
            }
            complete(s, o.get(0), "");
            return ok("支付成功", null);
        });
    }

    /**
     * ACCOUNT pays a course order (new, or orderId with anew) from the balance at once; other pay types leave an INIT
     * order for the pay channel. A top-up (type ACCOUNT) is always an INIT order of amount.
     */
    private static JsonObject buy(Store s, Req r) {
        JsonObject u = s.user(r.userId());
        boolean account = r.str("payType").equals("ACCOUNT");
        if (u == null || r.str("payType").isEmpty()) {
            return fail(u == null ? "请先登录" : "请选择支付方式");
        }
        if (r.str("type").equals("ACCOUNT")) {
            double amount = r.str("amount").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(r.str("amount")) : 0;
            if (account || amount <= 0) {
                return fail(account ? "充值不能用余额支付" : "请输入充值金额");
            }
            JsonObject o = order(s, u, "ACCOUNT", new JsonArray(), amount);
            return ok("下单成功", obj("orderNo", o.get("orderNo")));
        }
        boolean anew = r.str("anew").equals("anew");
        JsonObject o = anew ? open(s, r.userId(), "orderId", r.str("orderId")) : null;
        JsonObject c = o == null ? s.course(r.num("courseId", 0)) : null;
        if (o == null && (anew || c == null || s.owns(r.userId(), c))) {
            return fail(anew ? "订单不存在或已处理" : c == null ? "课程不存在" : "已购买该课程");
        }
        double price = o != null ? o.get("orderAmount").getAsDouble() : c.get("currentPrice").getAsDouble();
        if (o == null) {
            JsonObject p = s.find("bargainPublishes", "id", r.num("bargainPublishId", 0));
            JsonObject b = p == null ? null : s.find("bargains", "id", p.get("activityId").getAsInt());
            price = Math.max(0, price - (b != null && b.get("courseId").equals(c.get("courseId")) && p.get("userId").getAsInt() == r.userId()
                    && p.get("endTime").getAsString().compareTo(Store.now()) > 0 ? p.get("bargainSumMoney").getAsDouble() : 0));
        }
        double amount = price;
        List<JsonObject> coupon = UserApi.coupons(s, r.userId(), 1);
        coupon.removeIf(x -> !x.get("couponCode").getAsString().equals(r.str("couponCode")) || amount < x.get("limitAmount").getAsDouble());
        double pay = coupon.isEmpty() ? price : Math.max(0, price - coupon.get(0).get("amount").getAsDouble());
        if (account && u.get("balance").getAsDouble() < pay) {
            return fail("余额不足，请先充值");
        }
        if (o == null) {
            JsonArray ids = new JsonArray();
            ids.add(c.get("courseId"));
            o = order(s, u, "COURSE", ids, price);
        }
        o.addProperty("couponCode", coupon.isEmpty() ? "" : r.str("couponCode"));
        o.addProperty("sumMoney", pay);
        if (!account) {
            return ok("下单成功", obj("orderNo", o.get("orderNo")));
        }
        u.addProperty("balance", u.get("balance").getAsDouble() - pay);
        complete(s, o, "购买课程:" + s.course(o.getAsJsonArray("courseIds").get(0).getAsInt()).get("courseName").getAsString());
        return ok("购买成功", obj("orderNo", o.get("orderNo")));
    }

    private static JsonObject order(Store s, JsonObject u, String type, JsonArray courseIds, double amount) {
        int id = s.nextId("order");
        JsonObject o = obj("orderId", id, "orderNo", "D" + Store.now().replaceAll("\\D", "") + id, "userId", u.get("userId"), "orderType", type,
                "states", "INIT", "courseIds", courseIds, "orderAmount", amount, "sumMoney", amount, "couponCode", "", "createTime", Store.now());
        s.list("orders").add(o);
        return o;
    }

    /** The user's INIT order whose key (orderNo or orderId) is value, or null. */
    private static JsonObject open(Store s, int userId, String key, String value) {
        List<JsonObject> o = s.filter("orders", x -> x.get(key).getAsString().equals(value) && x.get("userId").getAsInt() == userId
                && x.get("states").getAsString().equals("INIT"));
        return o.isEmpty() ? null : o.get(0);
    }

    /** Marks o SUCCESS: a top-up adds to the balance, a course order grants its courses and uses its coupon; paidFromBalance names the wallet record. */
    private static void complete(Store s, JsonObject o, String paidFromBalance) {
        JsonObject u = s.user(o.get("userId").getAsInt());
        double sum = o.get("sumMoney").getAsDouble();
        o.addProperty("states", "SUCCESS");
        if (o.get("orderType").getAsString().equals("ACCOUNT")) {
            u.addProperty("balance", u.get("balance").getAsDouble() + sum);
            u.getAsJsonArray("accList").add(obj("trxAmount", sum, "description", "账户充值", "formateCreateTime", Store.now()));
            return;
        }
        u.getAsJsonArray("courseIds").addAll(o.getAsJsonArray("courseIds"));
        s.filter("coupons", x -> x.get("couponCode").equals(o.get("couponCode")) && x.get("userId").equals(o.get("userId")))
                .forEach(x -> x.addProperty("status", 2));
        if (!paidFromBalance.isEmpty()) {
            u.getAsJsonArray("accList").add(obj("trxAmount", -sum, "description", paidFromBalance, "formateCreateTime", Store.now()));
        }
    }

    private static JsonArray details(Store s, JsonObject o) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("courseIds")) {
            JsonObject c = s.course(id.getAsInt());
            rows.add(obj("courseId", c.get("courseId"), "courseImgUrl", c.get("logo"), "courseTitle", c.get("courseName"),
                    "currentPirce", c.get("currentPrice"), "sellType", c.get("sellType")));
        }
        if (rows.size() == 0) {
            rows.add(obj("courseId", 0, "courseImgUrl", "", "courseTitle", "账户充值", "currentPirce", o.get("sumMoney"), "sellType", o.get("orderType")));
        }
        return rows;
    }
}
