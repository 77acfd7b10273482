package com.prinonix.maker.ninja;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.prinonix.maker.ninja.view.StickGeometry;

/**
 * The editable stickman of SideEyesStickman. The hip (the pivot) carries both legs (handle2 ->
 * handle3, handle4 -> handle5) and the body up to the neck (handle6); the neck carries both arms
 * (handle7 -> handle8, handle9 -> handle10) and the head, the circle on the neck-to-end segment,
 * with its scarf. A touch near a joint selects it; dragging the hip moves the whole figure, and
 * dragging any other joint turns it, with all that hangs from it, about the joint it hangs from.
 * While the editor plays the frames back it draws the play pose instead, and it shows the previous
 * frame's pose (alt) as a grey ghost where the editor asks for it.
 */
public class PivotRotation_SideEyesStickman extends View {

    /** Head and scarf of the pose being edited, kept current for the editor's save paths. */
    public static StickGeometry sharedMetrics;

    /** The joint each joint hangs from, by index: pivot, handle2..handle10, end. */
    private static final int[] PARENT = {-1, 0, 1, 0, 3, 0, 5, 6, 5, 8, 5};

    /**
     * Joint coordinates in view pixels. joints() and setJoints pack them as x,y pairs in PARENT
     * order: pivot, handle2..handle10, end.
     */
    public double centerX, centerY;
    public double handle2CenterX, handle2CenterY, handle3CenterX, handle3CenterY;
    public double handle4CenterX, handle4CenterY, handle5CenterX, handle5CenterY;
    public double handle6CenterX, handle6CenterY, handle7CenterX, handle7CenterY;
    public double handle8CenterX, handle8CenterY, handle9CenterX, handle9CenterY;
    public double handle10CenterX, handle10CenterY, endX, endY;
    public double centerX2, centerY2, scarfP1X, scarfP1Y, scarfP2X, scarfP2Y;
    public double lengthA, lengthB, lengthC, lengthD, lengthE, lengthF, lengthG, lengthH, lengthI;
    public double radius, linkLength;

    /**
     * The pose drawn during playback, set by the editor. In onDraw, playE sits in the neck's slot
     * and playTip in the end's slot, so the head radius is half their distance.
     */
    public double playPivotX, playPivotY, playAX, playAY, playBX, playBY, playCX, playCY;
    public double playDX, playDY, playEX, playEY, playFX, playFY, playGX, playGY;
    public double playHX, playHY, playIX, playIY, playTipX, playTipY, playCenterX, playCenterY;
    public double playScarfP1X, playScarfP1Y, playScarfP2X, playScarfP2Y;

    /**
     * The ghost pose, in the same slot order as joints(). altCircle takes the end's slot and
     * altCenterX2/Y2 is the head centre.
     */
    public double altPivotX, altPivotY, altJointAX, altJointAY, altTipAX, altTipAY;
    public double altJointBX, altJointBY, altTipBX, altTipBY, altJointCX, altJointCY;
    public double altMidCX, altMidCY, altTipCX, altTipCY, altJointDX, altJointDY;
    public double altTipDX, altTipDY, altCircleX, altCircleY, altCenterX2, altCenterY2;
    public double altCircleRadius;

    /**
     * select() sets at most one of handle1..handle11Selected, and selected() takes the lowest true
     * index.
     */
    public boolean handle1Selected, handle2Selected, handle3Selected, handle4Selected, handle5Selected;
    public boolean handle6Selected, handle7Selected, handle8Selected, handle9Selected, handle10Selected;
    public boolean handle11Selected, handle12Selected, handle14Selected, handle15Selected;
    public boolean handle11SelectedFlag, bottomLeftActive, bottomRightActive;
    public boolean idleFlag, draggingFlag, showAltHandles, altMode;

    private final StickGeometry geometry;
    private final AngleCalculator angles = new AngleCalculator();
    private final Paint figurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ghostPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, so strokes and handle dots scale with the screen.
     */
    private final float density;
    /**
     * The previous touch position. A hip drag moves everything by the change since the last event.
     */
    private double lastX, lastY;

