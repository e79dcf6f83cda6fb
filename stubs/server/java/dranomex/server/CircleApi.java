/*
 * Adds its handlers to the shared route map; they read a Req and mostly answer through Store's ok
 * or fail, reading and changing the in-memory lists of the one Store. Follows and likes are Store
 * marks keyed kind:target:user ("follow:", "6:" for posts, "4:" for comments), and praise counts
 * call countMarks with the kind:target: prefix; the comment like route refuses a second mark
 * instead of toggling it off. Comment lists keep the rows whose type and otherId match, return
 * those with pCommentId 0 by highest commentId first, and nest their direct replies one level
 * deep. A commentScore is clamped to 0–10 when stored and halved when read, so 8 becomes 4.0 both
 * in commentScore and in the evaluateR average.
 */
package dranomex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import dranomex.dranomex.Utils.Constants;

import static dranomex.server.Store.fail;
import static dranomex.server.Store.obj;
import static dranomex.server.Store.ok;

/**
 * Replacement for the app's backend (stand-in server): circle posts (list, detail, publish with images,
 * or, given a coterieId, edit of one's own post; follow, delete), likes (a post toggles, a comment once),
 * and the comments of posts (type 14), articles (1) and courses (2).
 */
class CircleApi {

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        routes.put(Constants.COTERIELIST, r -> {
            boolean care = r.str("type").equals("favorite");
            String word = r.str("queryWord");
            List<JsonObject> rows = s.filter("coteries", c -> (!care || s.marked("follow:" + c.get("id") + ":" + r.userId()))
                    && (Store.contains(c, "title", word) || c.getAsJsonArray("coterieContentList").toString().contains(word)))
                    .stream().sorted(CourseApi.by("addTime")).map(c -> post(s, c, r.userId())).collect(Collectors.toList());
            return care && s.user(r.userId()) == null ? fail("请先登录") : ok("ok", Store.page(r, rows, "coterieDtoList"));
        });
        routes.put(Constants.MYPOSTTITLE, r -> {
            JsonObject c = s.find("coteries", "id", r.num("coterieId", 0));
            if (c == null) {
                return fail("帖子不存在");
            }
            c.addProperty("browseCounts", c.get("browseCounts").getAsInt() + 1);
            JsonObject dto = post(s, c, r.userId());
            dto.addProperty("userPic", CourseApi.base(s) + dto.get("userPic").getAsString());
            dto.addProperty("favorites", s.marked("follow:" + c.get("id") + ":" + r.userId()));
            return ok("ok", obj("coterieDto", dto));
        });
        routes.put(Constants.MOST_FOLLOW, r -> {
            if (s.find("coteries", "id", r.num("coterieId", 0)) == null || s.user(r.userId()) == null) {
                return fail(s.user(r.userId()) == null ? "请先登录" : "帖子不存在");
            }
            return ok(s.toggle("follow:" + r.num("coterieId", 0) + ":" + r.userId()) ? "关注成功" : "已取消关注", null);
        });
        routes.put(Constants.MOST_DELETER, r -> UserApi.remove(s, "coteries", c -> c.get("id").getAsInt() == r.num("coterieId", 0)
                && c.get("userId").getAsInt() == r.userId() && r.userId() > 0) ? ok("删除成功", null) : fail("只能删除自己的帖子"));
        routes.put(Constants.UPLOAD_IMAGES, r -> {
            JsonArray urls = UserApi.store(s, r, "imgFiles", "/upload/coterie/");
            return urls.size() == 0 ? obj("error", 1, "message", "请选择图片") : obj("error", 0, "message", "上传成功", "url", urls);
        });
        routes.put(Constants.ADDCOTERIE, r -> {
            boolean edit = r.params.containsKey("coterieId");
            JsonObject old = s.find("coteries", "id", r.num("coterieId", 0));
            if (s.user(r.userId()) == null || r.str("title").isEmpty() || edit && (old == null || old.get("userId").getAsInt() != r.userId())) {
                return fail(s.user(r.userId()) == null ? "请先登录" : r.str("title").isEmpty() ? "标题不能为空" : "只能修改自己的帖子");
            }
            JsonArray parts;
            try {
                parts = new Gson().fromJson(r.str("coterieContents"), JsonArray.class);
            } catch (JsonSyntaxException e) {
                return fail("内容格式错误");
            }
            JsonArray contents = new JsonArray();
            if (parts != null) {
                Store.items(parts).stream().sorted((a, b) -> Integer.compare(a.get("order").getAsInt(), b.get("order").getAsInt()))
                        .forEach(p -> contents.add(obj("type", p.get("type"), "content", p.get("content"))));
            }
            if (edit) {
                old.addProperty("title", r.str("title"));
                old.add("coterieContentList", contents);
                return ok("修改成功", null);
            }
            s.list("coteries").add(obj("id", s.nextId("coterie"), "userId", r.userId(), "title", r.str("title"),
                    "browseCounts", 0, "addTime", Store.now(), "coterieContentList", contents));
            return ok("发布成功", null);
        });
        routes.put(Constants.ADDLIEK, r -> {
            boolean post = r.str("type").equals("6");
            if (s.user(r.userId()) == null || s.find(post ? "coteries" : "comments", post ? "id" : "commentId", r.num("targetId", 0)) == null) {
                return fail(s.user(r.userId()) == null ? "请先登录" : "点赞对象不存在");
            }
            String key = r.str("type") + ":" + r.num("targetId", 0) + ":" + r.userId();
            if (r.str("type").equals("4") && s.marked(key)) {
                return fail("您已经赞过了");
            }
            return ok(s.toggle(key) ? "点赞成功" : "已取消点赞", null);
        });

