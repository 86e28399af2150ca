/*
 * Draws a speech-bubble shape: a rectangle, with or without rounded corners, plus a triangular
 * arrow on the edge chosen by EdgePosition. The constructor builds every Path once from the given
 * RectF, and draw only replays them, so the outline does not follow later changes to the bounds.
 * With a positive border width, two outlines are built: a full-size one painted in the border
 * colour, and one inset by the border width painted in the fill colour on top of it. addArrowPath
 * picks one of eight builders (four edges, each sharp or rounded), and all of them read the same
 * size fields set in the constructor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 气泡对话框的背景
 */
public class BubbleDrawable extends Drawable {

    /**
     * Fill paint, coloured with fillColor. It is the only paint that setAlpha and setColorFilter
     * change.
     */
    private Paint paint;
    /**
     * Created only when borderWidth > 0; otherwise it stays null.
     */
    private Paint borderPaint;
    /**
     * Fill outline: inset by borderWidth when there is a border, full size otherwise.
     */
    private Path path = new Path();
    /**
     * Full-size outline behind the fill, built only when borderWidth > 0.
     */
    private Path borderPath;
    /**
     * Geometry source for every path and for the intrinsic size; the caller's RectF object is kept
     * as passed.
     */
    private RectF bounds;
    /**
     * Horizontal size of the arrow: its depth for LEFT and RIGHT arrows, its base width for TOP
     * and BOTTOM arrows.
     */
    private float arrowWidth;
    /**
     * Size of the corner arc ovals and of the gap where straight edges stop before a corner; 0 or
     * less selects the sharp-cornered builders.
     */
    private float cornerRadius;
    /**
     * Vertical size of the arrow: its base length for LEFT and RIGHT arrows, its depth for TOP and
     * BOTTOM arrows.
     */
    private float arrowHeight;
    /**
     * Start of the arrow along its edge. For LEFT and RIGHT it is used directly as a y coordinate,
     * without adding bounds.top. For TOP and BOTTOM it is an x distance added to bounds.left.
     */
    private float arrowOffset;
    /**
     * Also serves as the inset of the fill path; draw tests it again to know whether the border
     * path exists.
     */
    private float borderWidth;

    /**
     * All geometry is fixed here. position only picks the edge the arrow is built on and is not
     * stored.
     */
    public BubbleDrawable(RectF bounds, float arrowWidth, float cornerRadius, float arrowHeight, float arrowOffset,
                          float borderWidth, int borderColor, int fillColor, EdgePosition position) {
        // Anti-aliasing smooths the diagonal arrow edges and the corner arcs.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.bounds = bounds;
        this.arrowWidth = arrowWidth;
        this.cornerRadius = cornerRadius;
        this.arrowHeight = arrowHeight;
        this.arrowOffset = arrowOffset;
        this.borderWidth = borderWidth;

        paint.setColor(fillColor);

        // A width of 0 or less builds a single path, so draw never reaches the null borderPath and
        // borderPaint.
        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);

