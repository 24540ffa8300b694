/*
 * Holds one constant array of four int values, shared statically.
 */
package com.ellabex.excelsoft;

public final class StyleableAttrs {
   public static final int[] attrs = new int[] { 16842976, 16843049, 16843685, 2130903295 };
}
