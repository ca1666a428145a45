/*
 * Immutable pair of name and value strings, generated by AutoValue with both properties non-null.
 */
package app.settings;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class NamedValue {
  @Nonnull
  public abstract String getName();

  @Nonnull
  public abstract String getValue();
}
