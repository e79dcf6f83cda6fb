package cn.sharesdk.tencent.qq;

/** Plain stand-in for the ShareSDK: the QQ platform's name for ShareSDK.getPlatform. */
public class QQ {
    public static final String NAME = "QQ";
}
