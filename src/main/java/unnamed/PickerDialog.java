/*
 * shareFile builds an ACTION_SEND intent for the image and asks the package manager for the
 * activities that accept it. It sorts them with AppLabelComparator and shows their labels as a
 * list inside an AlertDialog. The app list and the intent are kept in fields, so the static
 * selectItem, reached from PickerItemClickListener, can map a tapped index back to an app and
 * start it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

/**
 * The "other share" chooser: the apps that take the image, sorted by their labels. A tap starts
 * the chosen app with the image, and Back closes the chooser.
 */
public class PickerDialog {
    public AlertDialog dialog;
    List<ResolveInfo> apps;
    Intent shareIntent;

    public void shareFile(String path) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));

        PackageManager packageManager = AppUtils.activity.getPackageManager();
        // With flags 0, every matching activity is returned, including those not marked as
        // default.
        apps = packageManager.queryIntentActivities(shareIntent, 0);
        Collections.sort(apps, new AppLabelComparator(this, packageManager));

        // Labels are filled in the sorted order, so list position i is apps entry i.
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = packageManager.getApplicationLabel(apps.get(i).activityInfo.applicationInfo).toString();
        }

        ListView listView = new ListView(AppUtils.activity);
        listView.setAdapter(new ArrayAdapter<String>(AppUtils.activity, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new PickerItemClickListener(this));

        dialog = new AlertDialog.Builder(AppUtils.activity).setTitle("Share with").setView(listView).create();
        dialog.setOnKeyListener(new DismissKeyListener(this));
        dialog.show();
    }

    /**
     * Starts the app at index with the image.
     */
    static void selectItem(PickerDialog picker, int index) {
        ActivityInfo info = picker.apps.get(index).activityInfo;
        // A copy of the share intent, made explicit for the chosen package and activity, so the
        // system shows no second chooser.
        Intent intent = new Intent(picker.shareIntent);
        intent.setClassName(info.packageName, info.name);
        AppUtils.activity.startActivity(intent);
    }
}
