package cn.sharesdk.sina.weibo;

/** Plain stand-in for the ShareSDK: the SinaWeibo platform's name for ShareSDK.getPlatform. */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
