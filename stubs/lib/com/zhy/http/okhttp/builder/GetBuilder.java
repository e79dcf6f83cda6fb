package com.zhy.http.okhttp.builder;

// Replacement for okhttputils, written from this app's calls; called members only.

import android.net.Uri;

import java.util.Map;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest() {
        // 参数拼到 url 的查询串上
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(b.build().toString()).get().build();
    }
}
