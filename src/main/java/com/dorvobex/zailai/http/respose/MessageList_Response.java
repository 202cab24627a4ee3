/*
 * Holds a list of Message_Entity in a BaseResponse. msgList has no initializer, so getMsgList
 * returns null until setMsgList is called, and callers must check before iterating.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.Message_Entity;

import java.util.List;

public class MessageList_Response extends BaseResponse {

    private List<Message_Entity> msgList;

    public List<Message_Entity> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<Message_Entity> msgList) {
        this.msgList = msgList;
    }

    @Override
    public String toString() {
        return "MessageList_Response{" +
                "msgList=" + msgList +
                '}';
    }
}