        Function<Req, JsonObject> comments = r -> {
            String type = r.params.containsKey("type") ? r.str("type") : "2";
            List<JsonObject> all = s.filter("comments", c -> c.get("type").getAsString().equals(type) && c.get("otherId").getAsInt() == r.num("otherId", 0));
            List<JsonObject> reviews = all.stream().filter(c -> c.has("commentScore")).collect(Collectors.toList());
            JsonObject e = Store.page(r, all.stream().filter(c -> c.get("pCommentId").getAsInt() == 0).sorted(CourseApi.by("commentId"))
                    .map(c -> comment(s, c, all, r.userId())).collect(Collectors.toList()), "commentList");
            e.addProperty("evaluateR", reviews.stream().mapToDouble(c -> c.get("commentScore").getAsDouble() / 2).average().orElse(0));
            e.addProperty("comment", reviews.stream().anyMatch(c -> c.get("userId").getAsInt() == r.userId()));
            return ok("ok", e);
        };
        routes.put(Constants.QUERYCOMMENT, comments);
        routes.put(Constants.COURSE_COMMENT, comments);
        Function<Req, JsonObject> add = r -> {
            String type = r.params.containsKey("type") ? r.str("type") : "2";
            int other = r.num("otherId", 0);
            int parent = r.num("pCommentId", 0);
            boolean exists = type.equals("14") ? s.find("coteries", "id", other) != null : type.equals("1")
                    ? s.find("articles", "articleId", other) != null : s.course(other) != null;
            boolean scored = r.params.containsKey("commentScore");
            if (s.user(r.userId()) == null || r.str("content").isEmpty() || !exists || parent > 0 && s.find("comments", "commentId", parent) == null) {
                return fail(s.user(r.userId()) == null ? "请先登录" : r.str("content").isEmpty() ? "请输入内容" : "评论对象不存在");
            }
            if (scored && !s.filter("comments", c -> c.has("commentScore") && c.get("otherId").getAsInt() == other
                    && c.get("userId").getAsInt() == r.userId()).isEmpty()) {
                return fail("您已评价过该课程");
            }
            JsonObject c = obj("commentId", s.nextId("comment"), "type", type, "otherId", other, "userId", r.userId(),
                    "pCommentId", parent, "content", r.str("content"), "addTime", Store.now());
            if (scored) {
                c.addProperty("commentScore", Math.max(0, Math.min(10, r.num("commentScore", 0))));
            }
            s.list("comments").add(c);
            return ok("评论成功", null);
        };
        routes.put(Constants.ADDCOURSECOMMENT, add);
        routes.put(Constants.ADDCOMMENT, add);
    }

    private static JsonObject post(Store s, JsonObject c, int userId) {
        JsonObject u = s.user(c.get("userId").getAsInt());
        int id = c.get("id").getAsInt();
        return obj("id", id, "userId", c.get("userId"), "userPic", u.get("picImg"), "displayName", u.get("displayName"),
                "title", c.get("title"), "addTime", c.get("addTime"), "browseCounts", c.get("browseCounts"),
                "praiseCounts", s.countMarks("6:" + id + ":"), "userPraise", s.marked("6:" + id + ":" + userId),
                "commentCounts", s.filter("comments", x -> x.get("type").getAsString().equals("14") && x.get("otherId").getAsInt() == id).size(),
                "coterieContentList", c.get("coterieContentList"));
    }

    private static JsonObject comment(Store s, JsonObject c, List<JsonObject> all, int userId) {
        JsonObject u = s.user(c.get("userId").getAsInt());
        JsonArray replies = new JsonArray();
        all.stream().filter(x -> x.get("pCommentId").equals(c.get("commentId")))
                .forEach(x -> replies.add(obj("commentId", x.get("commentId"), "displayName", s.user(x.get("userId").getAsInt()).get("displayName"), "content", x.get("content"))));
        String key = "4:" + c.get("commentId") + ":";
        return obj("commentId", c.get("commentId"), "otherId", c.get("otherId"), "userId", c.get("userId"), "picImg", u.get("picImg"),
                "userName", u.get("displayName"), "displayName", u.get("displayName"), "content", c.get("content"), "addTime", c.get("addTime"),
                "praiseCount", s.countMarks(key), "userPraise", s.marked(key + userId),
                "commentScore", c.has("commentScore") ? c.get("commentScore").getAsDouble() / 2 : 0, "commentList", replies);
    }
}
