package com.allenliu.versionchecklib.v2.builder;

// Replacement for versionchecklib v2, written from this app's calls; called members only.

public class UIData {
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String url) {
        downloadUrl = url;
        return this;
    }
}
