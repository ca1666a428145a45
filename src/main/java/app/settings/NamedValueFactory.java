/*
 * Builds a NamedValue by taking the Context out of the container, passing it to the resolver and
 * pairing the resolved string with the name fixed at construction. A null resolved value makes the
 * generated constructor throw NullPointerException.
 */
package app.settings;

import app.di.RestrictedContainer;

import android.content.Context;

public final class NamedValueFactory implements app.di.ComponentFactory {

  public final String name;
  public final SettingsComponent.Resolver resolver;

  public NamedValueFactory(String name, SettingsComponent.Resolver resolver) {
    this.name = name;
    this.resolver = resolver;
  }

  @Override
  public final Object create(app.di.DependencyContainer container) {
    String name = this.name;
    // Assumes the container passed in is a RestrictedContainer holding a Context.
    String value = resolver.resolve((Context) ((RestrictedContainer) container).get(Context.class));
    return new AutoValue_NamedValue(name, value);
  }
}
