/*
 * Lays its children out in one horizontal row, lets the user drag across them within the row's
 * extent, then settles on the nearest whole page. onInterceptTouchEvent takes over a gesture once
 * horizontal travel from the down point passes the paging touch slop. onTouchEvent then scrolls by
 * each move's delta, and on release it starts a Scroller animation that computeScroll advances
 * frame by frame. onLayout records the bounds that the drag is clamped to, and lastX is shared
 * between the two touch methods.
 */
package com.zenrorix.supercleaner.locker;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class LockerViewPager extends ViewGroup {
    private Scroller scroller;
    private int touchSlop;
    private float touchDownX;
    private float touchDownY;
    private float lastX;

    private float currentX;
    private int minScrollX;
    private int maxScrollX;

    private int contentBottom;

    public LockerViewPager(Context context) {
        this(context, null);
    }

    public LockerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration viewConfiguration =  ViewConfiguration.get(context);
        // The paging slop is the horizontal distance a drag must exceed before it is taken away
        // from the children.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs during drawing; each frame scrolls to the Scroller's current position and
        // invalidates again until the animation ends.
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                lastX = touchDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getRawX();
                // Measured from the down point, not from the previous move, so slow drift adds up:
                // with a slop of 16 px, a move 20 px from the down point is claimed.
                int detX = (int) (currentX - touchDownX);
                if (Math.abs(detX) > touchSlop){
                    return true;
                }else {
                  // Below the slop, lastX follows the finger and control falls through to the up
                  // case's break, so the first scroll after interception starts from the last
                  // unclaimed move.
                  lastX = currentX;
                }
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed side by side, each at its index times its own width. With widths of
        // 1080, child 2 spans 2160 to 3240. There must be at least one child.
        if(changed){
            for(int index=0;index<getChildCount();index++){
                View childView = getChildAt(index);
                int childLeft = index*childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft+childView.getMeasuredWidth(), childView.getMeasuredHeight());
            }
            int topBorder = getChildAt(0).getTop();
            // maxScrollX is the right edge of the last child: with three 1080 px children it is
            // 3240, so scrolling can reach 3240 minus the pager width.
            contentBottom = getChildAt(getChildCount() - 1).getBottom();
            minScrollX = getChildAt(0).getLeft();
            maxScrollX = getChildAt(getChildCount() - 1).getRight();

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            // Each child is measured against the pager's own specs, and its measured width is the
            // page step that onLayout uses.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                currentX = event.getRawX();
                // Positive when the finger moves left, which scrolls the content right. A move
                // that would pass either bound snaps to that bound and returns without updating
                // lastX.
                int detX = (int)(lastX-currentX);
                if(getScrollX() + detX < minScrollX){
                    scrollTo(minScrollX,0);
                    return  true;
                }else if(getScrollX() + detX + getWidth() > maxScrollX){
                    scrollTo(maxScrollX-getWidth(), 0);
                    return true;
                }
                scrollBy(detX, 0);
                lastX = currentX;
                break;
            case MotionEvent.ACTION_UP:
                // Rounds to the nearest multiple of the pager width: with width 1080 and scrollX
                // 1700, (1700 + 540) / 1080 = 2, so the target is 2160 and the Scroller animates
                // 460 px further.
                int endY = (getScrollX() + getWidth()/2)/getWidth()*getWidth();
                int detScrollX = endY - getScrollX();
                scroller.startScroll(getScrollX(),0, detScrollX, 0);
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }
}
