/*
 * Draws an emoji drawable inline with text, sizing the line's metrics to the image and centering
 * the image vertically within the line it lands on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Drawable d) {
        super(d);
    }

    public EmojiImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Centers a band half the font height tall on the image's middle and reports it as
            // ascent and descent. E.g. image height 48, font top -30 and bottom 8 give 38/4 = 9,
            // so top 15 and bottom 33, and the line spans 48.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // Bounds set by setEmojiSpan start at 0, so right equals the width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int transY;
        // Centers the image between line top and bottom: top 0, bottom 60, image bottom 48 gives a
        // shift of 6. Save and restore keep the translate from leaking into later drawing.
        transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
