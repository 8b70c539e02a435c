/*
 * A ListView whose rows can be reordered by dragging. A touch down inside a row's handle area
 * turns that row into a bitmap shown in a floating window. Each move then repositions the window
 * and maps the finger to a drop position. It collapses the original row, opens a taller gap at the
 * target and scrolls near the top or bottom. On release the drop listener gets the origin and
 * target positions and every row goes back to normal height.
 */
package com.zalsalin.xposedlgg2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import unnamed.DragListener;
import unnamed.DropListener;

public class SortableListView extends ListView
{
    private WindowManager windowManager;

    /**
     * Distance from the touched row's top to the finger, so the floating image keeps the same
     * point under the finger.
     */
    private int itemTouchOffset;
    /**
     * Raw screen y minus list y at touch down; adding it turns list coordinates into the floating
     * window's screen coordinates.
     */
    private int windowYOffset;
    /**
     * Target adapter position of the drag; starts equal to originPosition and is reported to the
     * listeners.
     */
    private int currentPosition;
    private int originPosition;
    private int listHeight;
    /**
     * Finger y below which the list scrolls down; set on touch down and widened back by
     * adjustScrollBounds.
     */
    private int lowerScrollBound;
    private int upperScrollBound;

    /**
     * Non-null only while a drag runs, so onTouchEvent uses it to know a drag is active.
     */
    private ImageView dragView;
    private Bitmap dragBitmap;
    private WindowManager.LayoutParams dragLayoutParams;

    private DropListener dropListener;
    private DragListener dragListener;

    private int normalHeight;
    private int expandedHeight;

    private int halfNormalHeight;

    /**
     * Scratch rectangle reused by hit tests so touch handling does not allocate per event.
     */
    private Rect hitRect = new Rect();

    private final int touchSlop;

