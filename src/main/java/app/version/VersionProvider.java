/*
 * Supplies fixed values chosen by type: 0 gives Integer -1, 1 gives Long 1742, and any other type
 * gives the String "3.7.0".
 */
package app.version;

import java.util.Objects;

import javax.inject.Provider;

public final class VersionProvider implements Provider<Object> {
    public final int type;
    public final VersionSource source;

    public VersionProvider(VersionSource source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public Object get() {
        // Each branch throws NullPointerException when the source is null, before returning its
        // value.
        switch (this.type) {
            case 0:
                Objects.requireNonNull(this.source);
                return -1;
            case 1:
                Objects.requireNonNull(this.source);
                return 1742L;
            default:
                Objects.requireNonNull(this.source);
                return "3.7.0";
        }
    }
}
