/*
 * Draws a purple dimension diagram over the whole view. A vertical measure line runs near the left
 * edge, with arrowheads and end ticks at the top and bottom. A horizontal line runs near the
 * bottom, with arrowheads and end ticks at the left and right. The width and height are printed as
 * text formatted by formatDp. The constructor calls initialize once to set the sizes, colors and
 * paint. Each onSizeChanged records the last pixel row and column and rebuilds the four arrow
 * paths, and onDraw reads all of that state.
 */
package com.priroto.screeninfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import screeninfo.ScaleView;

public class DimensionsView extends ScaleView
{
    private int arrowLength;
    private int arrowHalfWidth;
    private int lineInset;
    private int brightTextColor;

    /**
     * The last pixel row (height - 1), set in onSizeChanged.
     */
    private int maxY;

    private Paint paint;

    private int purpleColor;

    /**
     * These paths stay null until the first onSizeChanged, so onDraw skips both the arrows and
     * their end ticks until then.
     */
    private Path leftArrow;
    private Path rightArrow;
    private Path topArrow;
    private Path bottomArrow;

    private int maxX;

    public DimensionsView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.initialize(context);
    }

    private void initialize(final Context context)
    {
        // lineInset is the inset of both measure lines from the left and bottom edges; the end
        // ticks span twice that.
        this.lineInset = this.toPixels(40.0F);
        // The arrowheads are half as long and a quarter as wide as lineInset, all converted by
        // toPixels.
        this.arrowLength = this.toPixels(20.0F);
        this.arrowHalfWidth = this.toPixels(10.0F);

        final Resources resources = context.getResources();
        this.brightTextColor = resources.getColor(R.color.bright_text);
        this.purpleColor = resources.getColor(R.color.purple);

        // One paint serves both lines and text; onDraw switches its color between the two.
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.toPixels(20.0F));
        // Center alignment makes the x given to drawText the midpoint of the label.
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        this.paint.setColor(this.purpleColor);

        canvas.drawLine(this.lineInset, 0.0F, this.lineInset, this.maxY,
                this.paint);

        if (this.topArrow != null)
        {
            canvas.drawPath(this.topArrow, this.paint);

            // The tick spans x from 0 to 2 * lineInset, so it is centered on the vertical line at
            // lineInset.
            canvas.drawLine(0.0F, 0.0F, this.lineInset * 2, 0.0F, this.paint);
        }

        if (this.bottomArrow != null)
        {
            canvas.drawPath(this.bottomArrow, this.paint);

            canvas.drawLine(0.0F, this.maxY, this.lineInset * 2,
                    this.maxY, this.paint);
        }

        // The horizontal measure line sits lineInset above the bottom row and crosses the full
        // width.
        canvas.drawLine(0.0F, this.maxY - this.lineInset, this.maxX,
                this.maxY - this.lineInset, this.paint);

        if (this.leftArrow != null)
        {
            canvas.drawPath(this.leftArrow, this.paint);

            // The end tick runs from 2 * lineInset above the bottom down to the bottom row, so it
            // is centered on the horizontal line.
            canvas.drawLine(0, this.maxY - this.lineInset * 2, 0,
                    this.maxY, this.paint);
        }

        if (this.rightArrow != null)
        {
            canvas.drawPath(this.rightArrow, this.paint);

            canvas.drawLine(this.maxX, this.maxY - this.lineInset * 2,
                    this.maxX, this.maxY, this.paint);
        }

        this.paint.setColor(this.brightTextColor);

        // The width label is centered horizontally, with its baseline on the horizontal measure
        // line.
        canvas.drawText(this.formatDp(this.width), this.width / 2,
                this.height - this.lineInset, this.paint);

        // Save and restore keep the rotation limited to the height label, so the next frame starts
        // unrotated.
        canvas.save();
        // Rotating by -90 degrees about a point on the vertical line makes the height label read
        // bottom to top, centered at half the height, with its baseline along that line.
        canvas.rotate(-90, this.lineInset, this.height / 2);
        canvas.drawText(this.formatDp(this.height), this.lineInset,
                this.height / 2, this.paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(final int width, final int height,
            final int oldWidth, final int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // For example, a 480 px wide view gets maxX = 479, its last pixel column.
        this.maxY = height - 1;
        this.maxX = width - 1;

        // Rebuilt on every size change because each point depends on maxY or maxX. Each arrow
        // is a triangle with its tip on the view edge, arrowLength long and 2 * arrowHalfWidth
        // wide.
        this.topArrow = new Path();
        // The top arrow's tip is at the top edge on the vertical line, and its base is arrowLength
        // lower.
        this.topArrow.moveTo(this.lineInset, 0);
        this.topArrow.lineTo(this.lineInset - this.arrowHalfWidth,
                this.arrowLength);
        this.topArrow.lineTo(this.lineInset + this.arrowHalfWidth,
                this.arrowLength);
        this.topArrow.close();

        this.bottomArrow = new Path();
        this.bottomArrow.moveTo(this.lineInset, this.maxY);
        this.bottomArrow.lineTo(this.lineInset - this.arrowHalfWidth,
                this.maxY - this.arrowLength);
        this.bottomArrow.lineTo(this.lineInset + this.arrowHalfWidth,
                this.maxY - this.arrowLength);
        this.bottomArrow.close();

        this.leftArrow = new Path();
        // The left arrow's tip is at x 0 on the horizontal line, and its base stands at x =
        // arrowLength.
        this.leftArrow.moveTo(0, this.maxY - this.lineInset);
        this.leftArrow.lineTo(this.arrowLength,
                this.maxY - this.lineInset + this.arrowHalfWidth);
        this.leftArrow.lineTo(this.arrowLength,
                this.maxY - this.lineInset - this.arrowHalfWidth);
        this.leftArrow.close();

        this.rightArrow = new Path();
        this.rightArrow.moveTo(this.maxX, this.maxY - this.lineInset);
        this.rightArrow.lineTo(this.maxX - this.arrowLength,
                this.maxY - this.lineInset + this.arrowHalfWidth);
        this.rightArrow.lineTo(this.maxX - this.arrowLength,
                this.maxY - this.lineInset - this.arrowHalfWidth);
        this.rightArrow.close();
    }
}
