/*
 * Each setter stores its argument in a public field and calls invalidate(), so tests can read text
 * and value directly; onDraw clamps value to 0..maxValue and takes the stroke width from the
 * smaller side.
 */
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the circle-progress library's gauge (not served): draws a grey track, a green
 * arc for value out of maxValue, and in TEXT mode the given text in white at its centre.
 */
public class CircleProgressView extends View {
    public TextMode textMode;
    public String text = "";
    public float maxValue = 100;
    public float value;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        RectF bounds = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(96, 110, 135));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(76, 175, 80));
        canvas.drawArc(bounds, -90, 360 * Math.max(0, Math.min(value, maxValue)) / maxValue, false, paint);
        if (textMode == TextMode.TEXT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(stroke * 2);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, getWidth() / 2f, (getHeight() + stroke * 1.4f) / 2f, paint);
        }
    }
}