    public PivotRotation_SideEyesStickman(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        figurePaint.setColor(Color.BLACK);
        figurePaint.setStrokeWidth(3 * density);
        figurePaint.setStyle(Paint.Style.STROKE);
        ghostPaint.set(figurePaint);
        ghostPaint.setColor(Color.LTGRAY);
        // The starting pose stands in the middle of the screen, which this view fills, with the
        // editor's step (a tenth of the screen height) as its unit.
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        double x = screen.widthPixels / 2.0;
        double y = screen.heightPixels / 2.0;
        // Truncated to whole pixels. For example, a 1920-pixel-high screen gives step 192, which
        // puts the hip at y 960 and the end at 960 - 1.6*192 = 652.8.
        int step = (int) (screen.heightPixels * 0.10);
        geometry = new StickGeometry(screen.widthPixels, screen.heightPixels, step);
        // In joints() order: legs go a third of a step to each side and down 2*step, the neck sits
        // a step above the hip, the arms reach 0.9*step out, and the end is 1.6*step above the
        // hip.
        setJoints(new double[]{x, y, x - step / 3.0, y + step, x - step / 3.0, y + 2 * step,
                x + step / 3.0, y + step, x + step / 3.0, y + 2 * step, x, y - step,
                x - 0.6 * step, y - 0.4 * step, x - 0.9 * step, y + 0.2 * step,
                x + 0.6 * step, y - 0.4 * step, x + 0.9 * step, y + 0.2 * step, x, y - 1.6 * step});
        // The joints must be set before this, because placeHead reads the neck and the end.
        placeHead();
    }

    /**
     * Returns a fresh array on each call, so callers may change it and write it back with
     * setJoints.
     */
    private double[] joints() {
        return new double[]{centerX, centerY, handle2CenterX, handle2CenterY, handle3CenterX, handle3CenterY,
                handle4CenterX, handle4CenterY, handle5CenterX, handle5CenterY, handle6CenterX, handle6CenterY,
                handle7CenterX, handle7CenterY, handle8CenterX, handle8CenterY, handle9CenterX, handle9CenterY,
                handle10CenterX, handle10CenterY, endX, endY};
    }

    private void setJoints(double[] p) {
        centerX = p[0];
        centerY = p[1];
        handle2CenterX = p[2];
        handle2CenterY = p[3];
        handle3CenterX = p[4];
        handle3CenterY = p[5];
        handle4CenterX = p[6];
        handle4CenterY = p[7];
        handle5CenterX = p[8];
        handle5CenterY = p[9];
        handle6CenterX = p[10];
        handle6CenterY = p[11];
        handle7CenterX = p[12];
        handle7CenterY = p[13];
        handle8CenterX = p[14];
        handle8CenterY = p[15];
        handle9CenterX = p[16];
        handle9CenterY = p[17];
        handle10CenterX = p[18];
        handle10CenterY = p[19];
        endX = p[20];
        endY = p[21];
    }

    /** Puts the head and scarf on the neck-to-end segment, here and in sharedMetrics. */
    private void placeHead() {
        // sharedMetrics, when set, is moved the same way, so it matches the head drawn here.
        geometry.follow(handle6CenterX, handle6CenterY, endX, endY);
        if (sharedMetrics != null) {
            sharedMetrics.follow(handle6CenterX, handle6CenterY, endX, endY);
        }
        centerX2 = geometry.centerX2;
        centerY2 = geometry.centerY2;
        scarfP1X = geometry.scarfP1X;
        scarfP1Y = geometry.scarfP1Y;
        scarfP2X = geometry.scarfP2X;
        scarfP2Y = geometry.scarfP2Y;
    }

