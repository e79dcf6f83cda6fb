/*
 * Model of a course's downloadable lessons as a two-level tree: parent points each hold a list of
 * child points. Both levels carry an id, a name, a canDown string and a check flag. Children also
 * carry the video type, vid, token, partner id and length. The check flags are the only mutable
 * state; every other field is read-only after the object is built.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class CourseDownloadEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ParentKpointDownListBean> parentKpointDownList;

        public List<ParentKpointDownListBean> getParentKpointDownList() {
            return parentKpointDownList;
        }

        public static class ParentKpointDownListBean {

            private int kpointId;
            private String name;
            /**
             * canDown is a string, not a boolean, so callers test its raw value; check defaults to
             * false.
             */
            private String canDown;
            private boolean check;
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public String getCanDown() {
                return canDown;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Setting a parent's check flag does not change its children's flags; each child's
             * setCheck must be called on its own.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean {

                private int kpointId;
                private String name;
                private String canDown;
                private boolean check;
                /**
                 * These strings are only passed through by this class; length is kept as text, not
                 * as a number.
                 */
                private String videoType;
                private String vid;
                private String token;
                private String partnerId;
                private String length;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getCanDown() {
                    return canDown;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public String getVideoType() {
                    return videoType;
                }

                public String getVid() {
                    return vid;
                }

                public String getToken() {
                    return token;
                }

                public String getPartnerId() {
                    return partnerId;
                }

                public String getLength() {
                    return length;
                }
            }
        }
    }
}
