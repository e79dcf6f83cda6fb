/*
 * Read-only model of one circle post in detail: its title, author name and picture, comment and
 * browse counts, whether it is a favorite, and an ordered list of content blocks. Each block is
 * adapted for a multi-type list, so each block can be shown with its own row layout.
 */
package dranomex.dranomex.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CircleDetailEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private CoterieDtoBean coterieDto;

        public CoterieDtoBean getCoterieDto() {
            return coterieDto;
        }

        public static class CoterieDtoBean {

            /**
             * favorites is a primitive boolean, so it reads false when the value was never set.
             */
            private String title;
            private boolean favorites;
            private String userPic;
            private int commentCounts;
            private int browseCounts;
            private String displayName;
            private List<CoterieContentListBean> coterieContentList;

            public String getTitle() {
                return title;
            }

            public boolean isFavorites() {
                return favorites;
            }

            public String getUserPic() {
                return userPic;
            }

            public int getCommentCounts() {
                return commentCounts;
            }

            public int getBrowseCounts() {
                return browseCounts;
            }

            public String getDisplayName() {
                return displayName;
            }

            public List<CoterieContentListBean> getCoterieContentList() {
                return coterieContentList;
            }

            /**
             * Implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type
             * adapters choose a row layout from getItemType.
             */
            public static class CoterieContentListBean implements MultiItemEntity {

                private String type;
                private String content;

                public String getContent() {
                    return content;
                }

                @Override
                public int getItemType() {
                    // 0：图片，1：文字
                    return "image".equals(type) ? 0 : 1;
                }
            }
        }
    }
}
