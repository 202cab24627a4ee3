package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

/**
 * 卡券详情响应类
 */
public class UserTicketDetails_Response extends BaseResponse {

}
