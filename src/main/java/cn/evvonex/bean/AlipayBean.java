/*
 * Holds a Gson-parsed response. The top-level code, msg and data keys map through @SerializedName,
 * and data nests PayInfo with the upper-case APPID, PID and PRIVATE_KEY keys. There are only
 * getters, so values come solely from deserialization.
 */
package cn.evvonex.bean;

import com.google.gson.annotations.SerializedName;

public class AlipayBean {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private PayInfo data;
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public PayInfo getData() {
        return data;
    }

    public static class PayInfo {
        @SerializedName("APPID")
        private String aPPID;
        @SerializedName("PID")
        private String pID;
        @SerializedName("PRIVATE_KEY")
        private String pRIVATEKEY;

        public String getAPPID() {
            return aPPID;
        }

        public String getPRIVATEKEY() {
            return pRIVATEKEY;
        }

        public String getPID() {
            return pID;
        }
    }
}
