/*
 * Holds IDs of XML resources, which Resources.getXml opens as a parser over the compiled file.
 */
package com.syriria.garrowavpn;

public final class R$xml {
  public static final int backup_rules = 0x7f140000;

  public static final int data_extraction_rules = 0x7f140001;

  public static final int network_security_config = 0x7f140003;

  private R$xml() {}
}
