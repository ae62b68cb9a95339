/*
 * Looks up string resources by name at run time: one method finds which package holds the app's
 * resources, and the other resolves a string name within a given package.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import com.branelor.wolfpoint.R;

public final class ResourceUtils {

    public static String resolvePackageName(Context context) {
        String resFallbackValue;
        try {
            // The package that owns this known string id is taken as the resource package; if the
            // id can't be resolved, the context's own package name is used instead.
            resFallbackValue = context.getResources()
                    .getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException ex) {
            resFallbackValue = context.getPackageName();
        }
        return resFallbackValue;
    }

    public static final String getStringByName(String stringName, Resources resources,
                                               String packageName) {
        // getIdentifier returns 0 for an unknown name, so a missing string yields null rather than
        // an exception.
        int id = resources.getIdentifier(stringName, "string", packageName);
        if (id != 0) {
            try {
                return resources.getString(id);
            } catch (Resources.NotFoundException ignored) {
                // Flow will exit below and return null.
            }
        }
        return null;
    }

}
