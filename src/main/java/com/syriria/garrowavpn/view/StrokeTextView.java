package com.syriria.garrowavpn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a dark outline: the text layout is drawn once as a stroke, then the text view draws
 * its filled text over it.
 */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // There is no layout before the first measure; then only the plain text is drawn.
        if (layout != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The outline is an eighth of the text size, 2 px at 16 px text; half of it falls
            // outside the glyphs.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(0xFF000000);
            canvas.save();
            // Layout coordinates start inside the padding; this lines the outline up with the text
            // super draws.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // This is the same paint super.onDraw uses, so its style must return to FILL; TextView
            // sets the colour back from its text colour when drawing.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
