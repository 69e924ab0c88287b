/*
 * Unpacks the errors list of a refused player registration. Each error's msg is an object, not a
 * string, and holds user_id, telephone, a has_telephone string, real_name, card_code_type and
 * id_card_code.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of errno 102 on player registration: the identity already belongs to an account. */
public class PlayerRegisterVerificationMsgModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ErrorsBean> errors;

        public List<ErrorsBean> getErrors() {
            return errors;
        }

        public static class ErrorsBean {
            /**
             * msg is an object here, while RealNameAuthenticationErrnoModel's msg is a plain
             * String, so each model fits only one shape of errors entry.
             */
            private MsgBean msg;

            public MsgBean getMsg() {
                return msg;
            }

            public static class MsgBean {
                /**
                 * has_telephone is a string separate from telephone, and this class does not tie
                 * one value to the other.
                 */
                private String has_telephone;
                private String user_id;
                private String real_name;
                private String card_code_type;
                private String id_card_code;
                private String telephone;

                public String getHas_telephone() {
                    return has_telephone;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getReal_name() {
                    return real_name;
                }

                public String getCard_code_type() {
                    return card_code_type;
                }

                public String getId_card_code() {
                    return id_card_code;
                }

                public String getTelephone() {
                    return telephone;
                }
            }
        }
    }
}
