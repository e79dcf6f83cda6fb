/*
 * Read-only model of a course catalog in two levels. Each parent entry has a name and a list of
 * points. Each point carries an int id, a name, a free flag, a file type, a live status and a
 * formatted live start time.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class CatalogEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * This is the only public field and has no getter, so callers read it directly; it
         * defaults to false when never set.
         */
        public boolean haveSonPoint;
        private List<ParentKpointListBean> parentKpointList;

        public List<ParentKpointListBean> getParentKpointList() {
            return parentKpointList;
        }

        public static class ParentKpointListBean {

            private String name;
            private List<KpointListBean> kpointList;

            public String getName() {
                return name;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean {

                private int kpointId;
                private String name;
                /**
                 * free is an int rather than a boolean; liveStatus and the start time are raw
                 * strings, so callers compare the values exactly as stored.
                 */
                private int free;
                private String fileType;
                private String liveStatus;
                private String appLiveBeginTimeFormat;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public int getFree() {
                    return free;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getLiveStatus() {
                    return liveStatus;
                }

                public String getAppLiveBeginTimeFormat() {
                    return appLiveBeginTimeFormat;
                }
            }
        }
    }
}