    /** The selected joint's index (pivot 0, handle2..handle10 1..9, end 10), or -1. */
    private int selected() {
        boolean[] flags = {handle1Selected, handle2Selected, handle3Selected, handle4Selected, handle5Selected,
                handle6Selected, handle7Selected, handle8Selected, handle9Selected, handle10Selected, handle11Selected};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                return i;
            }
        }
        return -1;
    }

    private void select(int joint) {
        handle1Selected = joint == 0;
        handle2Selected = joint == 1;
        handle3Selected = joint == 2;
        handle4Selected = joint == 3;
        handle5Selected = joint == 4;
        handle6Selected = joint == 5;
        handle7Selected = joint == 6;
        handle8Selected = joint == 7;
        handle9Selected = joint == 8;
        handle10Selected = joint == 9;
        handle11Selected = joint == 10;
    }

    /** The joint nearest to the touch within the editor's sensitivity, or -1. */
    private int jointAt(double x, double y) {
        double[] p = joints();
        int nearest = -1;
        // Both axis distances must be within the sensitivity, which makes a box rather than a
        // circle. Among joints in the box, the smallest straight-line distance wins, and on a tie
        // the lower index is kept.
        for (int i = 0; i < PARENT.length; i++) {
            double dx = Math.abs(p[2 * i] - x);
            double dy = Math.abs(p[2 * i + 1] - y);
            if (dx <= SideEyesStickman.xSensitivity && dy <= SideEyesStickman.ySensitivity
                    && (nearest < 0 || Math.hypot(dx, dy) < Math.hypot(p[2 * nearest] - x, p[2 * nearest + 1] - y))) {
                nearest = i;
            }
        }
        return nearest;
    }

    private static boolean hangsFrom(int joint, int ancestor) {
        // Walks up PARENT until -1, reached after the pivot. A joint counts as hanging from
        // itself, so the dragged joint turns too.
        for (int i = joint; i >= 0; i = PARENT[i]) {
            if (i == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Moves the whole figure with the hip, or turns the joint and what hangs from it. */
    private void drag(int joint, double x, double y) {
        double[] p = joints();
        // Hip drag: every joint shifts by the same change, so the pose keeps its shape.
        if (joint == 0) {
            for (int i = 0; i < p.length; i += 2) {
                p[i] += x - lastX;
                p[i + 1] += y - lastY;
            }
        } else {
            // Turns about the parent joint. For example, dragging the neck (parent: hip) turns the
            // neck, both arms and the end about the hip.
            double px = p[2 * PARENT[joint]];
            double py = p[2 * PARENT[joint] + 1];
            // turn goes straight into Math.cos and Math.sin, so angleBetween must give radians.
            double turn = angles.angleBetween(px, py, x, y) - angles.angleBetween(px, py, p[2 * joint], p[2 * joint + 1]);
            for (int i = 0; i < PARENT.length; i++) {
                if (hangsFrom(i, joint)) {
                    // Rotates each offset from the parent, so every segment below the parent keeps
                    // its length.
                    double dx = p[2 * i] - px;
                    double dy = p[2 * i + 1] - py;
                    p[2 * i] = px + dx * Math.cos(turn) - dy * Math.sin(turn);
                    p[2 * i + 1] = py + dx * Math.sin(turn) + dy * Math.cos(turn);
                }
            }
        }
        // Written back before placeHead, which reads the new neck and end.
        setJoints(p);
        placeHead();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double x = event.getX();
        double y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch away from every joint selects -1, so moves do nothing until the next
                // down.
                select(jointAt(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                int joint = selected();
                if (joint >= 0) {
                    drag(joint, x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                select(-1);
                invalidate();
                break;
        }
        // Stored for every event, down included, so the first move measures from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private void drawFigure(Canvas canvas, double[] p, double headX, double headY, double headRadius, Paint paint) {
        // Skips the pivot, which has no parent, and the end, whose neck-to-end segment is the
        // head's diameter rather than a drawn line.
        for (int i = 1; i < PARENT.length - 1; i++) {
            canvas.drawLine((float) p[2 * PARENT[i]], (float) p[2 * PARENT[i] + 1], (float) p[2 * i], (float) p[2 * i + 1], paint);
        }
        canvas.drawCircle((float) headX, (float) headY, (float) headRadius, paint);
    }

    private void drawScarf(Canvas canvas, double headX, double headY, double p1X, double p1Y, double p2X, double p2Y) {
        canvas.drawLine((float) headX, (float) headY, (float) p1X, (float) p1Y, figurePaint);
        canvas.drawLine((float) p1X, (float) p1Y, (float) p2X, (float) p2Y, figurePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ghost is drawn first, so the live or play figure covers it.
        if (altMode || showAltHandles) {
            drawFigure(canvas, new double[]{altPivotX, altPivotY, altJointAX, altJointAY, altTipAX, altTipAY,
                    altJointBX, altJointBY, altTipBX, altTipBY, altJointCX, altJointCY, altMidCX, altMidCY,
                    altTipCX, altTipCY, altJointDX, altJointDY, altTipDX, altTipDY, altCircleX, altCircleY},
                    altCenterX2, altCenterY2, altCircleRadius, ghostPaint);
        }
        // The play pose replaces the edited one here: the head is not placed again and no handles
        // are drawn.
        if (draggingFlag && !idleFlag) {
            drawFigure(canvas, new double[]{playPivotX, playPivotY, playAX, playAY, playBX, playBY, playCX, playCY,
                    playDX, playDY, playEX, playEY, playFX, playFY, playGX, playGY, playHX, playHY, playIX, playIY,
                    playTipX, playTipY}, playCenterX, playCenterY,
                    Math.hypot(playTipX - playEX, playTipY - playEY) / 2, figurePaint);
            drawScarf(canvas, playCenterX, playCenterY, playScarfP1X, playScarfP1Y, playScarfP2X, playScarfP2Y);
            return;
        }
        // The editor writes poses straight into the fields, so the head is placed again for them.
        placeHead();
        double[] p = joints();
        // The head radius is half the neck-to-end length. At the starting pose that is 0.3*step,
        // or 57.6 pixels when step is 192.
        drawFigure(canvas, p, centerX2, centerY2, Math.hypot(endX - handle6CenterX, endY - handle6CenterY) / 2, figurePaint);
        drawScarf(canvas, centerX2, centerY2, scarfP1X, scarfP1Y, scarfP2X, scarfP2Y);
        int selected = selected();
        for (int i = 0; i < PARENT.length; i++) {
            // The selected joint is blue and the rest are red. Handles are drawn last, so they sit
            // on top of the lines.
            handlePaint.setColor(i == selected ? Color.BLUE : Color.RED);
            canvas.drawCircle((float) p[2 * i], (float) p[2 * i + 1], 4 * density, handlePaint);
        }
    }
}
