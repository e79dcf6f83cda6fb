/*
 * Holds a response that wraps one user profile with display name, user name, email, mobile, real
 * name, avatar and an int sex value.
 */
package dranomex.dranomex.Entity;

import java.io.Serializable;

public class LoginPageEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * Only UserBean implements Serializable, so the profile can go through Java serialization
         * on its own while its wrappers cannot.
         */
        public static class UserBean implements Serializable {

            private String picImg;
            private String displayName;
            private String userName;
            private String email;
            private String mobile;
            private int sex;
            private String realName;

            public String getPicImg() {
                return picImg;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getUserName() {
                return userName;
            }

            public String getEmail() {
                return email;
            }

            public String getMobile() {
                return mobile;
            }

            public int getSex() {
                return sex;
            }

            public String getRealName() {
                return realName;
            }
        }
    }
}
