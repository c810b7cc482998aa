/*
 * Supplies the default SmartRefresh footer: each call builds a fresh ClassicsFooter for the given
 * context with its drawable size set to 20.
 */
package com.zennora.improve;

import android.content.Context;

final class DefaultRefreshFooterCreator implements com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator {
    @Override
    public com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(Context context, com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context).setDrawableSize(20.0F);
    }
}