    public SortableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Touch slop widens the first scroll bounds around the touch point in
        // onInterceptTouchEvent.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Resources res = getResources();
        normalHeight = res.getDimensionPixelSize(R.dimen.normal_height);
        halfNormalHeight = normalHeight / 2;
        expandedHeight = res.getDimensionPixelSize(R.dimen.expanded_height);
    }

    private int getDropPosition(int y)
    {
        // Probe half a row above the image's top edge so the target changes once the image half
        // covers a neighbour. Example: y=200, itemTouchOffset=30, halfNormalHeight=40 probes
        // y=130; if that is row 3, origin 1 gives 3 and origin 5 gives 4.
        y = y - itemTouchOffset - halfNormalHeight;
        int position = getPositionAt(0, y);
        // Above the list the result is 0; a miss elsewhere stays -1, which onTouchEvent ignores.
        if (position >= 0)
        {
            if (position > originPosition)
                return position;
            else
                return position + 1;
        }
        else if (y < 0)
            return 0;
        else
            return position;
    }

    private int getPositionAt(int x, int y)
    {
        int pos;
        if (y < 0)
        {
            // Try again one item lower and step back by one position
            pos = getPositionAt(x, y + normalHeight);
            // Each retry adds normalHeight to y, so the recursion ends; a result of 0 or -1 falls
            // through to the scan with the negative y.
            if (pos > 0)
                return pos - 1;
        }
        // Scan children from last to first; child index plus first visible position gives the
        // adapter position, or -1 when no child holds the point.
        Rect frame = hitRect;
        int numChildren = getChildCount();
        for (int i = numChildren - 1; i >= 0; i--)
        {
            View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y))
                return i + getFirstVisiblePosition();
        }
        return -1;
    }

    private void updateItemLayouts()
    {
        // adjust is the child index that gets the expanded gap, moved one further down when the
        // target is below the origin. Example: first visible 0, origin 2, current 4 puts the gap
        // on child 5.
        int adjust = currentPosition - getFirstVisiblePosition();
        if (currentPosition > originPosition)
            ++adjust;
        View origChild = getChildAt(originPosition - getFirstVisiblePosition());
        int child = 0;
        // getChildAt returns null past the last attached child, which ends the loop.
        for (; ; ++child)
        {
            View v = getChildAt(child);
            if (v == null)
                break;
            int height = normalHeight;
            int visibility = View.VISIBLE;
            if (v.equals(origChild))
            {
                // While the target is still the origin the row stays in place but invisible; once
                // it moves, the row shrinks to 1 px.
                if (currentPosition == originPosition)
                {
                    visibility = View.INVISIBLE;
                }
                else
                    height = 1;
            }
            else if (child == adjust)
            {
                // The last adapter position gets no expanded gap.
                if (currentPosition < getCount() - 1)
                    height = expandedHeight;
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = height;
            v.setLayoutParams(params);
            v.setVisibility(visibility);
        }
    }

    private void adjustScrollBounds(int y)
    {
        // Bounds start at or beyond the thirds and snap to them once the finger crosses. Example:
        // height 900, touch at y=100, slop 16 gives an upper bound of 84; reaching y=300 sets it
        // to 300.
        if (y >= listHeight / 3)
            upperScrollBound = listHeight / 3;
        if (y <= listHeight * 2 / 3)
            lowerScrollBound = listHeight * 2 / 3;
    }

    private void updateDragViewPosition(int x, int y)
    {
        // Only the window's y follows the finger; x stays at the 0 set in startDrag.
        dragLayoutParams.y = y - itemTouchOffset + windowYOffset;
        windowManager.updateViewLayout(dragView, dragLayoutParams);
    }

    private void startDrag(Bitmap bitmap, int y)
    {
        // Any leftover floating view and bitmap are released before a new one is made.
        removeDragView();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = y - itemTouchOffset + windowYOffset;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is not touchable, so touch events keep reaching this list during the drag.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        Context context = getContext();
        ImageView v = new ImageView(context);


        v.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_light));
        v.setImageBitmap(bitmap);
        // The bitmap is owned from here on and recycled in removeDragView.
        dragBitmap = bitmap;

        // "window" is the Context.WINDOW_SERVICE name; the manager is kept for later
        // updateViewLayout calls.
        windowManager = (WindowManager) context.getSystemService("window");
        windowManager.addView(v, layoutParams);
        dragView = v;
        dragLayoutParams = layoutParams;
    }

    private void resetItemLayouts(boolean preserveSelection)
    {
        int child = 0;
        for (; ; ++child)
        {
            View v = getChildAt(child);
            if (v == null)
            {
                // When children run out, the adapter can be set again to rebuild rows while
                // keeping the scroll offset. layoutChildren may then attach more rows now that
                // heights are normal, so the loop retries the same index and stops only when it is
                // still empty.
                if (preserveSelection)
                {
                    int pos = getFirstVisiblePosition();
                    int offset = getChildAt(0).getTop();
                    setAdapter(getAdapter());
                    setSelectionFromTop(pos, offset);
                }
                layoutChildren();
                v = getChildAt(child);
                if (v == null)
                    break;
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = normalHeight;
            v.setLayoutParams(params);
            v.setVisibility(VISIBLE);
        }
    }

    private void removeDragView()
    {
        if (dragView != null)
        {
            // Both fields are nulled below, so a second call does nothing.
            WindowManager wm = (WindowManager) getContext().getSystemService("window");
            wm.removeView(dragView);
            dragView.setImageDrawable(null);
            dragView = null;
        }
        if (dragBitmap != null)
        {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Drag handling starts only when a drag or drop listener is set.
        if (dragListener != null || dropListener != null)
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    int itemNum = pointToPosition(x, y);
                    if (itemNum == AdapterView.INVALID_POSITION)
                        break;
                    // Child index is adapter position minus first visible position; the row must
                    // be a ViewGroup holding an R.id.grabber view.
                    ViewGroup item = (ViewGroup) getChildAt(itemNum - getFirstVisiblePosition());
                    itemTouchOffset = y - item.getTop();
                    windowYOffset = (int) ev.getRawY() - y;
                    View dragHandle = item.findViewById(R.id.grabber);
                    Rect r = hitRect;
                    dragHandle.getDrawingRect(r);
                    // Only touches left of twice the handle's width start a drag: a 48 px handle
                    // accepts x below 96.
                    if (x >= 2 * r.right)
                    {
                        // No input handler in this case.
                        removeDragView();
                        break;
                    }
                    item.setDrawingCacheEnabled(true);
                    // Copying the drawing cache gives a bitmap that later cache changes cannot
                    // alter.
                    Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
                    startDrag(bm, y);
                    currentPosition = itemNum;
                    originPosition = itemNum;
                    listHeight = getHeight();
                    int touchSlop = this.touchSlop;
                    // Start the scroll bounds at least a touch slop away from the finger so a drag
                    // beginning near an edge does not scroll at once.
                    upperScrollBound = Math.min(y - touchSlop, listHeight / 3);
                    lowerScrollBound = Math.max(y + touchSlop, listHeight * 2 / 3);
                    // Don't intercept yet; the drag is handled in onTouchEvent.
                    return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean ret;
        if ((dragListener != null || dropListener != null) && dragView != null)
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Rect r = hitRect;
                    dragView.getDrawingRect(r);
                    removeDragView();
                    // A drop is reported only for a target inside the adapter's range; the layouts
                    // are reset either way.
                    if (dropListener != null && currentPosition >= 0 && currentPosition < getCount())
                        dropListener.drop(originPosition, currentPosition);
                    resetItemLayouts(false);
                    ret = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    updateDragViewPosition(x, y);
                    int position = getDropPosition(y);
                    if (position >= 0)
                    {
                        // DOWN always relays out so the origin row hides at once; MOVE does so
                        // only when the target changes.
                        boolean moved = ev.getAction() == MotionEvent.ACTION_MOVE;
                        if (!moved || position != currentPosition)
                        {
                            if (dragListener != null)
                                dragListener.drag(currentPosition, position);
                            currentPosition = position;
                            updateItemLayouts();
                        }
                        adjustScrollBounds(y);
                        int scrollOffset = 0;
                        // Two speeds per edge. Example: height 900 with bounds 300 and 600 scrolls
                        // 16 px above y=750 and 4 px between 600 and 750, and -16 px below y=150
                        // and -4 px between 150 and 300.
                        if (y > lowerScrollBound)
                            scrollOffset = y > (lowerScrollBound + listHeight) / 2 ? 16 : 4;
                        else if (y < upperScrollBound)
                            scrollOffset = y < upperScrollBound / 2 ? -16 : -4;
                        if (scrollOffset != 0)
                        {
                            // Scrolling keeps the centre row and shifts its top by scrollOffset.
                            int center = listHeight / 2;
                            int centerPosition = pointToPosition(0, center);
                            if (centerPosition == -1)
                                centerPosition = pointToPosition(0, center + getDividerHeight() + 64);
                            View centerView = getChildAt(centerPosition - getFirstVisiblePosition());
                            if (centerView != null)
                                setSelectionFromTop(centerPosition, centerView.getTop() - scrollOffset);
                        }
                    }
                    // During a drag every event is consumed, so the list's own scrolling and
                    // clicks do not run.
                    ret = true;
                    break;
                default:
                    ret = true;
                    break;
            }
        }
        else
            ret = super.onTouchEvent(ev);
        return ret;
    }

    public void setDragListener(DragListener dragListener)
    {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener)
    {
        this.dropListener = dropListener;
    }
}
