package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

/** Plain stand-in for the Baijia video SDK: player callbacks, as this app implements them. */
public interface OnPlayerViewListener {
    void onVideoInfoInitialized(BJPlayerView playerView, HttpException e);

    void onPause(BJPlayerView playerView);

    void onPlay(BJPlayerView playerView);

    void onError(BJPlayerView playerView, int what);

    void onUpdatePosition(BJPlayerView playerView, int position);

    void onSeekComplete(BJPlayerView playerView, int position);

    void onSpeedUp(BJPlayerView playerView, float speed);

    void onVideoDefinition(BJPlayerView playerView, int definition);

    void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem);

    void onVideoPrepared(BJPlayerView playerView);

    void onCaton(BJPlayerView playerView);

    String getVideoTokenWhenInvalid();
}
