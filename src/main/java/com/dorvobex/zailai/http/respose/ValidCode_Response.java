package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

/**
 * 发送验证码响应类
 */
public class ValidCode_Response extends BaseResponse {

}
