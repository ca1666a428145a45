/*
 * Holds IDs of plural strings; getQuantityString uses the count it is given to pick the wording
 * under the current locale's plural rules.
 */
package com.syriria.garrowavpn;

public final class R$plurals {
  public static final int days_left = 0x7f0f0000;

  public static final int hours_left = 0x7f0f0001;

  public static final int minutes_left = 0x7f0f0002;

  public static final int months_left = 0x7f0f0003;

  private R$plurals() {}
}
