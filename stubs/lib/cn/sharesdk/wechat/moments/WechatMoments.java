package cn.sharesdk.wechat.moments;

/** Plain stand-in for the ShareSDK: the WechatMoments platform's name for ShareSDK.getPlatform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
