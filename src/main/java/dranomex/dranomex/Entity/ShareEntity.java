/*
 * Holds a wrapper with a success flag, a message and a token-validation string next to an
 * EntityBean of per-service app keys and secrets. Every accessor stores or returns values
 * unchanged, and every field is null or false until it is set.
 */
package dranomex.dranomex.Entity;

public class ShareEntity {

    private EntityBean entity;
    /**
     * Free text kept apart from success and message; nothing here checks it or relates it to the
     * other fields.
     */
    private String tokenValidateInfo;
    private boolean success;
    private String message;

    public String getTokenValidateInfo() {
        return tokenValidateInfo;
    }

    public void setTokenValidateInfo(String tokenValidateInfo) {
        this.tokenValidateInfo = tokenValidateInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Each field name starts with a capital letter, and each setter's parameter uses the identical
     * name. That parameter shadows the field, so the this. prefix is what makes the assignment
     * reach the field; without it, the setter would only reassign its own parameter. The key and
     * secret strings are kept exactly as given, with no checks.
     */
    public static class EntityBean {

        /**
         * The only key here with no service prefix; it is stored and returned like the others,
         * with no link to them.
         */
        private String AppKey;
        private String QQAppId;
        private String WechatAppSecret;
        private String WechatAppId;
        private String SinaWeiboAppKey;
        private String SinaWeiboAppSecret;
        private String QQAppKey;

        public String getQQAppId() {
            return QQAppId;
        }

        public void setQQAppId(String QQAppId) {
            this.QQAppId = QQAppId;
        }

        public String getSinaWeiboAppKey() {
            return SinaWeiboAppKey;
        }

        public void setSinaWeiboAppKey(String SinaWeiboAppKey) {
            this.SinaWeiboAppKey = SinaWeiboAppKey;
        }

        public String getAppKey() {
            return AppKey;
        }

        public void setAppKey(String AppKey) {
            this.AppKey = AppKey;
        }

        public String getSinaWeiboAppSecret() {
            return SinaWeiboAppSecret;
        }

        public void setSinaWeiboAppSecret(String SinaWeiboAppSecret) {
            this.SinaWeiboAppSecret = SinaWeiboAppSecret;
        }

        public String getWechatAppId() {
            return WechatAppId;
        }

        public void setWechatAppId(String WechatAppId) {
            this.WechatAppId = WechatAppId;
        }

        public String getWechatAppSecret() {
            return WechatAppSecret;
        }

        public void setWechatAppSecret(String WechatAppSecret) {
            this.WechatAppSecret = WechatAppSecret;
        }

        public String getQQAppKey() {
            return QQAppKey;
        }

        public void setQQAppKey(String QQAppKey) {
            this.QQAppKey = QQAppKey;
        }
    }
}
