// Stand-in for the support library's RecyclerView: a view group that makes and binds one holder for
// every adapter position, stacks the items in the layout manager's orientation, lets the item
// decorations add offsets and draw, and scrolls by touch unless the layout manager says no.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private int contentWidth;
    private int contentHeight;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        // Unlike the support library, which accepts null to detach the layout manager, this stub
        // throws on null; setAdapter does the same.
        layout.recyclerView = this;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        adapter.recyclerView = this;
        adapter.notifyDataSetChanged();
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
    }

    private boolean isHorizontal() {
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).orientation == LinearLayoutManager.HORIZONTAL;
    }

    private boolean canScroll() {
        return layoutManager != null
                && (layoutManager.canScrollVertically() || layoutManager.canScrollHorizontally());
    }

    // The sum of the offsets that all decorations ask for around one item.
    private Rect itemOffsets(View child) {
        Rect sum = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decor : decorations) {
            one.setEmpty();
            decor.getItemOffsets(one, child, this, state);
            sum.left += one.left;
            sum.top += one.top;
            sum.right += one.right;
            sum.bottom += one.bottom;
        }
        return sum;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean horizontal = isHorizontal();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offsets = itemOffsets(child);
            if (horizontal) {
                measureChildWithMargins(child, free, 0, heightSpec, offsets.top + offsets.bottom);
            } else {
                measureChildWithMargins(child, widthSpec, offsets.left + offsets.right, free, 0);
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + offsets.left + offsets.right;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + offsets.top + offsets.bottom;
            length += horizontal ? width : height;
            breadth = Math.max(breadth, horizontal ? height : width);
        }
        int width = (horizontal ? length : breadth) + getPaddingLeft() + getPaddingRight();
        int height = (horizontal ? breadth : length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = isHorizontal();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offsets = itemOffsets(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = (horizontal ? x : getPaddingLeft()) + offsets.left + lp.leftMargin;
            int top = (horizontal ? getPaddingTop() : y) + offsets.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x = child.getRight() + lp.rightMargin + offsets.right;
            y = child.getBottom() + lp.bottomMargin + offsets.bottom;
        }
        contentWidth = horizontal ? x + getPaddingRight() : r - l;
        contentHeight = horizontal ? b - t : y + getPaddingBottom();
        // Keeps the scroll position inside the content when the list got shorter.
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Only onDraw is passed on. The support library also calls each decoration's onDrawOver
        // after the children, which this stub's ItemDecoration lacks.
        for (ItemDecoration decor : decorations) {
            decor.onDraw(c, this, state);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        boolean byX = layoutManager != null && layoutManager.canScrollHorizontally();
        boolean byY = layoutManager != null && layoutManager.canScrollVertically();
        // The support library's RecyclerView ignores scrollTo and logs a warning; this stub moves
        // the view, clamped to the content.
        super.scrollTo(byX ? Math.max(0, Math.min(x, contentWidth - getWidth())) : 0,
                byY ? Math.max(0, Math.min(y, contentHeight - getHeight())) : 0);
    }

    @Override
    public int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = e.getX();
            lastY = e.getY();
            return false;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && canScroll()
                && Math.hypot(e.getX() - lastX, e.getY() - lastY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canScroll()) {
            return super.onTouchEvent(e);
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Scrolling only follows the finger. Unlike the support library, there is no fling
            // after release.
            scrollBy((int) (lastX - e.getX()), (int) (lastY - e.getY()));
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        // Rebuilds the list: one new holder, bound, for every position.
        public final void notifyDataSetChanged() {
            if (recyclerView == null) {
                return;
            }
            // The support library binds lazily during layout, binds only visible positions and
            // reuses holders. This stub creates and adds every item here at once.
            recyclerView.removeAllViews();
            for (int position = 0; position < getItemCount(); position++) {
                VH holder = onCreateViewHolder(recyclerView, getItemViewType(position));
                onBindViewHolder(holder, position);
                recyclerView.addView(holder.itemView);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public View findViewByPosition(int position) {
            // Here the child index equals the adapter position. The support library returns null
            // for positions that are not laid out.
            if (recyclerView == null || position < 0 || position >= recyclerView.getChildCount()) {
                return null;
            }
            return recyclerView.getChildAt(position);
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
