/*
 * Holds the status fields common to every API response. It is Serializable so that responses can
 * travel in Intents or Bundles.
 */
package com.dorvobex.zailai.http.base;

import java.io.Serializable;

/**
 * 所有接口响应的公共部分：code 为 0 表示成功，desc 为提示信息，serverCurrentTime 为服务器当前时间（毫秒）
 */
public class BaseResponse implements Serializable {

    /**
     * Defaults to -1, so a response whose code was never set reports isSuccess as false.
     */
    private int code = -1;
    private String desc = "";
    private long serverCurrentTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
