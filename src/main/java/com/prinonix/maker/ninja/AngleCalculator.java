/*
 * Gives the direction angle, in radians, from one point to another.
 */
package com.prinonix.maker.ninja;

public class AngleCalculator {
    public double angleBetween(double prevX, double prevY, double targetX, double targetY) {
        return Math.atan2(targetY - prevY, targetX - prevX);
    }
}
