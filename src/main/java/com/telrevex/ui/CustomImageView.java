/*
 * Draws the image clipped to a circle centred in the view, with a diameter equal to the view's
 * shorter side; the clip path is one reused field that is rebuilt on every draw, so it follows
 * size changes.
 */
package com.telrevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar image of a conversation row: the image is drawn clipped to a circle.
 */
public class CustomImageView extends ImageView {

    private final Path clipPath = new Path();

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 120×80 view gives radius 40, so the circle touches the top and bottom edges and leaves
        // both sides clear.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
