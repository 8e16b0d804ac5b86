/*
 * Holds a single named int constant, attrId, for other code to read.
 */
package app.resources;

public abstract class AttrIds {
  public static final int attrId = 0x7f010025;
}
