/*
 * Plain holder for one stored video download record: a nullable Long id and three string fields
 * naming the video, with nothing but getters and setters.
 */
package dranomex.dranomex.Data.GreenDaoEntity;

/**
 * 百家云下载记录（表结构见 BJYDownloadInfoDao）
 */
public class BJYDownloadInfo {

    /**
     * Uses Long rather than long so the id can be null when no key has been set.
     */
    private Long id;
    private String videoId;
    private String videoName;
    private String videoKey;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }
}
