package com.prinonix.maker.ninja;

import java.util.ArrayList;

/**
 * One saved frame of the animation: the joint positions of the stickman, its segment lengths, and
 * one StickmanPose per segment with the steps that playback takes toward this frame.
 */
public class StickFrame {

    /**
     * Positions stored as floats, in the same joint order as the editor view. The head centre and
     * scarf points are stored too, not worked out again.
     */
    float centerX;
    float centerY;
    float handle2CenterX;
    float handle2CenterY;
    float handle3CenterX;
    float handle3CenterY;
    float handle4CenterX;
    float handle4CenterY;
    float handle5CenterX;
    float handle5CenterY;
    float handle6CenterX;
    float handle6CenterY;
    float handle7CenterX;
    float handle7CenterY;
    float handle8CenterX;
    float handle8CenterY;
    float handle9CenterX;
    float handle9CenterY;
    float handle10CenterX;
    float handle10CenterY;
    float endX;
    float endY;
    float centerX2;
    float centerY2;
    float scarfP1X;
    float scarfP1Y;
    float scarfP2X;
    float scarfP2Y;
    float rotation;
    float rotationStep;

    /**
     * Segment lengths stay doubles, like the view's fields.
     */
    double lengthA;
    double lengthB;
    double lengthC;
    double lengthD;
    double lengthE;
    double lengthF;
    double lengthG;
    double lengthH;
    double lengthI;
    double radius;
    double linkLength;

    ArrayList<StickmanPose> poses = new ArrayList<StickmanPose>();
}
