package dranomex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import dranomex.dranomex.Utils.Constants;

import static dranomex.server.Store.fail;
import static dranomex.server.Store.obj;
import static dranomex.server.Store.ok;

/**
 * Replacement for the app's backend (stand-in server): site switches, socket address, login and accounts,
 * profile and avatar, passwords, messages, wallet, my courses, favourites, card, coupons and sign-up.
 */
class UserApi {

    private static final Random RANDOM = new Random();

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        Function<Req, JsonObject> site = r -> {
            String type = r.params.containsKey("type") ? r.str("type") : "web";
            JsonObject types = s.db.getAsJsonObject("site").getAsJsonObject("types");
            return types.has(type) ? ok("ok", types.get(type)) : fail("未知类型: " + type);
        };
        routes.put(Constants.SETSHARESDK, site);
        routes.put(Constants.REGISTERED, site);
        routes.put(Constants.PROFILE, site);
        routes.put("/webapp/websiteProfile/info", site);
        routes.put(Constants.GETMEMFIX, r -> ok("ok", s.db.getAsJsonObject("site").get("roomKey")));
        routes.put(Constants.GETSOCKETADDRS, r -> r.str("roomkey").equals(s.db.getAsJsonObject("site").get("roomKey").getAsString())
                ? ok("ok", s.db.getAsJsonObject("site").get("socketAddress")) : fail("roomkey 不正确"));

