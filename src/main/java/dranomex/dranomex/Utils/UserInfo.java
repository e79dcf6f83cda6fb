/*
 * Preference key names under which login state is cached. SocketManager reads USER_ID,
 * USER_LAST_SYSTEM_TIME, LOGIN_LIMIT and LOGIN_TYPE through SPCacheUtils.
 */
package dranomex.dranomex.Utils;

/*用于保存用户登录信息的类*/
public class UserInfo {

    public static final String USER_ID = "user_id";
    public static final String USER_LAST_SYSTEM_TIME = "user_last_system_time";
    public static final String LOGIN_LIMIT = "login_limit";
    public static final String LOGIN_TYPE = "login_type";
    public static final String USER_NAME = "user_name";
    public static final String USER_ICON = "user_icon";
    public static final String USER_LAST_TIME = "user_last_time";

}
