package cn.sharesdk.tencent.qzone;

/** Plain stand-in for the ShareSDK: the QZone platform's name for ShareSDK.getPlatform. */
public class QZone {
    public static final String NAME = "QZone";
}
