package com.ajguan.library;

// Replacement for EasyRefreshLayout, written from this app's calls; called members only.

public enum LoadModel {
    COMMON_MODEL, NONE
}
