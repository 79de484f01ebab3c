/*
 * Draws a white rounded bar with a soft grey shadow. Two rounded rectangles share the same bounds:
 * the shadow paint draws first and the white fill covers it, so only the blurred shadow edge
 * shows.
 */
package com.ixdarix.whenchat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixdarix.whenchat.utils.DisplayUtils;

public class RoundShadowView extends View {
    private Paint shadowPaint;
    private Paint fillPaint;
    private int radius;
    private RectF bounds;
    public RoundShadowView(Context context) {
        this(context, null);
    }

    public RoundShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowView(Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Software rendering is used because hardware acceleration on older API levels does not
        // draw setShadowLayer on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        radius = DisplayUtils.dp2px(getContext(), 12f);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(20, 0, 0, Color.GRAY);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        // The rectangle runs from -radius to +radius vertically, so only its lower half with the
        // rounded bottom corners lies inside the view. For example, 12dp at density 3 gives y from
        // -36 to 36 px.
        bounds = new RectF(0, -radius, getWidth(), radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // width is not known yet in the constructor
        bounds.right = getWidth();
        if (!isInEditMode()) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        }
        super.onDraw(canvas);
    }
}
