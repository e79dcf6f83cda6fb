package com.baijiahulian.player.bean;

/** Plain stand-in for the Baijia video SDK: an entry of a custom section (head/tail) list. */
public class SectionItem {
}
