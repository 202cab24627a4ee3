/*
 * Response with an image server URL and an ArrayList of MsgList_Entity; that element type declares
 * no members, so each entry carries no data of its own. Both fields start non-null, as an empty
 * string and an empty list, and the getter hands back the stored list itself.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.MsgList_Entity;

import java.util.ArrayList;

public class MsgList_Response extends BaseResponse {

    private String imageServerUrl = "";

    private ArrayList<MsgList_Entity> msgList = new ArrayList<>();

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public ArrayList<MsgList_Entity> getMsgList() {
        return msgList;
    }

    public void setMsgList(ArrayList<MsgList_Entity> msgList) {
        this.msgList = msgList;
    }

    @Override
    public String toString() {
        return "MsgList_Response{" +
                "imageServerUrl='" + imageServerUrl + '\'' +
                ", msgList=" + msgList +
                '}';
    }
}
