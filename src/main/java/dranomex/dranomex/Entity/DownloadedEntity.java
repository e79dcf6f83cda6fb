/*
 * Wraps one entry of a downloaded-items list, so entries from two download sources can share one
 * type. The type string decides which of the three info holders is meaningful; the holders that do
 * not match it stay null unless set.
 */
package dranomex.dranomex.Entity;

import com.koo96.sdk.DownloadInfo_;

import dranomex.dranomex.Data.GreenDaoEntity.BJYDownloadInfo;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;

/**
 * 已下载列表的条目：type 为 "baijiayun" 时用 baiJiaYunDownloadCourseSon，为 "96ke" 时用 downloadInfo 和 ownDownloadInfo
 */
public class DownloadedEntity {

    /**
     * type is a free String that is not validated, so setType accepts any value, null included.
     */
    private String type;
    private BJYDownloadInfo baiJiaYunDownloadCourseSon;
    private DownloadInfo_ downloadInfo;
    private OwnDownloadInfo ownDownloadInfo;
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

    public BJYDownloadInfo getBaiJiaYunDownloadCourseSon() {
        return baiJiaYunDownloadCourseSon;
    }

    public void setBaiJiaYunDownloadCourseSon(BJYDownloadInfo baiJiaYunDownloadCourseSon) {
        this.baiJiaYunDownloadCourseSon = baiJiaYunDownloadCourseSon;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
