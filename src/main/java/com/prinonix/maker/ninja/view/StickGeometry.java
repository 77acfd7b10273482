package com.prinonix.maker.ninja.view;

import com.prinonix.maker.ninja.AngleCalculator;

/**
 * The stickman's head and scarf, worked out from its neck and the top of its head: the head is the
 * circle on that segment, and the scarf's two points trail from the back of the head.
 */
public class StickGeometry {
    public double centerX2;
    public double centerY2;
    public double scarfP1X;
    public double scarfP1Y;
    public double scarfP2X;
    public double scarfP2Y;

    /**
     * The head and scarf of the starting pose in a view of this size: the hip stands in the middle,
     * the neck one step above it and the top of the head 1.6 steps above it.
     */
    public StickGeometry(int viewWidth, int viewHeight, int step) {
        follow(viewWidth / 2.0, viewHeight / 2.0 - step, viewWidth / 2.0, viewHeight / 2.0 - 1.6 * step);
    }

    /** Puts the head on the segment from the neck to the top of the head, and the scarf behind it. */
    public void follow(double neckX, double neckY, double endX, double endY) {
        double radius = Math.hypot(endX - neckX, endY - neckY) / 2;
        double up = new AngleCalculator().angleBetween(neckX, neckY, endX, endY);
        // The back of the head is a quarter turn from "up", to the left of a figure standing upright.
        double backX = Math.sin(up);
        double backY = -Math.cos(up);
        centerX2 = (neckX + endX) / 2;
        centerY2 = (neckY + endY) / 2;
        scarfP1X = centerX2 + radius * (2 * backX - Math.cos(up) / 2);
        scarfP1Y = centerY2 + radius * (2 * backY - Math.sin(up) / 2);
        scarfP2X = centerX2 + radius * (3.5 * backX - Math.cos(up));
        scarfP2Y = centerY2 + radius * (3.5 * backY - Math.sin(up));
    }
}
