/*
 * Immutable pair of a quality label and its stream URL. SampleControlVideo shows the label on its
 * switch button and plays the URL.
 */
package dranomex.dranomex.Course96k.entity;

/**
 * 清晰度：名称（标清/高清）和播放地址
 */
public class SwitchVideoModel {

    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
