/*
 * Draws a battery gauge: a body rectangle, a terminal cap above it, a fill whose height follows
 * the charge level, a percentage label and, while charging, a bolt beside the body. Layout is
 * computed once per size change in updateBounds, which also positions the fill; setChargeLevel
 * repositions only the fill. Colours, theme and charging state are stored by the setters and read
 * only when onDraw runs, so each setter just requests a redraw. Nothing is drawn until the view
 * has a non-empty size.
 */
package com.renravia.freewifihotspot.BatteryLimit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomBatteryMeterView extends View {
    /**
     * Kept within 0 to 100 by setChargeLevel; the default of 50 is used until that is called.
     */
    private int chargeLevel = 50;
    private int color = Color.parseColor("#6980FD");
    private int chargingColor = Color.parseColor("#6980FD");
    private int criticalColor = Color.parseColor("#FF4444");
    /**
     * Inclusive threshold: a level of 15 already uses the critical colour.
     */
    private int criticalChargeLevel = 15;
    private boolean isCharging = false;
    private boolean roundedCorners = true;
    private Paint backgroundPaint;
    private Paint borderPaint;

    /**
     * Stays empty until onSizeChanged first runs updateBounds, and both updateLevelRect and onDraw
     * test for that.
     */
    private RectF bodyRect;

    public CustomBatteryMeterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints(context, attributeSet);
    }

    private void drawChargingBolt(Canvas canvas) {
        // A new Paint and Path are built on every call, so the bolt style is not shared with the
        // other paints.
        Paint boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boltPaint.setColor(Color.YELLOW);
        boltPaint.setStyle(Paint.Style.FILL);

        Path bolt = new Path();
        // The bolt is centered in the 15% side margin right of the body, spanning centerX - 8 to
        // centerX + 8.
        float centerX = (bodyRect.right + getWidth() - getPaddingRight()) / 2;
        float centerY = bodyRect.centerY();
        float boltHeight = 30f;
        float boltWidth = 16f;
        float boltInset = 3f;

        // The six points trace a zigzag: top edge from centerX - 8 to centerX + 3, down to the
        // middle at centerX - 3, out to centerX + 8, then down to the bottom edge.
        bolt.moveTo(centerX - boltWidth / 2, centerY - boltHeight / 2);
        bolt.lineTo(centerX + boltInset, centerY - boltHeight / 2);
        bolt.lineTo(centerX - boltInset, centerY);
        bolt.lineTo(centerX + boltWidth / 2, centerY);
        bolt.lineTo(centerX - boltInset, centerY + boltHeight / 2);
        bolt.lineTo(centerX + boltInset, centerY + boltHeight / 2);
        bolt.close();

        canvas.drawPath(bolt, boltPaint);
    }
    private RectF levelRect;
    private RectF terminalRect;
    private Paint levelPaint;
    private Paint textPaint;
    private Path outlinePath;

    /**
     * Sets up every paint and the reusable geometry objects that updateBounds and onDraw rely on;
     * it must run before the first size change.
     */
    private void initPaints(Context context, AttributeSet attributeSet) {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));

        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setStyle(Paint.Style.FILL);
        levelPaint.setColor(color);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24f);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);

        bodyRect = new RectF();
        levelRect = new RectF();
        terminalRect = new RectF();
        outlinePath = new Path();
    }

    /**
     * With 200x200 content and no padding the body is 140x160 at (30, 20) to (170, 180), and the
     * cap is 42x20 at (79, 0) to (121, 20).
     */
    private void updateBounds() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();

        float bodyHeight = h * 0.8f;
        float bodyWidth = w * 0.7f;

        float bodyLeft = (w - bodyWidth) / 2 + getPaddingLeft();
        float bodyTop = (h - bodyHeight) / 2 + getPaddingTop();

        bodyRect.set(bodyLeft, bodyTop, bodyLeft + bodyWidth, bodyTop + bodyHeight);

        // Terminal cap sits centered above the body
        float terminalWidth = bodyWidth * 0.3f;
        // The 10% cap height equals the 10% top margin left by the 80% body, so the cap fills that
        // margin exactly.
        float terminalHeight = h * 0.1f;
        float terminalLeft = bodyLeft + (bodyWidth - terminalWidth) / 2;
        float terminalTop = bodyTop - terminalHeight;
        terminalRect.set(terminalLeft, terminalTop, terminalLeft + terminalWidth, terminalTop + terminalHeight);

        updateLevelRect();
    }

    private void updateLevelRect() {
        // A level set before layout is not lost: updateBounds calls this again once the size is
        // known.
        if (bodyRect.isEmpty()) return;

        float padding = 4f;
        // The fill height is a share of the body height inside the padding. For a 200px body at
        // 50%, it is 96px.
        float innerHeight = (bodyRect.height() - 2 * padding) * (chargeLevel / 100f);

        // Anchored to the body bottom, so the fill grows upward; at level 0 its top equals its
        // bottom.
        levelRect.set(
                bodyRect.left + padding,
                bodyRect.bottom - padding - innerHeight,
                bodyRect.right - padding,
                bodyRect.bottom - padding
        );
    }

    public int getChargeLevel() {
        return this.chargeLevel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bodyRect.isEmpty()) return;

        if (roundedCorners) {
            canvas.drawRoundRect(terminalRect, 8f, 8f, backgroundPaint);
        } else {
            canvas.drawRect(terminalRect, backgroundPaint);
        }

        // The border follows the fill, so the whole 4px stroke, centered on the body edge, stays
        // visible.
        if (roundedCorners) {
            canvas.drawRoundRect(bodyRect, 12f, 12f, backgroundPaint);
        } else {
            canvas.drawRect(bodyRect, backgroundPaint);
        }

        if (roundedCorners) {
            canvas.drawRoundRect(bodyRect, 12f, 12f, borderPaint);
        } else {
            canvas.drawRect(bodyRect, borderPaint);
        }

        // Charging overrides the critical colour; otherwise a level at or below
        // criticalChargeLevel turns red.
        if (chargeLevel > 0) {
            int currentColor = color;

            if (isCharging) {
                currentColor = chargingColor;
            } else if (chargeLevel <= criticalChargeLevel) {
                currentColor = criticalColor;
            }

            levelPaint.setColor(currentColor);

            if (roundedCorners) {
                canvas.drawRoundRect(levelRect, 8f, 8f, levelPaint);
            } else {
                canvas.drawRect(levelRect, levelPaint);
            }
        }

        String percentText = chargeLevel + "%";
        float textX = bodyRect.centerX();
        // drawText positions by baseline, so shifting down by a third of the 24px text size (8px)
        // roughly centres the digits vertically.
        float textY = bodyRect.centerY() + (textPaint.getTextSize() / 3);

        // Above 50% the label sits mostly over the coloured fill, hence white; at 50 and below it
        // is black.
        if (chargeLevel > 50) {
            textPaint.setColor(Color.WHITE);
        } else {
            textPaint.setColor(Color.BLACK);
        }

        canvas.drawText(percentText, textX, textY, textPaint);

        if (isCharging) {
            drawChargingBolt(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes body, cap and fill from the new size and padding.
        updateBounds();
    }

    public void setChargeLevel(int level) {
        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
        this.chargeLevel = Math.max(0, Math.min(100, level));
        updateLevelRect();
        invalidate();
    }

    public void setChargingColor(int color) {
        this.chargingColor = color;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setCriticalChargeLevel(int level) {
        // Not range-checked; a value of 0 never shows the critical colour, because no fill is
        // drawn at level 0.
        this.criticalChargeLevel = level;
        invalidate();
    }

    public void setCriticalColor(int color) {
        this.criticalColor = color;
        invalidate();
    }

    public void setIsCharging(boolean charging) {
        this.isCharging = charging;
        invalidate();
    }

    public void setTheme(String theme) {
        // Only the exact string "rounded" gives rounded corners; any other value, including null,
        // gives square ones.
        this.roundedCorners = "rounded".equals(theme);
        invalidate();
    }
}
