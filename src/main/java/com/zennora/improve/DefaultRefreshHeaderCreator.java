/*
 * Supplies the default SmartRefresh header: each call first sets the layout's primary colors from
 * the page background and body text colors, then returns a new ClassicsHeader.
 */
package com.zennora.improve;

import android.content.Context;

import cn.hmjgbdn.zk.R;

final class DefaultRefreshHeaderCreator implements com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator {
    @Override
    public com.scwang.smartrefresh.layout.api.RefreshHeader createRefreshHeader(Context context, com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        //设置主题颜色
        layout.setPrimaryColorsId(R.color.page_bg, R.color.color_body_text);
        return new com.scwang.smartrefresh.layout.header.ClassicsHeader(context);
    }
}
