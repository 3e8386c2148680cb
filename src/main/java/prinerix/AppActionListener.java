/*
 * Dispatches the chosen dialog index to the adapter: 0 shares copies through a chooser, 1 sends
 * the original APKs over Bluetooth for a result, and anything else backs up.
 */
package prinerix;

import android.content.DialogInterface;

/**
 * Runs the action chosen in the actions dialog. path is one app's APK path, or "" for the ticked
 * apps.
 */
class AppActionListener implements DialogInterface.OnClickListener {
    final AppListAdapter adapter;
    final String path;

    AppActionListener(AppListAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            adapter.shareApps(path, false, false);
        } else if (which == 1) {
            adapter.shareApps(path, false, true);
        } else {
            // Every index above 1 lands here.
            adapter.backupApp(path);
        }
    }
}
