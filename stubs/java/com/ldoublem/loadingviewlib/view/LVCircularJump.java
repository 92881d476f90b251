/*
 * Stand-in for the LoadingView library's LVCircularJump, which no package registry serves: a view
 * that draws a row of dots in the given colour and, once started, lifts one dot after another.
 */
package com.ldoublem.loadingviewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LVCircularJump extends View {

    private static final int DOTS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step = -1;

    public LVCircularJump(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startAnim() {
        step = 0;
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (step >= 0) {
                    step = (step + 1) % DOTS;
                    invalidate();
                    postOnAnimationDelayed(this, 150);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        step = -1;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / (DOTS * 3f), getHeight() / 4f);
        for (int i = 0; i < DOTS; i++) {
            float lift = i == step ? radius : 0;
            canvas.drawCircle(radius * (1.5f + 3 * i), getHeight() / 2f - lift, radius, paint);
        }
    }
}