            // the border is the full-size path filled behind the fill path, which is shrunk by the border width
            borderPath = new Path();
            addArrowPath(position, path, borderWidth);
            addArrowPath(position, borderPath, 0);
        } else {
            addArrowPath(position, path, 0);
        }
    }

    /**
     * Paths stay built from the constructor's RectF, not from the Rect passed here, so new
     * drawable bounds neither move nor resize the bubble.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // The border goes first so the smaller fill path paints over its middle. In the other
        // order, the full-size border path would cover the fill completely.
        if (borderWidth > 0)
            canvas.drawPath(borderPath, borderPaint);

        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the bubble outline is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill changes; borderPaint keeps its own alpha.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // The cast truncates the float width, e.g. 120.7 gives 120.
        return (int) bounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) bounds.height();
    }

    /**
     * Builds the outline of the bubble with the arrow on the given edge, inset by shrink.
     */
    private void addArrowPath(EdgePosition position, Path path, float shrink) {
        // Each edge uses the sharp builder when corners are off (cornerRadius <= 0) or the inset
        // exceeds the radius. For example, radius 8 with shrink 10 goes sharp, while shrink 8 or
        // less stays rounded. A border thicker than the radius therefore puts a square-cornered
        // fill over a rounded border path.
        switch (position) {
            case LEFT:
                if (cornerRadius <= 0)
                    addSharpLeftArrowPath(bounds, path, shrink);
                else if (shrink > 0 && shrink > cornerRadius)
                    addSharpLeftArrowPath(bounds, path, shrink);
                else
                    addRoundedLeftArrowPath(bounds, path, shrink);
                break;
            case TOP:
                if (cornerRadius <= 0)
                    addSharpTopArrowPath(bounds, path, shrink);
                else if (shrink > 0 && shrink > cornerRadius)
                    addSharpTopArrowPath(bounds, path, shrink);
                else
                    addRoundedTopArrowPath(bounds, path, shrink);
                break;
            case RIGHT:
                if (cornerRadius <= 0)
                    addSharpRightArrowPath(bounds, path, shrink);
                else if (shrink > 0 && shrink > cornerRadius)
                    addSharpRightArrowPath(bounds, path, shrink);
                else
                    addRoundedRightArrowPath(bounds, path, shrink);
                break;
            case BOTTOM:
                if (cornerRadius <= 0)
                    addSharpBottomArrowPath(bounds, path, shrink);
                else if (shrink > 0 && shrink > cornerRadius)
                    addSharpBottomArrowPath(bounds, path, shrink);
                else
                    addRoundedBottomArrowPath(bounds, path, shrink);
            default:
                break;
        }
    }

    /**
     * Traces clockwise from the top edge, just right of the top-left corner. It goes round the
     * right corners and along the bottom, then up the left side through the arrow. The body's left
     * side sits at bounds.left + arrowWidth, and the arrow fills the strip to its left.
     */
    private void addRoundedLeftArrowPath(RectF bounds, Path path, float shrink) {
        path.moveTo(bounds.left + arrowWidth + cornerRadius + shrink, bounds.top + shrink); // top
        path.lineTo(bounds.width() - cornerRadius - shrink, bounds.top + shrink);           // right

        // This oval arc runs from 270° to 360°, the top-right quarter. arcTo first adds a straight
        // line from the current point to the arc's start.
        path.arcTo(new RectF(bounds.right - cornerRadius, bounds.top + shrink, bounds.right - shrink, bounds.top + cornerRadius),
                270, 90);          // arc to the bottom

        path.lineTo(bounds.right - shrink, bounds.bottom - cornerRadius - shrink);          // bottom

        path.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right - shrink, bounds.bottom - shrink),
                0, 90);          // arc to the left

        path.lineTo(bounds.left + arrowWidth + cornerRadius + shrink, bounds.bottom - shrink);  // left

        path.arcTo(new RectF(bounds.left + arrowWidth + shrink, bounds.bottom - cornerRadius, bounds.left + arrowWidth + cornerRadius, bounds.bottom - shrink),
                90, 90);          // arc to the left side

        // The arrow base is pulled in by shrink / 2 at each end and the tip moved right by 2 *
        // shrink, so the inset arrow nests inside the full one. Example with arrowOffset 20,
        // arrowHeight 16, shrink 2: the base runs from y 35 to 21 and the tip is at (left + 4,
        // 28). With shrink 0, the base runs from 36 to 20 and the tip is at (left, 28).
        path.lineTo(bounds.left + arrowWidth + shrink, arrowOffset + arrowHeight - shrink / 2f);    // lower arrow point

        path.lineTo(bounds.left + shrink + shrink, arrowOffset + arrowHeight / 2f);                 // mid arrow
        path.lineTo(bounds.left + arrowWidth + shrink, arrowOffset + shrink / 2);                    // upper arrow point
        path.lineTo(bounds.left + arrowWidth + shrink, bounds.top + cornerRadius + shrink);  // top left

        // The last arc sweeps from 180° to 270° and ends on the top edge; close() then joins back
        // to the moveTo point.
        path.arcTo(new RectF(bounds.left + arrowWidth + shrink, bounds.top + shrink, bounds.left + arrowWidth + cornerRadius, bounds.top + cornerRadius),
                180, 90);          // arc to the top

        path.close();    // back to top
    }

    /**
     * Same outline as the rounded left builder but with square corners: four straight body edges
     * and the same three arrow points.
     */
    private void addSharpLeftArrowPath(RectF bounds, Path path, float shrink) {
        path.moveTo(bounds.left + arrowWidth + shrink, bounds.top + shrink); // top
        path.lineTo(bounds.width() - shrink, bounds.top + shrink);          // right
        path.lineTo(bounds.right - shrink, bounds.bottom - shrink);         // bottom
        path.lineTo(bounds.left + arrowWidth + shrink, bounds.bottom - shrink); // left

        path.lineTo(bounds.left + arrowWidth + shrink, arrowOffset + arrowHeight - shrink / 2f);    // lower arrow point

        path.lineTo(bounds.left + shrink + shrink, arrowOffset + arrowHeight / 2f);                 // mid arrow
        path.lineTo(bounds.left + arrowWidth + shrink, arrowOffset + shrink / 2);                    // upper arrow point
        path.lineTo(bounds.left + arrowWidth + shrink, bounds.top + shrink);        // back to top

        path.close();
    }

    /**
     * The body's top edge runs at bounds.top + arrowHeight + shrink, and the arrow rises above it.
     * Tracing starts on that line near the top-left corner and crosses the arrow first.
     */
    private void addRoundedTopArrowPath(RectF bounds, Path path, float shrink) {
        // The min keeps the start near the arrow base when the arrow sits closer to the left edge
        // than the radius. For example, arrowOffset 4 with cornerRadius 10 starts at left + 4 +
        // shrink, not left + 10 + shrink.
        path.moveTo(bounds.left + Math.min(arrowOffset, cornerRadius) + shrink, bounds.top + arrowHeight + shrink);  // upper left
        path.lineTo(bounds.left + arrowOffset + shrink / 2f, bounds.top + arrowHeight + shrink);                           // lower left arrow point

        // The tip sits at the arrow's centre, 2 * shrink below bounds.top. For example, left 0,
        // arrowOffset 30, arrowWidth 20 and shrink 2 give a base from x 31 to 49 and a tip at (40,
        // top + 4).
        path.lineTo(bounds.left + arrowOffset + arrowWidth / 2f, bounds.top + shrink + shrink);   // top arrow point
        path.lineTo(bounds.left + arrowOffset + arrowWidth - shrink / 2f, bounds.top + arrowHeight + shrink); // lower right arrow point

        path.lineTo(bounds.right - cornerRadius - shrink, bounds.top + arrowHeight + shrink);  // upper right

        // The top-right oval starts below the arrow band, at bounds.top + arrowHeight.
        path.arcTo(new RectF(bounds.right - cornerRadius, bounds.top + arrowHeight + shrink, bounds.right - shrink, bounds.top + cornerRadius + arrowHeight),
                270, 90);          // arc to the bottom

        path.lineTo(bounds.right - shrink, bounds.bottom - cornerRadius - shrink);          // bottom

        path.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right - shrink, bounds.bottom - shrink),
                0, 90);          // arc to the left

        path.lineTo(bounds.left + cornerRadius + shrink, bounds.bottom - shrink);  // left

        path.arcTo(new RectF(bounds.left + shrink, bounds.bottom - cornerRadius, bounds.left + cornerRadius, bounds.bottom - shrink),
                90, 90);          // arc to the left side

        path.lineTo(bounds.left + shrink, bounds.top + arrowHeight + cornerRadius + shrink); // upper left

        path.arcTo(new RectF(bounds.left + shrink, bounds.top + arrowHeight + shrink, bounds.left + cornerRadius, bounds.top + cornerRadius + arrowHeight),
                180, 90);          // arc to the top

        path.close();
    }

    /**
     * Square-cornered version of the top-arrow outline: the arrow first, then the right, bottom
     * and left body edges, ending back on the top line.
     */
    private void addSharpTopArrowPath(RectF bounds, Path path, float shrink) {
        path.moveTo(bounds.left + arrowOffset + shrink, bounds.top + arrowHeight + shrink);  // upper left
        path.lineTo(bounds.left + arrowOffset + shrink / 2f, bounds.top + arrowHeight + shrink);         // lower left arrow point

        path.lineTo(bounds.left + arrowOffset + (arrowWidth / 2f), bounds.top + shrink + shrink);   // top arrow point
        path.lineTo(bounds.left + arrowOffset + arrowWidth - shrink / 2f, bounds.top + arrowHeight + shrink); // lower right

        path.lineTo(bounds.right - shrink, bounds.top + arrowHeight + shrink);  // upper right
        path.lineTo(bounds.right - shrink, bounds.bottom - shrink);         // bottom

        path.lineTo(bounds.left + shrink, bounds.bottom - shrink);  // left
        path.lineTo(bounds.left + shrink, bounds.top + arrowHeight + shrink); // upper left

        path.lineTo(bounds.left + arrowOffset + shrink, bounds.top + arrowHeight + shrink);  // upper left

        path.close();    // back to top
    }

    /**
     * Mirror of the left-arrow outline. The body's right side sits at bounds.right - arrowWidth,
     * the arrow is traced on the way down that side, and the tip is at bounds.right - 2 * shrink.
     */
    private void addRoundedRightArrowPath(RectF bounds, Path path, float shrink) {
        path.moveTo(bounds.left + cornerRadius + shrink, bounds.top + shrink); // top
        path.lineTo(bounds.width() - cornerRadius - arrowWidth - shrink, bounds.top + shrink);           // right

        path.arcTo(new RectF(bounds.right - cornerRadius - arrowWidth, bounds.top + shrink, bounds.right - arrowWidth - shrink, bounds.top + cornerRadius),
                270, 90);          // arc to the bottom

        // Upper arrow base, inset by shrink / 2 from arrowOffset as in the left-arrow builder;
        // arrowOffset is again a raw y value.
        path.lineTo(bounds.right - arrowWidth - shrink, arrowOffset + (shrink / 2f)); // shrinken first point

        path.lineTo(bounds.right - shrink - shrink, arrowOffset + (arrowHeight / 2f));
        path.lineTo(bounds.right - arrowWidth - shrink, arrowOffset + arrowHeight - shrink / 2f);    // lower arrow point

        path.lineTo(bounds.right - arrowWidth - shrink, bounds.bottom - cornerRadius - shrink);          // bottom

        path.arcTo(new RectF(bounds.right - cornerRadius - arrowWidth, bounds.bottom - cornerRadius, bounds.right - arrowWidth - shrink, bounds.bottom - shrink),
                0, 90);          // arc to the left

        path.lineTo(bounds.left + arrowWidth + shrink, bounds.bottom - shrink);  // left

        path.arcTo(new RectF(bounds.left + shrink, bounds.bottom - cornerRadius, bounds.left + cornerRadius, bounds.bottom - shrink),
                90, 90);          // arc to the left side

        // No straight segment comes before this arc. arcTo's implicit line, from the end of the
        // bottom-left arc up to the start of this one, forms the left side.
        path.arcTo(new RectF(bounds.left + shrink, bounds.top + shrink, bounds.left + cornerRadius, bounds.top + cornerRadius),
                180, 90);          // arc to the top

        path.close();    // back to top
    }

    /**
     * Square-cornered right-arrow outline: top edge, arrow down the right side, then the bottom
     * and left edges.
     */
    private void addSharpRightArrowPath(RectF bounds, Path path, float shrink) {
        path.moveTo(bounds.left + shrink, bounds.top + shrink); // top
        path.lineTo(bounds.width() - arrowWidth - shrink, bounds.top + shrink);  // right

        path.lineTo(bounds.right - arrowWidth - shrink, arrowOffset + (shrink / 2f)); // shrinken first point

        path.lineTo(bounds.right - shrink - shrink, arrowOffset + (arrowHeight / 2f)); // mid arrow
        path.lineTo(bounds.right - arrowWidth - shrink, arrowOffset + arrowHeight - shrink / 2f);    // lower arrow point

        path.lineTo(bounds.right - arrowWidth - shrink, bounds.bottom - shrink);                // bottom

        path.lineTo(bounds.left + shrink, bounds.bottom - shrink);  // left
        path.lineTo(bounds.left + shrink, bounds.top + shrink);        // back to top

        path.close();
    }

    /**
     * The body's bottom edge sits at bounds.bottom - arrowHeight - shrink. The arrow hangs below
     * it and is traced right to left after the bottom-right corner.
     */
    private void addRoundedBottomArrowPath(RectF bounds, Path path, float shrink) {
        path.moveTo(bounds.left + cornerRadius + shrink, bounds.top + shrink); // top
        path.lineTo(bounds.width() - cornerRadius - shrink, bounds.top + shrink);           // right

        path.arcTo(new RectF(bounds.right - cornerRadius, bounds.top + shrink, bounds.right - shrink, bounds.top + cornerRadius),
                270, 90);          // arc to the bottom

        path.lineTo(bounds.right - shrink, bounds.bottom - arrowHeight - cornerRadius - shrink);          // bottom

        path.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius - arrowHeight,
                        bounds.right - shrink, bounds.bottom - arrowHeight - shrink),
                0, 90);          // arc to the left

        path.lineTo(bounds.left + arrowOffset + arrowWidth - shrink / 2f, bounds.bottom - arrowHeight - shrink);    // lower right arrow point
        // The tip sits 2 * shrink above bounds.bottom, at the arrow's horizontal centre, left +
        // arrowOffset + arrowWidth / 2.
        path.lineTo(bounds.left + arrowOffset + arrowWidth / 2f, bounds.bottom - shrink - shrink);   // bottom arrow point
        path.lineTo(bounds.left + arrowOffset + shrink / 2f, bounds.bottom - arrowHeight - shrink);   // lower left arrow point

        // Same min(cornerRadius, arrowOffset) rule as the top builder, applied here to the end
        // point of the bottom edge.
        path.lineTo(bounds.left + Math.min(cornerRadius, arrowOffset) + shrink, bounds.bottom - arrowHeight - shrink);  // left

        path.arcTo(new RectF(bounds.left + shrink, bounds.bottom - cornerRadius - arrowHeight, bounds.left + cornerRadius, bounds.bottom - arrowHeight - shrink),
                90, 90);          // arc to the left side

        path.lineTo(bounds.left + shrink, bounds.top + cornerRadius + shrink); // back to top

        path.arcTo(new RectF(bounds.left + shrink, bounds.top + shrink, bounds.left + cornerRadius, bounds.top + cornerRadius),
                180, 90);          // arc to the top

        path.close();    // back to top
    }

    /**
     * Square-cornered bottom-arrow outline; the arrow is traced right to left between the right
     * and left body edges.
     */
    private void addSharpBottomArrowPath(RectF bounds, Path path, float shrink) {
        path.moveTo(bounds.left + shrink, bounds.top + shrink); // top
        path.lineTo(bounds.right - shrink, bounds.top + shrink);          // right
        path.lineTo(bounds.right - shrink, bounds.bottom - arrowHeight - shrink);         // bottom pre-arrow right

        path.lineTo(bounds.left + arrowOffset + arrowWidth - shrink / 2f, bounds.bottom - arrowHeight - shrink);    // lower right arrow point
        path.lineTo(bounds.left + arrowOffset + (arrowWidth / 2f), bounds.bottom - shrink - shrink); //lower mid arrow point
        path.lineTo(bounds.left + arrowOffset + shrink / 2f,
                bounds.bottom - arrowHeight - shrink);  // lower left arrow point
        path.lineTo(bounds.left + arrowOffset + shrink, bounds.bottom - arrowHeight - shrink); // bottom pre-arrow left

        path.lineTo(bounds.left + shrink, bounds.bottom - arrowHeight - shrink);  // left
        path.lineTo(bounds.left + shrink, bounds.top + shrink); // top

        path.close();    // back to top
    }
}
