/*
 * Wraps one entry of an in-progress download list, so entries from two download sources share one
 * type. The type string decides which holder is filled, and the unmatched holders stay null unless
 * set.
 */
package dranomex.dranomex.Entity;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.koo96.sdk.DownloadInfo_;

import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;

/**
 * 下载中列表的条目：type 为 "baijiayun" 时用 downloadInformation，为 "96ke" 时用 downloadInfo 和 ownDownloadInfo
 */
public class DownloadingEntity {

    private String type;
    private DownloadInfo_ downloadInfo;
    private OwnDownloadInfo ownDownloadInfo;
    /**
     * This field uses DownloadInfo from the baijiahulian downloader, while downloadInfo uses
     * DownloadInfo_ from the koo96 SDK. The two similar names refer to different, unrelated types.
     */
    private DownloadInfo downloadInformation;
    /**
     * Per-entry boolean that defaults to false and changes only through setCheck.
     */
    private boolean check;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DownloadInfo_ getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo_ downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public OwnDownloadInfo getOwnDownloadInfo() {
        return ownDownloadInfo;
    }

    public void setOwnDownloadInfo(OwnDownloadInfo ownDownloadInfo) {
        this.ownDownloadInfo = ownDownloadInfo;
    }

    public DownloadInfo getDownloadInformation() {
        return downloadInformation;
    }

    public void setDownloadInformation(DownloadInfo downloadInformation) {
        this.downloadInformation = downloadInformation;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
