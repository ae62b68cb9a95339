/*
 * An empty class whose @Inject constructor lets the injector create it.
 */
package app.version;

import javax.inject.Inject;

/** Where the app's version comes from (the build); VersionProvider reads its values. */
public final class VersionSource {
    @Inject
    public VersionSource() {
    }
}
