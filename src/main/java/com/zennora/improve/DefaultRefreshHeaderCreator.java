package com.zennora.improve;

import android.content.Context;

import cn.hmjgbdn.zk.R;

final class DefaultRefreshHeaderCreator implements com.scwang.smartrefresh.layout.a.b_2 {
    @Override
    public com.scwang.smartrefresh.layout.a.e_2 a(Context context, com.scwang.smartrefresh.layout.a.h layout) {
        //设置主题颜色
        layout.a(R.color.page_bg, R.color.color_body_text);
        return new com.scwang.smartrefresh.layout.d.d_2(context);
    }
}
