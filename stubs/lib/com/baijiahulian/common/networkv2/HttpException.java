package com.baijiahulian.common.networkv2;

/** Plain stand-in for the Baijia video SDK: a network error (the stand-in player reports none). */
public class HttpException extends Exception {
}
