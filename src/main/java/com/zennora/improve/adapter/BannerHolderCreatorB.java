/*
 * Gives the ConvenientBanner in NewsAdapter a fresh BannerImageHolder each time the banner asks
 * for a page holder.
 */
package com.zennora.improve.adapter;

import com.zennora.improve.weight.BannerImageHolder;

class BannerHolderCreatorB implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {

    final NewsAdapter adapter;

    BannerHolderCreatorB(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object createHolder() {
        return new BannerImageHolder();
    }
}
