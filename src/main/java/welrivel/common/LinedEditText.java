/*
 * An EditText that draws a rule under each text line, one pixel below its baseline. The rules are
 * drawn before the normal text drawing, so the text paints on top of them.
 */
package welrivel.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {

    private Rect mRect;
    private Paint mPaint;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x800000FF);
    }

    /**
     * mRect and mPaint are reused on every draw. getLineBounds fills mRect with the line's
     * horizontal extent and returns its baseline.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        int count = this.getLineCount();


        for (int i = 0; i < count; i++) {
            int baseline = getLineBounds(i, mRect);

            canvas.drawLine(mRect.left, baseline + 1, mRect.right, baseline + 1, mPaint);
        }

        super.onDraw(canvas);
    }
}
