/*
 * Holds one static double shared by all instances, returned by an instance getter.
 */
package com.prinonix.maker.ninja;

public class RandomSeed{
    public static double seed;

    public double getSeed() {
        return seed;
    }
}
