/*
 * Stand-in for the CircleProgressView of the circleprogress library, which no registry here serves:
 * a View that draws its value (0 to 100) as an arc, with the percent in the middle.
 */
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc.setStyle(Paint.Style.STROKE);
        arc.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        arc.setStrokeWidth(size / 10);
        text.setTextSize(size / 5);
        bounds.set(size / 10, size / 10, size * 9 / 10, size * 9 / 10);
        canvas.drawArc(bounds, -90, value * 360 / 100, false, arc);
        canvas.drawText(Math.round(value) + "%", size / 2, size / 2 + size / 15, text);
    }
}
