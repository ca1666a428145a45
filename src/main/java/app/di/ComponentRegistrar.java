/*
 * Exposes the list of component definitions this registrar contributes.
 */
package app.di;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
