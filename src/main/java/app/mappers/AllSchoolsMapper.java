/*
 * Gives the schools menu a list it can always show, with null standing for nothing read yet.
 */
package app.mappers;

import androidx.arch.core.util.Function;

import athletics.AthleticsHeader;

import java.util.Collections;
import java.util.List;

/** The schools menu's rows, of every school or of the user's: the list as read, none while nothing is read. */
public final class AllSchoolsMapper {
    /**
     * Any list, even an empty one, passes through unchanged; only null is replaced, by the shared
     * immutable empty list.
     */
    public static final Function<List<AthleticsHeader>, List<AthleticsHeader>> mapper =
            schools -> schools != null ? schools : Collections.emptyList();

    private AllSchoolsMapper() {
    }
}
