/*
 * Response that wraps a single ViewPermission_Entity, left null when the body carries none.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.ViewPermission_Entity;

/**
 * 查看分享权限响应类
 */
public class ViewPermission_Response extends BaseResponse {

    private ViewPermission_Entity viewPermissions;

    public ViewPermission_Entity getViewPermissions() {
        return viewPermissions;
    }
}
