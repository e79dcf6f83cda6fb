/*
 * Adds its handlers to the shared route map, building replies from the course, teacher, bargain
 * and article lists of one Store; reads of DETAILS and INFORMATIONDETAIL raise pageViewcount or
 * clickNum as a side effect. card is the common course row: lessionNum sums the kpointList sizes
 * of all chapters, and a package's packageCourseIds become nested cards. by sorts descending,
 * numerically for number values and by text otherwise. Playback answers when the user owns the
 * course or the lesson has free 1, prefixing baseUrl to the url of the "other" videotype; a lesson
 * is downloadable only when its url ends in .mp4, is a key of the files table and the same
 * ownership-or-free rule holds. A course's bargain is the first activity with its courseId; a
 * user's first BARGAINING creates one publish whose bargainSumMoney is a fifth of the gap, rounded
 * to cents (originalPrice 99, lowPrice 40: 59 × 20 = 1180, so 11.8), ending days × 86400000 ms
 * from now, and later calls return that same publish.
 */
package dranomex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import dranomex.dranomex.Utils.Constants;

import static dranomex.server.Store.fail;
import static dranomex.server.Store.obj;
import static dranomex.server.Store.ok;

/**
 * Replacement for the app's backend (stand-in server): home page, course lists and search, course detail,
 * catalogue, playback (and the 96k address of a lesson), downloads, bargains and articles.
 */
class CourseApi {

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        routes.put(Constants.HOME_RECOMMEND, r -> {
            JsonObject home = ok("ok", null);
            home.add("websiteImagesList", s.list("banners"));
            home.add("websiteName", s.db.getAsJsonObject("site").get("websiteName"));
            home.add("middleBanner", s.list("middleBanner"));
            home.add("intoCourse", array(s.filter("courses", c -> c.has("into")).stream()
                    .map(c -> obj("imagesUrl", c.get("logo"), "linkAddress", c.get("courseId").getAsString()))));
            home.add("experienceCourse", array(s.filter("courses", c -> c.get("currentPrice").getAsDouble() == 0).stream()
                    .map(c -> obj("courseId", c.get("courseId"), "tasteImg", c.get("logo"), "courseName", c.get("courseName"), "pageBuycount", c.get("pageBuycount")))));
            home.add("lalaRecommend", array(s.filter("courses", c -> c.get("currentPrice").getAsDouble() > 0).stream()
                    .sorted(by("pageBuycount")).limit(4).map(c -> card(s, c))));
            home.add("articleList", array(Store.items(s.list("articles")).stream().sorted(by("publishTime")).limit(3).map(CourseApi::articleRow)));
            home.add("lalafine", new JsonArray());
            home.add("oneVoneCourse", new JsonArray());
            return home;
        });
        routes.put(Constants.COURSE, r -> {
            String sell = r.str("sellType");
            int subject = r.num("subjectId", 0);
            List<JsonObject> rows = s.filter("courses", c -> (sell.isEmpty() || sell.equals("LIVE") == c.get("sellType").getAsString().equals("LIVE"))
                    && (subject == 0 || c.get("subjectId").getAsInt() == subject) && Store.contains(c, "courseName", r.str("courseName"))
                    && (!r.str("isBargainIng").equals("true") || bargain(s, c) != null))
                    .stream().map(c -> card(s, c)).collect(Collectors.toList());
            JsonObject e = Store.page(r, rows, "courseList");
            e.add("parentSubjectList", s.list("subjects"));
            return ok("ok", e);
        });
        routes.put(Constants.SEARCH_RECOMMEND_COURCE, r -> ok("ok", array(Store.items(s.list("courses")).stream().sorted(by("pageBuycount"))
                .limit(6).map(c -> obj("courseId", c.get("courseId"), "courseName", c.get("courseName"))))));
        routes.put(Constants.FIND, r -> ok("ok", obj(
                "hotRecommend", array(Store.items(s.list("courses")).stream().sorted(by("pageBuycount")).limit(r.num("count", 4)).map(c -> card(s, c))),
                "foryouRecommend", array(s.filter("courses", c -> !s.owns(r.userId(), c)).stream().sorted(by("pageViewcount"))
                        .limit(r.num("count", 4)).map(c -> card(s, c))))));

