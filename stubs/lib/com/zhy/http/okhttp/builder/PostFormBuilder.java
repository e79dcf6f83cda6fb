package com.zhy.http.okhttp.builder;

// Replacement for okhttputils, written from this app's calls; called members only.

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) fb.add(e.getKey(), e.getValue());
            body = fb.build();
        } else {
            // 有文件时用 multipart 表单
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
            for (Object[] f : files) {
                // Every file is sent as application/octet-stream here, while the library guesses
                // the type from the file name.
                mb.addFormDataPart((String) f[0], (String) f[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
            }
            body = mb.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }
}
