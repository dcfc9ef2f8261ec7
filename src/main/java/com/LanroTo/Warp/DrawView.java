/*
 * Draws the GridWarper held at windowManager.gridWarp.warpEditor of the host activity onto this
 * view's canvas. The constructors take AppUtils.activity as the host. onDraw casts it to MyNewLook
 * and passes its own Paint and the canvas to that warper's draw. Every measure pass also schedules
 * a redraw.
 */
package com.LanroTo.Warp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.TorneNo.MyNewLook;

import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.GridWarper;

public class DrawView extends View {
    /**
     * One Paint, made with the view and passed to the warper on each draw.
     */
    Paint paint = new Paint();
    Context hostContext = null;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupContext();
    }

    public DrawView(Context context) {
        super(context);
        setupContext();
    }

    public void setupContext() {
        // The host is read once, when the view is built; if it is null or not a MyNewLook there,
        // each onDraw fails its cast and only logs it.
        hostContext = AppUtils.activity;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            GridWarper warper = null;
            // Drawing is skipped while warpEditor is null. Any failure, including a host of
            // another type, is only logged and never thrown out of onDraw.
            if ((warper = ((MyNewLook)hostContext).windowManager.gridWarp.warpEditor) != null) {
                warper.draw(paint, canvas);
            }
        } catch (Throwable ex) {
            Logger.logMessage("Error: DrawView:onDraw: " + ex.toString());
        }
    }
}
