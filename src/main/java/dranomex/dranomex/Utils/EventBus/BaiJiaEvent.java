/*
 * Carries a playback request on the event bus: an event type plus the token, video id and partner
 * id needed to start the video.
 */
package dranomex.dranomex.Utils.EventBus;

/**
 * 百家云播放事件：token，视频id，partner id
 */
public class BaiJiaEvent {

    public String type;
    public String token;
    public String videoId;
    public String partnerId;

    /**
     * Fields are public and mutable, and are stored without checks, so null values pass through.
     */
    public BaiJiaEvent(String type, String token, String videoId, String partnerId) {
        this.type = type;
        this.token = token;
        this.videoId = videoId;
        this.partnerId = partnerId;
    }
}
