/*
 * Draws one horizontal line along the bottom edge of the whole RecyclerView, not under each item,
 * using a colour resource and a thickness and margins given in dp.
 */
package cn.zendelio.shop.adpter.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalBottomLineDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int lineHeight;
    private final int leftMargin;
    private final int rightMargin;

    public HorizontalBottomLineDecoration(Context context, int colorResId, int dp, int leftMarginDp, int rightMarginDp) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorResId));
        paint.setStyle(Paint.Style.FILL);

        // The int cast truncates, so 1dp at density 2.75 gives a 2px line.
        lineHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );

        leftMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                leftMarginDp,
                context.getResources().getDisplayMetrics()
        );

        rightMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                rightMarginDp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Drawn in onDrawOver so the line sits above the items; it spans from the left margin to the
     * view width minus the right margin.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int bottom = parent.getHeight();

        // With no child views attached, for example an empty list, nothing is drawn.
        if (childCount > 0) {
            final float top = bottom - lineHeight;
            c.drawRect(leftMargin, top, parent.getWidth() - rightMargin, bottom, paint);
        }
    }
}
