package com.baijiahulian.downloader.download;

/** Plain stand-in for the Baijia video SDK: why a download task could not be added. */
public class VideoNetExceptionBean {
    public String msg;

    public VideoNetExceptionBean(String msg) {
        this.msg = msg;
    }
}
