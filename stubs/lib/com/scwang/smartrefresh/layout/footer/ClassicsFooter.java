// Stand-in for SmartRefreshLayout's ClassicsFooter: a progress wheel (while loading) and a line of
// text telling what the pull will do.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar mProgressView;
    private final TextView mTitleText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp2px(60));
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(dp2px(20), dp2px(20)));
        mTitleText = new TextView(context);
        mTitleText.setText("上拉加载更多");
        addView(mTitleText);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Size of the progress wheel, in dp.
     */
    public ClassicsFooter setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = dp2px(size);
        lp.height = dp2px(size);
        mProgressView.setLayoutParams(lp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // An empty array throws here, while the library's footer checks the length before reading
        // any colour.
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mProgressView.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        switch (newState) {
            case PullUpToLoad:
                mTitleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
