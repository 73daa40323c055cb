/*
 * A RecyclerView that decides, during each gesture, whether its parent may intercept touches.
 * dispatchTouchEvent blocks parent interception at the start of every event and sums the finger's
 * movement since ACTION_DOWN in dx and dy. Once either total reaches touchSlop, it lets the parent
 * take rightward horizontal drags while keeping leftward and vertical ones. Up or cancel resets
 * the totals and releases the parent, and every event then goes through the normal RecyclerView
 * dispatch.
 */
package com.raltelio.framework.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 修复ViewPager2嵌套RecyclerView滑动冲突的问题
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        this(context,null);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The platform distance a touch must travel before it counts as a scroll, scaled for the
        // screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    //X方向的距离
    public float dx;
    //Y方向的距离
    public float dy;
    //记录X轴坐标
    public float lastX;
    //记录Y轴坐标
    public float lastY;
    // 判断滑动的最小距离
    public int touchSlop = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //初始化重置X，Y轴的滑动距离
                getParent().requestDisallowInterceptTouchEvent(true);
                dx = 0;
                dy = 0;
                //点击刚好按在界面X，Y轴坐标上
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //当前滑动距离=上次坐标-当前触摸点坐标
                float curX = lastX - x;
                float curY = lastY - y;

                // Example with touchSlop 8: moving from x 100 to 90 with y fixed makes dx 10, so
                // the RecyclerView keeps the drag. Moving to 110 instead makes dx -10, and the
                // parent may intercept.
                dx += curX;
                dy += curY;
                //当滑动距离大于等于touchSlop的时候，水平移动的粒度与竖直移动的粒度的关系决定哪个父容器拦截事件。
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0) {
                            //禁止父容器拦截，由RecyclerView处理水平滑动
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            //ViewPager拦截处理，执行ViewPager的滑动事件
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        //拦截处理，执行RecyclerView上下滚动滑动事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                //把当前触摸点的X，Y轴坐标保存在lastX,lastY中，当触摸事件发生在MotionEvent.ACTION_MOVE状态下的时候，
                //可以确保lastY的坐标始终是保存的上一刻留下的坐标值，这样就可以通过比较判断手指所滑动的距离。
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //初始化重置X，Y轴的滑动距离
                dx = 0;
                dy = 0;
                //当放手的时候我们需要把所有的拦截全部取消掉，让父容器不再进行拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The result is RecyclerView's own dispatch result; this override only adjusts the
        // parent's interception.
        return super.dispatchTouchEvent(ev);
    }

}