        routes.put(Constants.DETAILS, r -> {
            JsonObject c = s.course(r.num("courseId", 0));
            if (c == null) {
                return fail("课程不存在");
            }
            c.addProperty("pageViewcount", c.get("pageViewcount").getAsInt() + 1);
            boolean isok = s.owns(r.userId(), c);
            JsonObject b = bargain(s, c);
            List<JsonObject> mine = b == null ? null : s.filter("bargainPublishes", p -> p.get("userId").getAsInt() == r.userId()
                    && p.get("activityId").equals(b.get("id")));
            JsonObject course = obj("courseId", c.get("courseId"), "courseName", c.get("courseName"), "logo", c.get("logo"),
                    "context", c.get("context"), "currentPrice", c.get("currentPrice"), "sourcePrice", c.get("sourcePrice"),
                    "loseType", c.get("loseType"), "loseTime", c.get("loseTime"), "endTime", c.get("endTime"),
                    "pageBuycount", c.get("pageBuycount"), "bargaining", "");
            return ok("ok", obj("isok", isok, "isIsok", isok, "freeVideoId", c.get("freeVideoId"), "course", course,
                    "teacherList", teachers(s, c), "courseListOfPackge", packageCards(s, c),
                    "bargainActivityDto", b == null ? null : obj("id", b.get("id"), "originalPrice", b.get("originalPrice"), "lowPrice", b.get("lowPrice")),
                    "bargainPublishDto", mine == null || mine.isEmpty() ? null : obj("id", mine.get(0).get("id"), "endTime", mine.get(0).get("endTime")),
                    "shareUrl", base(s) + "/front/couinfo/" + c.get("courseId")));
        });
        routes.put(Constants.DIRECTORY, r -> {
            JsonObject c = s.course(r.num("courseId", 0));
            if (c == null) {
                return fail("课程不存在");
            }
            JsonArray parents = new JsonArray();
            boolean sons = false;
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                JsonArray kids = new JsonArray();
                for (JsonElement k : ch.getAsJsonObject().getAsJsonArray("kpointList")) {
                    JsonObject kp = k.getAsJsonObject();
                    kids.add(obj("kpointId", kp.get("kpointId"), "name", kp.get("name"), "free", kp.get("free"), "fileType", kp.get("fileType"),
                            "liveStatus", kp.get("liveStatus"), "appLiveBeginTimeFormat", kp.get("appLiveBeginTimeFormat")));
                    sons = true;
                }
                parents.add(obj("kpointId", ch.getAsJsonObject().get("kpointId"), "name", ch.getAsJsonObject().get("name"), "kpointList", kids));
            }
            return ok("ok", obj("parentKpointList", parents, "haveSonPoint", sons));
        });
        routes.put(Constants.ON_DEMAND, r -> {
            JsonObject[] hit = kpoint(s, r.num("kpointId", 0));
            if (hit == null || s.user(r.userId()) == null) {
                return fail(hit == null ? "课时不存在" : "请先登录");
            }
            JsonObject k = hit[1];
            if (!s.owns(r.userId(), hit[0]) && k.get("free").getAsInt() != 1) {
                return fail("请先购买课程");
            }
            String url = str(k, "url");
            return ok("ok", obj("type", k.get("fileType"), "videotype", k.get("videotype"), "url", "other".equals(str(k, "videotype")) ? base(s) + url : url,
                    "text", k.get("text"), "isRecord", k.has("isRecord") && k.get("isRecord").getAsBoolean(),
                    "userName", s.user(r.userId()).get("displayName"), "student_code", String.valueOf(r.userId()),
                    "vid", k.get("kpointId").getAsString(), "token", "", "PartnerId", "0"));
        });
        routes.put(Constants.NSKURL, r -> {
            JsonObject[] hit = kpoint(s, r.num("vid", 0));
            String url = hit == null ? "" : str(hit[1], "url");
            return url.startsWith("/files/") ? ok("ok", obj("url", url, "hdUrl", url)) : fail("视频不存在");
        });
        routes.put(Constants.KPOINTDOWN, r -> {
            JsonObject c = s.course(r.num("courseId", 0));
            if (c == null || s.user(r.userId()) == null) {
                return fail(c == null ? "课程不存在" : "请先登录");
            }
            JsonArray parents = new JsonArray();
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                JsonArray kids = new JsonArray();
                for (JsonElement k : ch.getAsJsonObject().getAsJsonArray("kpointList")) {
                    JsonObject kp = k.getAsJsonObject();
                    // only lessons whose video or audio file this server serves can be downloaded
                    String url = str(kp, "url");
                    boolean can = url.endsWith(".mp4") && s.db.getAsJsonObject("files").has(url) && (s.owns(r.userId(), c) || kp.get("free").getAsInt() == 1);
                    kids.add(obj("kpointId", kp.get("kpointId"), "name", kp.get("name"), "canDown", String.valueOf(can), "check", false,
                            "videoType", "96koo".equals(str(kp, "videotype")) ? "96koo" : "baijiayun", "vid", kp.get("kpointId").getAsString(), "token", "", "partnerId", "0", "length", kp.get("length")));
                }
                parents.add(obj("kpointId", ch.getAsJsonObject().get("kpointId"), "name", ch.getAsJsonObject().get("name"),
                        "canDown", String.valueOf(s.owns(r.userId(), c)), "check", false, "kpointList", kids));
            }
            return ok("ok", obj("parentKpointDownList", parents));
        });

        routes.put(Constants.BARGAINING, r -> {
            JsonObject b = s.find("bargains", "id", r.num("activityId", 0));
            if (b == null || s.user(r.userId()) == null) {
                return fail(b == null ? "砍价活动不存在" : "请先登录");
            }
            List<JsonObject> mine = s.filter("bargainPublishes", p -> p.get("userId").getAsInt() == r.userId() && p.get("activityId").equals(b.get("id")));
            JsonObject p = mine.isEmpty() ? null : mine.get(0);
            if (p == null) {
                double cut = Math.round((b.get("originalPrice").getAsDouble() - b.get("lowPrice").getAsDouble()) * 20) / 100.0;
                p = obj("id", s.nextId("bargainPublish"), "activityId", b.get("id"), "userId", r.userId(), "bargainSumMoney", cut,
                        "endTime", Store.time(System.currentTimeMillis() + b.get("days").getAsLong() * 86400000L));
                s.list("bargainPublishes").add(p);
            }
            return ok("砍价已发起", share(s, p));
        });
        routes.put(Constants.SEARCHBARGAINING, r -> {
            JsonObject p = s.find("bargainPublishes", "id", r.num("bargainPublishId", 0));
            return p == null ? fail("砍价不存在") : ok("ok", share(s, p));
        });

        routes.put(Constants.MAININFORMATION, r -> ok("ok", Store.page(r, s.filter("articles", a -> Store.contains(a, "title", r.str("queryKey"))
                || Store.contains(a, "summary", r.str("queryKey"))).stream().sorted(by(r.str("orderby").equals("1") ? "clickNum" : "publishTime"))
                .map(CourseApi::articleRow).collect(Collectors.toList()), "articleList")));
        routes.put(Constants.INFORMATIONDETAIL, r -> {
            JsonObject a = s.find("articles", "articleId", r.num("id", 0));
            if (a == null) {
                return fail("资讯不存在");
            }
            a.addProperty("clickNum", a.get("clickNum").getAsInt() + 1);
            return ok("ok", obj("article", articleRow(a), "content", a.get("content"), "userPraise", s.marked("article:" + a.get("articleId") + ":" + r.userId())));
        });
        routes.put(Constants.ADDPRAISECOUNT, r -> {
            JsonObject a = s.find("articles", "articleId", r.num("articleId", 0));
            if (a == null || s.user(r.userId()) == null) {
                return fail(a == null ? "资讯不存在" : "请先登录");
            }
            boolean on = s.toggle("article:" + a.get("articleId") + ":" + r.userId());
            a.addProperty("praiseCount", a.get("praiseCount").getAsInt() + (on ? 1 : -1));
            return ok(on ? "点赞成功" : "已取消点赞", null);
        });
    }

    /** A course row as the list screens read it (packages carry their courses in courseList). */
    static JsonObject card(Store s, JsonObject c) {
        JsonObject b = bargain(s, c);
        int lessons = 0;
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            lessons += ch.getAsJsonObject().getAsJsonArray("kpointList").size();
        }
        return obj("courseId", c.get("courseId"), "sellType", c.get("sellType"), "courseName", c.get("courseName"), "logo", c.get("logo"),
                "currentPrice", c.get("currentPrice"), "sourcePrice", c.get("sourcePrice"), "pageBuycount", c.get("pageBuycount"),
                "pageViewcount", c.get("pageViewcount"), "lessionNum", lessons, "teacherList", teachers(s, c), "courseList", packageCards(s, c),
                "bargainCount", b == null ? 0 : s.filter("bargainPublishes", p -> p.get("activityId").equals(b.get("id"))).size());
    }

    private static JsonArray packageCards(Store s, JsonObject c) {
        JsonArray out = new JsonArray();
        if (c.has("packageCourseIds")) {
            c.getAsJsonArray("packageCourseIds").forEach(id -> out.add(card(s, s.course(id.getAsInt()))));
        }
        return out;
    }

    private static JsonArray teachers(Store s, JsonObject c) {
        JsonArray out = new JsonArray();
        c.getAsJsonArray("teacherIds").forEach(id -> out.add(s.find("teachers", "teacherId", id.getAsInt())));
        return out;
    }

    private static JsonObject bargain(Store s, JsonObject c) {
        List<JsonObject> b = s.filter("bargains", x -> x.get("courseId").equals(c.get("courseId")));
        return b.isEmpty() ? null : b.get(0);
    }

    /** {course, kpoint} of a lesson id, or null. */
    private static JsonObject[] kpoint(Store s, int id) {
        for (JsonObject c : Store.items(s.list("courses"))) {
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                for (JsonElement k : ch.getAsJsonObject().getAsJsonArray("kpointList")) {
                    if (k.getAsJsonObject().get("kpointId").getAsInt() == id) {
                        return new JsonObject[]{c, k.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** A bargain as BARGAINING and SEARCHBARGAINING give it: the share text and link of its course, and the bargain. */
    private static JsonObject share(Store s, JsonObject p) {
        JsonObject c = s.course(s.find("bargains", "id", p.get("activityId").getAsInt()).get("courseId").getAsInt());
        return obj("shareInfo", "快来帮我砍价《" + c.get("courseName").getAsString() + "》",
                "bargainShareUrl", base(s) + "/front/bargain/" + p.get("id"), "bargainPublish", publish(p));
    }

    private static JsonObject publish(JsonObject p) {
        return obj("id", p.get("id"), "endTime", p.get("endTime"), "bargainSumMoney", p.get("bargainSumMoney"));
    }

    private static JsonObject articleRow(JsonObject a) {
        JsonObject row = a.deepCopy();
        row.remove("content");
        return row;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static String base(Store s) {
        return s.db.getAsJsonObject("site").get("baseUrl").getAsString();
    }

    /** Descending by a number or text key. */
    static Comparator<JsonObject> by(String key) {
        return (a, b) -> a.get(key).isJsonPrimitive() && a.get(key).getAsJsonPrimitive().isNumber()
                ? Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()) : b.get(key).getAsString().compareTo(a.get(key).getAsString());
    }

    static JsonArray array(java.util.stream.Stream<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
