/*
 * Holds the data for a home screen. The fields are top-level lists of banners, recommended
 * courses, trial courses, articles, entry images and a middle banner, plus a pair of site names.
 * There is no EntityBean wrapper here, so each section is read directly from this object through
 * its getter.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class MyHomeEntity {

    private List<WebsiteImagesListBean> websiteImagesList;
    private WebsiteNameBean websiteName;
    private List<LalafineBean> lalafine;
    private List<ExperienceCourseBean> experienceCourse;
    private List<LalaRecommendBean> lalaRecommend;
    private List<ArticleListBean> articleList;
    /**
     * The field is named intoCourse but typed with InitCourseBean, and it is read through
     * getIntoCourse.
     */
    private List<InitCourseBean> intoCourse;
    /**
     * middleBanner holds MiddleBenner items. These have the same two fields as InitCourseBean but
     * are a distinct type.
     */
    private List<MiddleBenner> middleBanner;

    public List<WebsiteImagesListBean> getWebsiteImagesList() {
        return websiteImagesList;
    }

    public WebsiteNameBean getWebsiteName() {
        return websiteName;
    }

    public List<LalafineBean> getLalafine() {
        return lalafine;
    }

    public List<ExperienceCourseBean> getExperienceCourse() {
        return experienceCourse;
    }

    public List<LalaRecommendBean> getLalaRecommend() {
        return lalaRecommend;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public List<InitCourseBean> getIntoCourse() {
        return intoCourse;
    }

    public List<MiddleBenner> getMiddleBanner() {
        return middleBanner;
    }

    /**
     * A banner entry holds an image, a link, a title, type values and a preview URL. enrollSchool
     * is a list of plain strings.
     */
    public static class WebsiteImagesListBean {

        private String imagesUrl;
        private String courseType;
        private int typeId;
        private String linkAddress;
        private String title;
        private int imageId;
        private List<String> enrollSchool;
        private String previewUrl;
        private String describe;

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getCourseType() {
            return courseType;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getTitle() {
            return title;
        }

        public int getImageId() {
            return imageId;
        }

        public List<String> getEnrollSchool() {
            return enrollSchool;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getDescribe() {
            return describe;
        }
    }

    /**
     * Holds two site-name strings that are read separately through their own getters.
     */
    public static class WebsiteNameBean {

        private String website_58;
        private String website_60;

        public String getWebsite_58() {
            return website_58;
        }

        public String getWebsite_60() {
            return website_60;
        }
    }

    /**
     * LalafineBean declares no fields, so from each element of lalafine only its count and nulls
     * can be read.
     */
    public static class LalafineBean {
    }

    /**
     * A trial-course entry uses tasteImg for its picture instead of the logo field that
     * LalaRecommendBean uses.
     */
    public static class ExperienceCourseBean {

        private int courseId;
        private String courseName;
        private int pageBuycount;
        private String tasteImg;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public String getTasteImg() {
            return tasteImg;
        }
    }

    public static class LalaRecommendBean {

        private int courseId;
        private String courseName;
        private double currentPrice;
        private String logo;
        private int pageBuycount;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public String getLogo() {
            return logo;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }
    }

    public static class InitCourseBean {

        private String imagesUrl;
        private String linkAddress;

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getLinkAddress() {
            return linkAddress;
        }
    }

    public static class MiddleBenner {

        private String imagesUrl;
        private String linkAddress;

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getLinkAddress() {
            return linkAddress;
        }
    }

    /**
     * OneVoneCourseBean holds only a course name and a logo.
     */
    public static class OneVoneCourseBean {

        private String courseName;
        private String logo;

        public String getCourseName() {
            return courseName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
