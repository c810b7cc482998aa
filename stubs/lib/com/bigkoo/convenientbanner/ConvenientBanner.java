// Stand-in for ConvenientBanner: a ViewPager whose pages come from a holder creator and a data list,
// turned on a timer. Positions handed to listeners are positions in the data list.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /** A looping banner repeats its pages this many times and starts in the middle. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTurningTask = new TurningTask();
    private CBViewHolderCreator mHolderCreator;
    private List<T> mDatas;
    private boolean mCanLoop = true;
    private long mAutoTurningTime;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        // The library reads canLoop and other settings from the XML attributes. This stub ignores
        // attrs, so looping starts on and changes only through setCanLoop.
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        resetAdapter();
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mDatas != null) {
            resetAdapter();
        }
    }

    private void resetAdapter() {
        mViewPager.setAdapter(new BannerPageAdapter());
        if (mCanLoop) {
            mViewPager.setCurrentItem(mDatas.size() * LOOP_ROUNDS / 2, false);
        }
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms; after the last page comes the first.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // This stub has no touch pause. The library stops turning when a finger goes down on the
        // banner and resumes on release if turning was started.
        stopTurning();
        mAutoTurningTime = autoTurningTime;
        mHandler.postDelayed(mTurningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mHandler.removeCallbacks(mTurningTask);
    }

    private class TurningTask implements Runnable {
        @Override
        public void run() {
            int next = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(next < mViewPager.getAdapter().getCount() ? next : 0);
            mHandler.postDelayed(this, mAutoTurningTime);
        }
    }

    private class BannerPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mCanLoop ? mDatas.size() * LOOP_ROUNDS : mDatas.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mDatas.size();
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position % mDatas.size(), positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position % mDatas.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
