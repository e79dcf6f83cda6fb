/*
 * Read-only holder for one article list item: a string id, title, image URL, click and praise
 * counts, and publish and creation times kept as unparsed strings.
 */
package dranomex.dranomex.Entity;

public class ArticleListBean {

    private String articleId;
    private String title;
    private String imageUrl;
    private int clickNum;
    private int praiseCount;
    private String publishTime;
    private String createTime;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
