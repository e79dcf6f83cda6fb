package com.youth.banner.listener;

// Replacement for banner 1.x, written from this app's calls; called members only.

public interface OnBannerListener {
    void OnBannerClick(int position);
}
