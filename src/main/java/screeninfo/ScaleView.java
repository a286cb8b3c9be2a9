/*
 * Caches the display density when the view is built and records the view's size on each size
 * change. Subclasses use these to convert between pixels and density-independent pixels and to
 * format both as labels with localized units.
 */
package screeninfo;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class ScaleView extends View {

    protected Resources resources;
    protected DisplayMetrics displayMetrics;
    protected float density;
    protected int width;
    protected int height;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplay(context);
    }

    private void initDisplay(Context context) {
        resources = context.getResources();
        displayMetrics = resources.getDisplayMetrics();
        density = displayMetrics.density;
    }

    protected String formatDp(int pixels) {
        return formatDimension(pixels, " ");
    }

    protected String formatDimension(int pixels, String decorator) {
        int dp = toDp(pixels);
        // With the decorator " ", this produces the pixel count and unit, then the dp value and
        // unit in parentheses; for example, 300 pixels at density 2.0 shows dp as 150.
        return pixels + " " + getResources().getString(R.string.dim_unit_pixels) + decorator +
                '(' + dp + " " + getResources().getString(R.string.dim_unit_dp) + ')';
    }

    protected int toDp(int pixels) {
        // The threshold check avoids dividing by a zero density and returns 0 in that case; the
        // cast truncates, so 3 pixels at density 2.0 gives 1.
        return density > 0.0001
                ? (int) (pixels / displayMetrics.density)
                : 0;
    }

    protected int toPixels(float dp) {
        // The cast truncates rather than rounds, so 1.5 dp at density 1.5 gives 2.25, which
        // becomes 2.
        return (int) (density * dp);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Width and height stay 0 until layout first reports a size through this callback.
        this.width = width;
        this.height = height;
    }
}
