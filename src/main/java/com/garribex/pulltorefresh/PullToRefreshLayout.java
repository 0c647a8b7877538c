/*
 * Halves each touch move and adds it to offset, which scrolls the layout so that the head TextView
 * above the top or the foot below the bottom comes into view. A state field decides on release
 * whether to call the listener, and settle animates offset to the resting place for that state.
 * After onRefresh or onLoadMore fires, the owner must call refreshFinish or loadmoreFinish. That
 * shows a result text for one second, then resets to INIT and slides back.
 */
package com.garribex.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one Pullable view (its first child). Pulled down past the head's height at the top it
 * asks the listener to refresh, pulled up past the foot's height at the end to load more; the
 * head or foot stays in view until refreshFinish / loadmoreFinish reports the result
 * (0 success, 1 failure, 2 nothing more).
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * DONE is the state while a result text is shown; moves do not change the state again until
     * the delayed reset.
     */
    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
    /**
     * The indexes 0, 1 and 2 match the result codes of refreshFinish and loadmoreFinish.
     */
    private static final String[] REFRESH_RESULT = {"刷新成功", "刷新失败", "没有更多数据"};
    private static final String[] LOAD_RESULT = {"加载成功", "加载失败", "没有更多数据"};
    private int state = INIT;
    private OnRefreshListener listener;
    private View content;
    private TextView head, foot;
    /** Pull distance: positive pulls down, negative pulls up. */
    private float offset;
    private float lastY;
    /**
     * Kept so that a new touch or a new settle can cancel a running animation.
     */
    private ValueAnimator back;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before head and foot are added, so index 0 is still the inflated content view.
        content = getChildAt(0);
        // 50dp in pixels: at density 2.0 this gives 100px.
        int h = (int) (50 * getResources().getDisplayMetrics().density);
        head = addText("下拉刷新", h);
        foot = addText("上拉加载更多", h);
    }

    private TextView addText(String text, int height) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return t;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = r - l, h = b - t;
        // The head sits in the band just above the visible area and the foot just below it.
        // Neither is seen until the layout is scrolled.
        head.layout(0, -head.getMeasuredHeight(), w, 0);
        foot.layout(0, h, w, h + foot.getMeasuredHeight());
    }

    private void setOffset(float value) {
        offset = value;
        // The sign is flipped: offset 60 gives scrollY -60, which moves everything down 60px and
        // reveals the head.
        scrollTo(0, (int) -offset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The content must implement Pullable, or this cast throws on the first touch.
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (back != null) {
                    // A new finger stops the settle animation, so dragging continues from the
                    // current offset.
                    back.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving adds resistance: a 100px finger move changes offset by 50px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // Pulling down continues once started; at rest it begins only when the content
                // allows it and no load is running. The up check below mirrors this.
                boolean down = offset > 0 || (offset == 0 && dy > 0 && pullable.canPullDown() && state != LOADING);
                boolean up = offset < 0 || (offset == 0 && dy < 0 && pullable.canPullUp() && state != REFRESHING);
                if (down || up) {
                    // Clamps at 0 so a pull cannot cross sides: offset 10 with dy -30 gives max(0,
                    // -20) = 0.
                    setOffset(down ? Math.max(0, offset + dy) : Math.min(0, offset + dy));
                    // Thresholds are checked only in idle or release states, so the texts of
                    // REFRESHING, LOADING and DONE stay while the finger moves.
                    if (state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                        if (offset >= head.getHeight()) {
                            setState(RELEASE_TO_REFRESH);
                        } else if (-offset >= foot.getHeight()) {
                            setState(RELEASE_TO_LOAD);
                        } else {
                            setState(INIT);
                        }
                    }
                    // The event is turned into a cancel before it is passed on, so the content
                    // stops its own scroll or press while the layout is being pulled.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener fires only when the release state was reached. Any other release
                // just slides back.
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    setState(LOADING);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                settle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setState(int s) {
        state = s;
        // DONE has no case here; finish sets state directly and writes the result text itself.
        switch (s) {
            case INIT:
                head.setText("下拉刷新");
                foot.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                head.setText("释放立即刷新");
                break;
            case REFRESHING:
                head.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                foot.setText("释放立即加载");
                break;
            case LOADING:
                foot.setText("正在加载...");
                break;
        }
    }

    /** Moves back to rest: the head or foot stays shown while refreshing or loading. */
    private void settle() {
        // While refreshing, the rest position keeps the head fully shown (offset = head height);
        // while loading it keeps the foot shown (negative foot height); otherwise it is 0.
        float target = state == REFRESHING ? head.getHeight() : state == LOADING ? -foot.getHeight() : 0;
        if (back != null) {
            back.cancel();
        }
        back = ValueAnimator.ofFloat(offset, target).setDuration(200);
        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        back.start();
    }

    private void finish(TextView view, String[] results, int refreshResult) {
        // Clamps the code into 0..2: 5 gives index 2 and -1 gives index 0.
        view.setText(results[Math.max(0, Math.min(2, refreshResult))]);
        state = DONE;
        // After one second the texts return to their idle wording and settle slides to 0, because
        // the state is INIT again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(INIT);
                settle();
            }
        }, 1000);
    }

    /** Ends a refresh: 0 success, 1 failure, 2 nothing more. */
    public void refreshFinish(int refreshResult) {
        finish(head, REFRESH_RESULT, refreshResult);
    }

    /** Ends a load: 0 success, 1 failure, 2 nothing more. */
    public void loadmoreFinish(int refreshResult) {
        finish(foot, LOAD_RESULT, refreshResult);
    }
}
