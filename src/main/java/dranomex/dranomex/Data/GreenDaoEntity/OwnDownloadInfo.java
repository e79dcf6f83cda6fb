/*
 * Plain holder for one row of OWN_DOWNLOAD_INFO; OwnDownloadInfoDao reads and writes its four
 * fields by column position and sets id after an insert.
 */
package dranomex.dranomex.Data.GreenDaoEntity;

/**
 * 96k下载记录（表结构见 OwnDownloadInfoDao）
 */
public class OwnDownloadInfo {

    /**
     * A null id makes OwnDownloadInfoDao leave the key unbound, so SQLite chooses one on insert.
     */
    private Long id;
    private String downloadId;
    private String url;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
