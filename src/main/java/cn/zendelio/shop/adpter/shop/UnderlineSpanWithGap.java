package cn.zendelio.shop.adpter.shop;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.style.ReplacementSpan;

/**
 * Draws the text as it is, plus an underline of the given colour and thickness (lineWidth px)
 * that sits gap px below the text. The line box grows so the underline is not clipped.
 */
public class UnderlineSpanWithGap extends ReplacementSpan {
    private final int color;
    private final int gap;
    private final int lineWidth;

    public UnderlineSpanWithGap(int color, int gap, int lineWidth) {
        this.color = color;
        this.gap = gap;
        this.lineWidth = lineWidth;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.top = pfm.top;
            fm.descent = Math.max(pfm.descent, gap + lineWidth);
            fm.bottom = Math.max(pfm.bottom, fm.descent);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        float lineTop = y + gap;
        canvas.drawRect(x, lineTop, x + paint.measureText(text, start, end), lineTop + lineWidth, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
