/*
 * Supplies a token string on demand; implementations decide where it comes from.
 */
package app.settings;

public interface TokenSource {
  String getToken();
}
