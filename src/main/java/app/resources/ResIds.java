/*
 * Holds one int constant, resId, for other code to read by name.
 */
package app.resources;

public abstract class ResIds {
  public static final int resId = 0x7f0706ef;
}
