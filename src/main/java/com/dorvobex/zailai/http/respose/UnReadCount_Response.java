/*
 * Adds one int, readableCount, to BaseResponse. It starts at 0, so a response whose count was
 * never set reads as zero.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

public class UnReadCount_Response extends BaseResponse {

    private int readableCount;

    public int getReadableCount() {
        return readableCount;
    }

    public void setReadableCount(int readableCount) {
        this.readableCount = readableCount;
    }

    @Override
    public String toString() {
        return "UnReadCount_Response{" +
                "readableCount=" + readableCount +
                '}';
    }
}
