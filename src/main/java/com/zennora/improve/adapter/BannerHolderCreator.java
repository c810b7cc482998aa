/*
 * Gives the ConvenientBanner in AdNewsAdapter's banner row a fresh BannerImageHolder for each page
 * holder it asks for.
 */
package com.zennora.improve.adapter;

import com.zennora.improve.weight.BannerImageHolder;

class BannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {

    final AdNewsAdapter adapter;

    BannerHolderCreator(AdNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object createHolder() {
        return new BannerImageHolder();
    }
}
