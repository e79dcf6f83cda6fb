package dranomex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Replacement for the app's backend (stand-in server): the in-memory state, seeded from seed.json, and the
 * helpers the handlers share (envelope, paging, look-ups by id).
 */
public class Store {

    final JsonObject db;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    Store() {
        db = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), JsonObject.class);
    }

    JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    /** The item of list name whose key equals id, or null. */
    JsonObject find(String name, String key, int id) {
        for (JsonElement e : list(name)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> filter(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (p.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject user(int id) {
        return id > 0 ? find("users", "userId", id) : null;
    }

    JsonObject course(int id) {
        return find("courses", "courseId", id);
    }

    /** Next free id of a kind ("comment", "coterie", ...), kept in db.nextId. */
    int nextId(String kind) {
        JsonObject next = db.getAsJsonObject("nextId");
        int id = next.get(kind).getAsInt();
        next.addProperty(kind, id + 1);
        return id;
    }

    /** Whether userId holds courseId (bought, free, or in a package held). */
    boolean owns(int userId, JsonObject course) {
        if (course.get("currentPrice").getAsDouble() == 0) {
            return true;
        }
        JsonObject u = user(userId);
        if (u == null) {
            return false;
        }
        for (JsonElement held : u.getAsJsonArray("courseIds")) {
            JsonObject c = course(held.getAsInt());
            if (held.getAsInt() == course.get("courseId").getAsInt()
                    || c != null && c.has("packageCourseIds") && c.getAsJsonArray("packageCourseIds").contains(course.get("courseId"))) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static JsonObject ok(String message, JsonElement entity) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        if (entity != null) {
            o.add("entity", entity);
        }
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    /** entity = {page, listName: one page of items} for currentPage/pageSize of the request. */
    static JsonObject page(Req r, List<JsonObject> items, String listName) {
        int size = Math.max(1, r.num("pageSize", 10));
        int total = Math.max(1, (items.size() + size - 1) / size);
        int current = Math.max(1, r.num("currentPage", 1));
        JsonArray rows = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) {
            rows.add(items.get(i));
        }
        JsonObject page = obj("automaticCount", true, "currentPage", current, "first", current == 1,
                "last", current >= total, "pageSize", size, "totalPageSize", total, "totalResultSize", items.size());
        return obj("page", page, listName, rows);
    }

    static List<JsonObject> items(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Toggles the mark key (e.g. "6:12:1" = post 12 liked by user 1) in db.marks; true if now set. */
    boolean toggle(String key) {
        JsonArray marks = list("marks");
        JsonPrimitive k = new JsonPrimitive(key);
        if (marks.remove(k)) {
            return false;
        }
        marks.add(k);
        return true;
    }

    boolean marked(String key) {
        return list("marks").contains(new JsonPrimitive(key));
    }

    int countMarks(String prefix) {
        int n = 0;
        for (JsonElement e : list("marks")) {
            n += e.getAsString().startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    static boolean contains(JsonObject o, String key, String word) {
        return word.isEmpty() || o.has(key) && o.get(key).getAsString().toLowerCase().contains(word.toLowerCase());
    }
}
