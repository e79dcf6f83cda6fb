/*
 * Holds the server base URL, the request path constants and mutable global session state. Callers
 * build URLs as MAIN_URL plus a path constant. Each authenticated call adds token and tokenTime
 * from getToken and getTime, and userId from ID.
 */
package dranomex.dranomex.Utils;

/*接口地址和全局登录状态*/
public class Constants {

    // 服务器地址: 系统属性 dranomex.main_url 指向替代服务器 (stubs/server)
    public static final String MAIN_URL = System.getProperty("dranomex.main_url", "http://127.0.0.1:8686");

    /**
     * A value of 0 or below means no logged-in user, as MineFragment checks before sending user
     * requests or opening screens.
     */
    public static int ID = 0;
    /**
     * These statics are mutable and shared by the whole process, with no synchronization.
     */
    public static String ROOMKEY = "";
    public static String SOCKET = "";
    public static String INVITE = "";
    public static String TOPMARK = "下载";

    /**
     * Current epoch milliseconds as a decimal string. Each call reads the clock again.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The token is the hex form of String.hashCode over getTime() plus a fixed suffix. Callers
     * send it next to a separate getTime() call for tokenTime.
     */
    public static String getToken() {
        return Integer.toHexString((getTime() + "dranomex").hashCode());
    }

    /*Socket*/
    public static final String GETMEMFIX = "/webapp/socket/memfix";
    public static final String GETSOCKETADDRS = "/webapp/socket/address";
    /*配置*/
    public static final String SETSHARESDK = "/webapp/website/switch";
    public static final String REGISTERED = "/webapp/website/register";
    public static final String PROFILE = "/webapp/website/profile";
    /*登录*/
    public static final String SENDVALIDATION = "/webapp/user/sendCode";
    public static final String LOGIN = "/webapp/user/login";
    public static final String SUBMITLOGIN = "/webapp/user/thirdLogin";
    public static final String NEWACCOUNT = "/webapp/user/bindNew";
    public static final String OLDACCOUNT = "/webapp/user/bindOld";
    public static final String PERSONALMODIFY = "/webapp/user/modify";
    public static final String UPLOADING = "/webapp/upload/avatar";
    public static final String UPLOADINGHIDE = "/webapp/user/avatar";
    /*个人中心*/
    public static final String MEMESSAGE = "/webapp/letter/list";
    public static final String REMOVEMESSAGE = "/webapp/letter/delete";
    public static final String MYACCOUNT = "/webapp/account/info";
    public static final String MECOURSE = "/webapp/user/courses";
    public static final String COLLECTION = "/webapp/favorite/list";
    /**
     * Unlike the others, this value already includes MAIN_URL, so prefixing it again would double
     * the host. It also captures MAIN_URL once, when the class loads.
     */
    public static final String QUESTION_NOT_FAVORITE = MAIN_URL + "/webapp/favorite/delete";
    public static final String RECORDASSOCIATOR = "/webapp/member/records";
    public static final String COURSECARD = "/webapp/card/activate";
    /*圈子*/
    public static final String UPLOAD_IMAGES = "/webapp/upload/images";
    public static final String ADDCOTERIE = "/webapp/coterie/add";
    public static final String COTERIELIST = "/webapp/coterie/list";
    public static final String MYPOSTTITLE = "/webapp/coterie/info";
    public static final String MOST_FOLLOW = "/webapp/coterie/follow";
    public static final String MOST_DELETER = "/webapp/coterie/delete";
    public static final String ADDLIEK = "/webapp/praise/add";
    public static final String QUERYCOMMENT = "/webapp/comment/list";
    public static final String ADDCOURSECOMMENT = "/webapp/comment/add";
    /*首页 课程 资讯*/
    public static final String HOME_RECOMMEND = "/webapp/index";
    public static final String COURSE = "/webapp/course/list";
    public static final String SEARCH_RECOMMEND_COURCE = "/webapp/course/hot";
    public static final String MAININFORMATION = "/webapp/article/list";
    public static final String INFORMATIONDETAIL = "/webapp/article/info";
    public static final String ADDPRAISECOUNT = "/webapp/article/praise";
    public static final String FIND = "/webapp/course/find";
    /*课程详情*/
    public static final String DETAILS = "/webapp/course/info";
    public static final String ON_DEMAND = "/webapp/kpoint/play";
    public static final String DIRECTORY = "/webapp/kpoint/list";
    public static final String COURSE_COMMENT = "/webapp/course/comments";
    public static final String ADDCOMMENT = "/webapp/course/comment";
    public static final String CREATEFAVORITES = "/webapp/favorite/add";
    public static final String DELETEFAVEORITE = "/webapp/favorite/remove";
    public static final String BARGAINING = "/webapp/bargain/start";
    public static final String SEARCHBARGAINING = "/webapp/bargain/info";
    public static final String KPOINTDOWN = "/webapp/kpoint/down";
    /*购买*/
    public static final String COUPON = "/webapp/coupon/course";
    public static final String USECOUPON = "/webapp/coupon/use";
    public static final String COUPONS = "/webapp/coupon/list";
    public static final String SIGNUP = "/webapp/activity/signup";
    public static final String PAY = "/webapp/order/buy";
    public static final String MYORDER = "/webapp/order/list";
    public static final String CANCELORDER = "/webapp/order/cancel";
    public static final String ANEWORDER = "/webapp/order/repay";
    /*我的 注册 密码*/
    public static final String USERINFO = "/webapp/user/info";
    public static final String REGISTER = "/webapp/user/register";
    public static final String FORGETPWD = "/webapp/user/forgetPwd";
    public static final String MODIFYPWD = "/webapp/user/modifyPwd";
    /*96k播放地址*/
    public static final String NSKURL = "/webapp/kpoint/nsk";
}
