/*
 * Sorts ResolveInfo entries alphabetically, ignoring case, by the application label the
 * PackageManager reports for each entry's activity. The raw compare casts both arguments and
 * passes them to compareLabels, so any element that is not a ResolveInfo throws
 * ClassCastException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

// sorts resolved activities by their user-visible application label
class AppLabelComparator implements Comparator {
    final PickerDialog outer;
    AppLabelComparator(PickerDialog outer, PackageManager packageManager) {
        this.outer = outer;
        this.packageManager = packageManager;
    }
    private final PackageManager packageManager;
    public int compare(Object arg0, Object arg1) {
        return compareLabels((ResolveInfo)arg0, (ResolveInfo)arg1);
    }

    public int compareLabels(ResolveInfo a, ResolveInfo b) {
        String labelA = packageManager.getApplicationLabel(a.activityInfo.applicationInfo).toString();
        String labelB = packageManager.getApplicationLabel(b.activityInfo.applicationInfo).toString();

        // Labels are looked up again on every comparison; for example "maps" sorts before "Notes"
        // because case is ignored.
        return (labelA.compareToIgnoreCase(labelB));
    }
}
