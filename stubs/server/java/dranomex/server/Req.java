package dranomex.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the app's backend (stand-in server): one request's parameters (query, form and multipart
 * text parts alike) and its uploaded file parts.
 */
class Req {

    static class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    final Map<String, String> params = new HashMap<>();
    final Map<String, List<Part>> files = new HashMap<>();

    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int userId() {
        return num("userId", 0);
    }

    List<Part> files(String name) {
        List<Part> l = files.get(name);
        return l == null ? new ArrayList<Part>() : l;
    }
}
