/*
 * Wraps a single Message_Entity in a BaseResponse. It starts as a new Message_Entity, so getMsg
 * returns an object before setMsg runs.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.Message_Entity;

public class MessageDetail_Response extends BaseResponse{

    private Message_Entity msg = new Message_Entity();

    public Message_Entity getMsg() {
        return msg;
    }

    public void setMsg(Message_Entity msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "MessageDetail_Response{" +
                "msg=" + msg +
                '}';
    }}
