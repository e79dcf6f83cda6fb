package com.allenliu.versionchecklib.v2.callback;

// Replacement for versionchecklib v2, written from this app's calls; called members only.

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
