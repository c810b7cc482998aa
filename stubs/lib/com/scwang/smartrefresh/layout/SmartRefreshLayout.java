// Stand-in for SmartRefreshLayout: a view group around one content view, with a header above it and
// a footer below it. Dragging the content down while it is at its top refreshes, dragging it up
// while it is at its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int[] mPrimaryColors;
    private OnRefreshLoadMoreListener mListener;
    private RefreshState mState = RefreshState.None;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        // With no creator set, this stub throws here, while the library falls back to its own
        // default header and footer.
        mRefreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
        mRefreshFooter = sFooterCreator.createRefreshFooter(getContext(), this);
        addView(mRefreshHeader.getView());
        addView(mRefreshFooter.getView());
        if (mPrimaryColors != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = getContext().getColor(primaryColorId[i]);
        }
        // Colours set after inflation never reach the header or footer here, because they are only
        // passed on in onFinishInflate; the library passes them on at once.
        mPrimaryColors = colors;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            moveSpinner(0, RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            moveSpinner(0, RefreshState.None);
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mContent.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mRefreshHeader.getView().measure(exactWidth, anyHeight);
        mRefreshFooter.getView().measure(exactWidth, anyHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContent.layout(0, mSpinner, width, height + mSpinner);
        View header = mRefreshHeader.getView();
        header.layout(0, mSpinner - header.getMeasuredHeight(), width, mSpinner);
        View footer = mRefreshFooter.getView();
        footer.layout(0, height + mSpinner, width, height + mSpinner + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    onDrag(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A drag starts once the finger has moved past the touch slop toward an end the content cannot
     * scroll to, while no refresh or load is running.
     */
    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop) {
            return;
        }
        boolean down = dy > 0;
        if (mContent.canScrollVertically(down ? -1 : 1)) {
            return;
        }
        mDragging = true;
        mPullingDown = down;
        mDownY = y;
    }

    private void onDrag(float dy) {
        // The content follows the finger at half its speed.
        int spinner = (int) (dy / 2);
        if (mPullingDown) {
            spinner = Math.max(0, spinner);
            moveSpinner(spinner, spinner >= mRefreshHeader.getView().getMeasuredHeight()
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            spinner = Math.min(0, spinner);
            moveSpinner(spinner, -spinner >= mRefreshFooter.getView().getMeasuredHeight()
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            moveSpinner(mRefreshHeader.getView().getMeasuredHeight(), RefreshState.Refreshing);
            // This throws when no listener is set, while the library checks for one first.
            mListener.onRefresh(this);
        } else if (mState == RefreshState.ReleaseToLoad) {
            moveSpinner(-mRefreshFooter.getView().getMeasuredHeight(), RefreshState.Loading);
            mListener.onLoadMore(this);
        } else {
            moveSpinner(0, RefreshState.None);
        }
    }

    private void moveSpinner(int spinner, RefreshState state) {
        // The content jumps straight to its new offset, so finishRefresh and finishLoadMore also
        // close the header or footer at once; the library animates these moves.
        mSpinner = spinner;
        if (mState != state) {
            RefreshState oldState = mState;
            mState = state;
            mRefreshHeader.onStateChanged(this, oldState, state);
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
        requestLayout();
    }
}
