/*
 * Builds a hidden, centered loading text view for a list footer. It also tracks the loading flag
 * and the page numbers that decide whether more pages remain.
 */
package com.dorvobex.zailai.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的加载更多。setPageNo 记下正在请求的页，updatePageNo 记下下一页；
 * 请求的页没有让下一页前进，说明已到最后一页。
 */
public class LoadMoreFooter {
    private TextView footerView;
    private boolean loading = false;
    private int loadingPage = 1;
    private int nextPage = 1;

    public LoadMoreFooter(Context context) {
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // Padding is 10 dp on every side, converted to pixels.
        int padding = (int) AppUtils.dpToPx(context, 10);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText("正在加载...");
        footerView.setVisibility(View.GONE);
    }

    public View getView() {
        return footerView;
    }

    public void showLoading() {
        loading = true;
        footerView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading = false;
        footerView.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Example: setPageNo(2) then updatePageNo(3) means more pages remain. If the reply leaves
     * nextPage at 2, this returns true. Both fields start at 1, so it reports the last page until
     * updatePageNo raises nextPage.
     */
    public boolean isLastPage() {
        return loadingPage >= nextPage;
    }

    public void setPageNo(int page) {
        loadingPage = page;
    }

    public void updatePageNo(int page) {
        nextPage = page;
    }
}
