// Stand-in for SmartRefreshLayout's RefreshLayout: what headers, creators and listeners may call on
// the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Colour resources: the first is the background of the header and footer, the second their text.
     */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
