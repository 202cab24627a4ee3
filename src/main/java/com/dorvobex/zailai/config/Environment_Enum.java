/*
 * Selects which server base address ApiUrls.getBaseUrl builds every endpoint from.
 */
package com.dorvobex.zailai.config;

public enum Environment_Enum {
    TEST, GRAYSCALE, OFFICIAL,

    // 本地开发环境
    WANGCHAO_TEST,
    GUODONG_TEST,
    CHUNYANG_TEST,
    ZEJIONG_TEST,
}
