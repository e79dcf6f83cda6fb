package com.baijiahulian.player.bean;

/** Plain stand-in for the Baijia video SDK: a played video (the stand-in never completes one). */
public class VideoItem {
}
