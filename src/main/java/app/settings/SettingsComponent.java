/*
 * Registers a component that produces NamedValue: it declares a Context dependency and installs a
 * NamedValueFactory that turns the resolved Context into a value through the supplied resolver.
 */
package app.settings;

import app.di.Dependency;

import android.content.Context;

public class SettingsComponent {

  public static app.di.Component<?> create(
      final String name, final SettingsComponent.Resolver<Context> resolver) {
    app.di.Component.Builder builder = app.di.Component.builder(NamedValue.class);
    builder.type = 1;
    builder.add(new Dependency(Context.class, 1, 0));
    builder.factory = new NamedValueFactory(name, resolver);
    return builder.build();
  }

  public interface Resolver<T> {
    String resolve(T t);
  }
}
