package com.baijiayun.download.constant;

/** Plain stand-in for the Baijia video SDK: download definitions (the stand-in fetches one file whatever is asked). */
public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
