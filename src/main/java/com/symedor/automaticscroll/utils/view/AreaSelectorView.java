/*
 * Full-screen view that lets the user pick one screen point. setup gives the start point and the
 * listener; a marker is drawn at the point, a touch or drag moves it, lifting the finger selects it
 * and the back key cancels. The point is kept in screen coordinates, the same ones the scroll
 * service uses for its gestures, so the marker is drawn shifted by the view's own screen offset.
 */
package com.symedor.automaticscroll.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.symedor.automaticscroll.R;

public class AreaSelectorView extends View {

    /**
     * Receives the outcome of the selection: the chosen point, or a cancel from the back key.
     */
    public interface AreaSelectListener {
        void onCancelled();

        void onAreaSelected(Point point);
    }

    private final Point point = new Point();
    private final int[] location = new int[2];
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private AreaSelectListener listener;

    public AreaSelectorView(Context context) {
        this(context, null);
    }

    public AreaSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 24 * density;
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        // The back key reaches only the focused view, so the view takes focus, in touch mode too.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Places the marker at (x, y) in screen coordinates and takes focus so that the back key
     * arrives here.
     */
    public void setup(int x, int y, AreaSelectListener listener) {
        this.listener = listener;
        point.set(x, y);
        requestFocus();
        invalidate();
    }

    /**
     * Drops the listener, so nothing is reported after the owner is gone.
     */
    public void release() {
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getLocationOnScreen(location);
        float cx = point.x - location[0];
        float cy = point.y - location[1];
        // A translucent disc with a solid ring, plus a crosshair and a dot on the exact point.
        fillPaint.setAlpha(70);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawLine(cx - radius * 1.5f, cy, cx + radius * 1.5f, cy, ringPaint);
        canvas.drawLine(cx, cy - radius * 1.5f, cx, cy + radius * 1.5f, ringPaint);
        fillPaint.setAlpha(Color.alpha(Color.BLACK));
        canvas.drawCircle(cx, cy, radius / 6, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                point.set((int) event.getRawX(), (int) event.getRawY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                point.set((int) event.getRawX(), (int) event.getRawY());
                invalidate();
                if (listener != null) {
                    listener.onAreaSelected(new Point(point));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (listener != null) {
                listener.onCancelled();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