        routes.put(Constants.SENDVALIDATION, r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.codes.put(mobile, code);
            return ok("验证码已发送", new JsonPrimitive(code));
        });
        routes.put(Constants.LOGIN, r -> {
            String account = r.str("account");
            if (r.str("mobileCode").isEmpty() || !r.str("mobileCode").equals(s.codes.get(account))) {
                return fail("验证码错误");
            }
            s.codes.remove(account);
            List<JsonObject> found = s.filter("users", u -> account.equals(u.get("mobile").getAsString()));
            JsonObject u = found.isEmpty() ? newUser(s, account, "", account.substring(7) + "号学员", "") : found.get(0);
            return ok("登录成功", userView(u));
        });
        routes.put(Constants.SUBMITLOGIN, r -> {
            if (r.str("loginValue").isEmpty() || r.str("profileType").isEmpty()) {
                return fail("授权信息不完整");
            }
            List<JsonObject> found = s.filter("profiles", p -> p.get("loginValue").getAsString().equals(r.str("loginValue"))
                    && p.get("profileType").getAsString().equals(r.str("profileType")));
            JsonObject p = found.isEmpty() ? null : found.get(0);
            if (p == null) {
                p = obj("userProfileId", s.nextId("profile"), "profileType", r.str("profileType"), "loginValue", r.str("loginValue"),
                        "userProfileAvatar", "/images/profile/" + r.str("profileType") + ".png", "name", r.str("name"), "userId", 0);
                s.list("profiles").add(p);
            }
            JsonObject u = s.user(p.get("userId").getAsInt());
            return ok("ok", u == null ? obj("isBinding", "false", "userProfileId", p.get("userProfileId"),
                    "userProfileAvatar", p.get("userProfileAvatar")) : obj("isBinding", "true", "user", userView(u)));
        });
        routes.put(Constants.NEWACCOUNT, r -> {
            JsonObject p = s.find("profiles", "userProfileId", r.num("userProfileId", 0));
            String mobile = r.str("mobile");
            if (p == null) {
                return fail("第三方账号信息已失效");
            }
            if (r.str("password").length() < 6) {
                return fail("密码不能少于6位");
            }
            if (!mobile.isEmpty() && !r.str("mobileCode").equals(s.codes.get(mobile))) {
                return fail("验证码错误");
            }
            String account = r.str("userName") + mobile + r.str("email");
            if (account.isEmpty() || !s.filter("users", u -> u.get("mobile").getAsString().equals(mobile) && !mobile.isEmpty()
                    || u.get("userName").getAsString().equals(r.str("userName")) && !r.str("userName").isEmpty()).isEmpty()) {
                return fail(account.isEmpty() ? "请填写账号" : "账号已存在");
            }
            s.codes.remove(mobile);
            JsonObject u = newUser(s, mobile, r.str("userName"), p.get("name").getAsString(), r.str("password"));
            u.addProperty("email", r.str("email"));
            p.addProperty("userId", u.get("userId").getAsInt());
            return ok("注册成功", obj("user", userView(u)));
        });
        routes.put(Constants.OLDACCOUNT, r -> {
            JsonObject p = s.find("profiles", "userProfileId", r.num("userProfileId", 0));
            String a = r.str("account");
            List<JsonObject> found = s.filter("users", u -> !a.isEmpty() && (a.equals(u.get("mobile").getAsString())
                    || a.equals(u.get("userName").getAsString()) || a.equals(u.get("email").getAsString()))
                    && r.str("password").equals(u.get("password").getAsString()));
            if (p == null || found.isEmpty()) {
                return fail(p == null ? "第三方账号信息已失效" : "账号或密码错误");
            }
            p.addProperty("userId", found.get(0).get("userId").getAsInt());
            return ok("绑定成功", userView(found.get(0)));
        });
        routes.put(Constants.REGISTER, r -> {
            String mobile = r.str("mobile");
            JsonObject fail = checkCode(s, r);
            if (fail == null && !s.filter("users", u -> u.get("mobile").getAsString().equals(mobile)).isEmpty()) {
                fail = fail("该手机号已注册");
            }
            if (fail == null) {
                s.codes.remove(mobile);
                newUser(s, mobile, "", mobile.substring(7) + "号学员", r.str("password"));
            }
            return fail == null ? ok("注册成功", null) : fail;
        });
        routes.put(Constants.FORGETPWD, r -> {
            List<JsonObject> found = s.filter("users", u -> u.get("mobile").getAsString().equals(r.str("mobile")));
            JsonObject fail = checkCode(s, r);
            if (fail == null && found.isEmpty()) {
                fail = fail("该手机号未注册");
            }
            if (fail == null) {
                s.codes.remove(r.str("mobile"));
                found.get(0).addProperty("password", r.str("password"));
            }
            return fail == null ? ok("密码已重置，请登录", null) : fail;
        });
        routes.put(Constants.MODIFYPWD, r -> {
            JsonObject u = s.user(r.userId());
            if (u == null || !r.str("oldPwd").equals(u.get("password").getAsString()) || r.str("newPwd").length() < 6) {
                return fail(u == null ? "请先登录" : r.str("newPwd").length() < 6 ? "密码不能少于6位" : "原密码错误");
            }
            u.addProperty("password", r.str("newPwd"));
            return ok("密码修改成功", null);
        });
        routes.put(Constants.USERINFO, r -> s.user(r.userId()) == null ? fail("请先登录") : ok("ok", obj("user", userView(s.user(r.userId())))));
        routes.put(Constants.PERSONALMODIFY, r -> {
            JsonObject u = s.user(r.userId());
            if (u == null || r.str("showName").isEmpty()) {
                return fail(u == null ? "请先登录" : "昵称不能为空");
            }
            if (!r.str("mobile").isEmpty() && !r.str("mobile").matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            u.addProperty("displayName", r.str("showName"));
            u.addProperty("realName", r.str("realName"));
            if (!r.str("mobile").isEmpty()) {
                u.addProperty("mobile", r.str("mobile"));
            }
            for (String key : new String[]{"userName", "email"}) {
                if (!r.str(key).isEmpty()) {
                    u.addProperty(key, r.str(key));
                }
            }
            if (r.str("sex").equals("1") || r.str("sex").equals("2")) {
                u.addProperty("sex", r.num("sex", 0));
            }
            return ok("修改成功", null);
        });
        routes.put(Constants.UPLOADING, r -> {
            JsonArray urls = store(s, r, "imgFile", "/upload/avatar/");
            return urls.size() == 0 ? obj("error", 1, "message", "请选择图片")
                    : obj("error", 0, "message", "上传成功", "url", urls.get(0));
        });
        routes.put(Constants.UPLOADINGHIDE, r -> {
            JsonObject u = s.user(r.userId());
            if (u == null || !s.uploads.containsKey(r.str("picImg"))) {
                return fail(u == null ? "请先登录" : "头像不存在");
            }
            u.addProperty("picImg", r.str("picImg"));
            return ok("头像已更新", obj("picImg", r.str("picImg")));
        });

        routes.put(Constants.MEMESSAGE, r -> s.user(r.userId()) == null ? fail("请先登录")
                : ok("ok", Store.page(r, s.filter("letters", l -> l.get("userId").getAsInt() == r.userId()), "queryLetterList")));
        routes.put(Constants.REMOVEMESSAGE, r -> remove(s, "letters", l -> l.get("userId").getAsInt() == r.userId()
                && l.get("id").getAsInt() == r.num("id", 0)) ? ok("删除成功", null) : fail("消息不存在"));
        routes.put(Constants.MYACCOUNT, r -> {
            JsonObject u = s.user(r.userId());
            if (u == null) {
                return fail("请先登录");
            }
            JsonObject e = Store.page(r, Store.items(u.getAsJsonArray("accList")), "accList");
            e.add("userAccount", obj("balance", u.get("balance")));
            return ok("ok", e);
        });
        routes.put(Constants.MECOURSE, r -> {
            JsonObject u = s.user(r.userId());
            if (u == null) {
                return fail("请先登录");
            }
            boolean live = r.str("sellType").equals("LIVE");
            return ok("ok", Store.page(r, s.filter("courses", c -> u.getAsJsonArray("courseIds").contains(c.get("courseId"))
                    && live == c.get("sellType").getAsString().equals("LIVE")).stream().map(c -> CourseApi.card(s, c))
                    .collect(java.util.stream.Collectors.toList()), "courseList"));
        });

        routes.put(Constants.COLLECTION, r -> {
            String type = r.params.containsKey("type") ? r.str("type").toUpperCase() : "COURSE";
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject f : s.filter("favorites", f -> f.get("userId").getAsInt() == r.userId())) {
                JsonObject c = s.course(f.get("courseId").getAsInt());
                if (c != null && (type.equals("COURSE") || type.equals(c.get("sellType").getAsString()))) {
                    JsonObject row = CourseApi.card(s, c);
                    row.add("id", f.get("id"));
                    row.add("addTime", f.get("addTime"));
                    rows.add(row);
                }
            }
            return s.user(r.userId()) == null ? fail("请先登录") : ok("ok", Store.page(r, rows, "favoriteList"));
        });
        routes.put(Constants.CREATEFAVORITES, r -> {
            if (s.user(r.userId()) == null || s.course(r.num("courseId", 0)) == null) {
                return fail(s.user(r.userId()) == null ? "请先登录" : "课程不存在");
            }
            if (!s.filter("favorites", f -> f.get("userId").getAsInt() == r.userId() && f.get("courseId").getAsInt() == r.num("courseId", 0)).isEmpty()) {
                return fail("已收藏");
            }
            s.list("favorites").add(obj("id", s.nextId("favorite"), "userId", r.userId(), "courseId", r.num("courseId", 0), "addTime", Store.now()));
            return ok("收藏成功", null);
        });
        routes.put(Constants.DELETEFAVEORITE, r -> remove(s, "favorites", f -> f.get("userId").getAsInt() == r.userId()
                && f.get("courseId").getAsInt() == r.num("courseId", 0)) ? ok("已取消收藏", null) : fail("未收藏"));
        routes.put(Constants.QUESTION_NOT_FAVORITE.substring(Constants.MAIN_URL.length()), r -> remove(s, "favorites",
                f -> f.get("userId").getAsInt() == r.userId() && f.get("id").getAsInt() == r.num("qstId", 0)) ? ok("已取消收藏", null) : fail("收藏不存在"));
        routes.put(Constants.RECORDASSOCIATOR, r -> s.user(r.userId()) == null ? fail("请先登录") : ok("ok", Store.page(r,
                Store.items(s.user(r.userId()).getAsJsonArray("orders")).stream().filter(o -> o.get("sellType").getAsString().equals("MEMBER"))
                        .collect(java.util.stream.Collectors.toList()), "queryTrxorderDetailList")));
        routes.put(Constants.COURSECARD, r -> {
            JsonObject u = s.user(r.userId());
            List<JsonObject> cards = s.filter("cards", c -> c.get("cardCode").getAsString().equals(r.str("cardCode"))
                    && c.get("cardCodePassword").getAsString().equals(r.str("cardCodePassword")));
            if (u == null || cards.isEmpty() || cards.get(0).get("used").getAsBoolean()) {
                return fail(u == null ? "请先登录" : cards.isEmpty() ? "卡号或密码错误" : "该卡已被使用");
            }
            cards.get(0).addProperty("used", true);
            u.getAsJsonArray("courseIds").addAll(cards.get(0).getAsJsonArray("courseIds"));
            return ok("激活成功", null);
        });

        routes.put(Constants.COUPON, r -> {
            double price = price(s, r.str("courseId"));
            JsonArray usable = new JsonArray();
            coupons(s, r.userId(), 1).stream().filter(c -> price >= c.get("limitAmount").getAsDouble()).forEach(usable::add);
            return s.user(r.userId()) == null ? fail("请先登录") : ok("ok", usable);
        });
        routes.put(Constants.USECOUPON, r -> {
            double price = price(s, r.str("courseIds"));
            List<JsonObject> c = coupons(s, r.userId(), 1);
            c.removeIf(x -> !x.get("couponCode").getAsString().equals(r.str("couponCode")));
            if (c.isEmpty() || price < c.get(0).get("limitAmount").getAsDouble()) {
                return fail(c.isEmpty() ? "优惠券不可用" : "未达到优惠券使用金额");
            }
            double off = Math.min(price, c.get(0).get("amount").getAsDouble());
            return ok("ok", obj("payprice", price - off, "yhmoney", off, "tempPrice", price));
        });
        routes.put(Constants.COUPONS, r -> s.user(r.userId()) == null ? fail("请先登录")
                : ok("ok", Store.page(r, coupons(s, r.userId(), r.num("status", 0)), "couponList")));
        routes.put(Constants.SIGNUP, r -> {
            if (r.str("userName").isEmpty() || !r.str("userMobile").matches("1\\d{10}")) {
                return fail(r.str("userName").isEmpty() ? "请填写姓名" : "请输入正确的手机号");
            }
            if (!s.filter("signups", x -> x.get("courseId").getAsInt() == r.num("courseId", 0)
                    && x.get("userMobile").getAsString().equals(r.str("userMobile"))).isEmpty()) {
                return fail("该手机号已报名");
            }
            s.list("signups").add(obj("courseId", r.num("courseId", 0), "userId", r.userId(), "userName", r.str("userName"),
                    "userMobile", r.str("userMobile"), "school", r.str("school"), "addTime", Store.now()));
            return ok("报名成功", null);
        });
    }

    private static JsonObject newUser(Store s, String mobile, String userName, String displayName, String password) {
        int id = s.nextId("user");
        JsonObject u = obj("userId", id, "mobile", mobile, "userName", userName, "email", "", "password", password,
                "displayName", displayName, "realName", "", "sex", 0, "picImg", "/images/avatar/default.png", "balance", 0,
                "courseIds", new JsonArray(), "accList", new JsonArray(), "orders", new JsonArray());
        s.list("users").add(u);
        return u;
    }

    /** Refusal of a register/forget request whose SMS code or new password is wrong, else null. */
    private static JsonObject checkCode(Store s, Req r) {
        if (r.str("mobileCode").isEmpty() || !r.str("mobileCode").equals(s.codes.get(r.str("mobile")))) {
            return fail("验证码错误");
        }
        return r.str("password").length() < 6 ? fail("密码不能少于6位") : null;
    }

    private static JsonObject userView(JsonObject u) {
        return obj("userId", u.get("userId"), "displayName", u.get("displayName"), "picImg", u.get("picImg"),
                "userName", u.get("userName"), "email", u.get("email"), "mobile", u.get("mobile"), "realName", u.get("realName"),
                "sex", u.get("sex"), "lastSystemTime", String.valueOf(System.currentTimeMillis()));
    }

    /** The stored relative paths of the uploaded parts named part, in order. */
    static JsonArray store(Store s, Req r, String part, String dir) {
        JsonArray urls = new JsonArray();
        for (Req.Part p : r.files(part)) {
            String name = p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String path = dir + s.nextId("upload") + "_" + name;
            s.uploads.put(path, p.data);
            urls.add(path);
        }
        return urls;
    }

    static boolean remove(Store s, String list, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> hit = s.filter(list, p);
        hit.forEach(h -> s.list(list).remove(h));
        return !hit.isEmpty();
    }

    private static double price(Store s, String courseIds) {
        double sum = 0;
        for (String id : courseIds.split(",")) {
            JsonObject c = id.matches("\\d+") ? s.course(Integer.parseInt(id)) : null;
            sum += c == null ? 0 : c.get("currentPrice").getAsDouble();
        }
        return sum;
    }

    /** The user's coupons with status (0 = all); an unused coupon past its endTime counts as expired (3). */
    static List<JsonObject> coupons(Store s, int userId, int status) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject c : s.filter("coupons", c -> c.get("userId").getAsInt() == userId)) {
            JsonObject v = new Gson().fromJson(c, JsonObject.class);
            if (v.get("status").getAsInt() == 1 && v.get("endTime").getAsString().compareTo(Store.now()) < 0) {
                v.addProperty("status", 3);
            }
            if (status == 0 || v.get("status").getAsInt() == status) {
                out.add(status == 0 ? v : c);
            }
        }
        return out;
    }
}
