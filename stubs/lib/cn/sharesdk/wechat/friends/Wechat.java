package cn.sharesdk.wechat.friends;

/** Plain stand-in for the ShareSDK: the Wechat platform's name for ShareSDK.getPlatform. */
public class Wechat {
    public static final String NAME = "Wechat";
}
