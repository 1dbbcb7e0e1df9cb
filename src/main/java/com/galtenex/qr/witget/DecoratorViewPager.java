/*
 * A ViewPager that asks an optional parent ViewGroup not to intercept its touch events, and that
 * can stop handling touches while a zoom flag is set. The dispatch, intercept and touch overrides
 * each ask the parent set through setNestedpParent to stop intercepting. While isZoom is true,
 * intercept and touch both return false, so the gesture stays with the children instead of paging.
 */
package com.galtenex.qr.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class DecoratorViewPager extends ViewPager {
    public DecoratorViewPager(Context context) {
        super(context);
    }


    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DecoratorViewPager(Context context, AttributeSet attr, int defStyle) {
        super(context, attr);
    }

    /**
     * Optional; while it is null, the overrides ask no parent to stop intercepting.
     */
    private ViewGroup parent;

    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    private boolean isZoom = false;

    public void setIsZoom(boolean isZoom) {
        this.isZoom = isZoom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {// 请求父类及祖宗元素不要拦截事件
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from the pager's own intercept logic is printed, and the
        // event is then treated as not intercepted.
        try {
            if (isZoom) return false;
            if (parent != null) {// 请求父类及祖宗元素不要拦截事件
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isZoom) return false;
        if (parent != null) {// 请求父类及祖宗元素不要拦截事件
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
