package com.zhy.http.okhttp.callback;

// Replacement for okhttputils, written from this app's calls; called members only.
// Both methods are delivered on the main thread; id is always 0 (the app never sets one).

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
