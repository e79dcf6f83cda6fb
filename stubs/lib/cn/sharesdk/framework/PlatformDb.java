package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

/** Plain stand-in for the ShareSDK: the signed-in user of a Platform (empty until a sign-in completes). */
public class PlatformDb {
    String userId, userName, userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** The stand-in has no OAuth token: always null. */
    public String getToken() {
        return null;
    }

    /** The user as JSON: {"userId", "userName", "userIcon"}. */
    public String exportData() {
        try {
            return new JSONObject().put("userId", userId).put("userName", userName).put("userIcon", userIcon).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
