/*
 * Holds ten fixed integer identifiers in a public static array, consecutive values rising by one.
 */
package com.prinonix.maker.ninja;

public final class AttrIds {
  public static final int[] ids =
      new int[] {
        2130903681,
        2130903682,
        2130903683,
        2130903684,
        2130903685,
        2130903686,
        2130903687,
        2130903688,
        2130903689,
        2130903690
      };
}
