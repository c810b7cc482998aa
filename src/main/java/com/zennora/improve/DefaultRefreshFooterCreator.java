package com.zennora.improve;

import android.content.Context;

final class DefaultRefreshFooterCreator implements com.scwang.smartrefresh.layout.a.a_2 {
    @Override
    public com.scwang.smartrefresh.layout.a.d_2 a(Context context, com.scwang.smartrefresh.layout.a.h layout) {
        return new com.scwang.smartrefresh.layout.c.d_2(context).a(20.0F);
    }
}
