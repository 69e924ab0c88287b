/*
 * Wraps short-lived upload credentials under result.credentials: an access key id and secret, a
 * security token and an expiration. The field names start with capitals because they are matched
 * to the JSON keys by name; renaming them would leave the values null.
 */
package com.calvotro.qingdaofootball.live.model;

/** Gson model of the temporary credentials for the video upload service. */
public class VideoKeyModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private CredentialsBean credentials;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public static class CredentialsBean {
            private String AccessKeyId;
            private String AccessKeySecret;
            private String SecurityToken;
            /**
             * Expiration stays a String; callers must parse it before checking whether the
             * credentials are still valid.
             */
            private String Expiration;

            public String getAccessKeyId() {
                return AccessKeyId;
            }

            public String getAccessKeySecret() {
                return AccessKeySecret;
            }

            public String getSecurityToken() {
                return SecurityToken;
            }

            public String getExpiration() {
                return Expiration;
            }
        }
    }
}
