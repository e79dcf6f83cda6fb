/*
 * Model of one page of circle posts. entity pairs a PageBean (the total page count and whether
 * this page is the last) with the list of posts. Each post holds its id, author id, name and
 * picture, title, browse, comment and praise counts, whether the current user has praised it, and
 * its content blocks. Only the praise count and the user-praise flag have setters, so only those
 * two values can be changed on a post already in memory.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class CircleEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<CoterieDtoListBean> coterieDtoList;

        public PageBean getPage() {
            return page;
        }

        public List<CoterieDtoListBean> getCoterieDtoList() {
            return coterieDtoList;
        }

        public static class PageBean {

            /**
             * last marks the final page; totalPageSize is a page count, not an item count, and
             * both read false or 0 when never set.
             */
            private int totalPageSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }
        }

        public static class CoterieDtoListBean {

            private int id;
            private int userId;
            private String userPic;
            private String displayName;
            private String title;
            private int browseCounts;
            private int commentCounts;
            private int praiseCounts;
            private boolean userPraise;
            private List<CoterieContentListBean> coterieContentList;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserPic() {
                return userPic;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getTitle() {
                return title;
            }

            public int getBrowseCounts() {
                return browseCounts;
            }

            public int getCommentCounts() {
                return commentCounts;
            }

            public int getPraiseCounts() {
                return praiseCounts;
            }

            /**
             * Together with setUserPraise, this is the only way to change a post after it is
             * built; keep the two values consistent, for example raising the count from 4 to 5
             * when the flag becomes true.
             */
            public void setPraiseCounts(int praiseCounts) {
                this.praiseCounts = praiseCounts;
            }

            public boolean isUserPraise() {
                return userPraise;
            }

            public void setUserPraise(boolean userPraise) {
                this.userPraise = userPraise;
            }

            public List<CoterieContentListBean> getCoterieContentList() {
                return coterieContentList;
            }

            /**
             * The type here is a plain string with a getter, whereas CircleDetailEntity maps the
             * same field to an item type.
             */
            public static class CoterieContentListBean {

                private String type;
                private String content;

                public String getType() {
                    return type;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
