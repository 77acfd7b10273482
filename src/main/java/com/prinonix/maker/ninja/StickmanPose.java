/*
 * Holds mutable state for a stick figure: coordinates, angles, an integer stage, swing, jump and
 * attack flags, and delta values, with no methods.
 */
package com.prinonix.maker.ninja;

public class StickmanPose {

    double originX;
    double originY;
    double targetX;
    double targetY;
    double armAngle;
    double legAngle;
    int stage;
    boolean leftSwing = false;
    double headAngle;
    double bodyAngle;
    double leftHandAngle;
    double rightHandAngle;
    boolean rightSwing = false;
    boolean jumping    = false;
    boolean attacking  = false;

    double swingAngle;
    double forearmDelta;
    double rightHandDelta;
    double jumpingDelta;
}
