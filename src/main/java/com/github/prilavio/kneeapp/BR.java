/*
 * Holds a single int constant, zero, named _all.
 */
package com.github.prilavio.kneeapp;

public class BR {
  public static final int _all = 0;
}
