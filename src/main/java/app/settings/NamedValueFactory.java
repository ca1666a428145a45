package app.settings;

import app.di.RestrictedComponentContainer;

import android.content.Context;

/**
 * Builds a NamedValue whose value is computed lazily from the Context when the container asks for
 * it.
 */
public final class NamedValueFactory implements app.di.ComponentFactory {

  public final String name;
  public final SettingsComponent.Resolver resolver;

  public NamedValueFactory(String name, SettingsComponent.Resolver resolver) {
    this.name = name;
    this.resolver = resolver;
  }

  @Override
  public final Object create(app.di.ComponentContainer container) {
    String name = this.name;
    // Assumes the container passed in is a RestrictedComponentContainer holding a Context.
    String value = resolver.resolve((Context) ((RestrictedComponentContainer) container).get(Context.class));
    return new AutoValue_NamedValue(name, value);
  }
}
