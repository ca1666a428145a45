/*
 * Holds the one mipmap resource ID, which code resolves through the Resources API like any
 * drawable.
 */
package com.syriria.garrowavpn;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0000;

  private R$mipmap() {}
}
