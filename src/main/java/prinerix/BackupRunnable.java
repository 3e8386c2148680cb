package prinerix;

import android.widget.Toast;

import java.io.IOException;

/**
 * Copies each selected APK into the share folder off the UI thread.
 */
class BackupRunnable implements Runnable {
    final AppListAdapter adapter;

    BackupRunnable(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            // Check if single item clicked
            if (adapter.pendingPath != "") {
                adapter.activity.selectedApps.add(adapter.pendingPath);
            }

            if (adapter.activity.selectedApps.size() != 0) {
                for (Object selItem : adapter.activity.selectedApps) {
                    String[] tempArray = selItem.toString().split("/");
                    // Named after the APK's folder and file, as ShareRunnable names its copies.
                    String copiedFile = adapter.copyToShareFolder(selItem.toString(), tempArray[(tempArray.length - 2)] + "-" + tempArray[(tempArray.length - 1)]);
                    if (copiedFile == null) {
                        throw new IOException("Could not copy " + selItem);
                    }
                    // Overwritten on each pass, so it ends as the last copied file's path.
                    adapter.backupPath = copiedFile;
                }

                // Posted only when at least one path was selected.
                adapter.activity.runOnUiThread(
                        new BackupResultRunnable(this));
            }
        } catch (Exception e) {
            // Clears the selection as a finished backup does, and says that the backup failed.
            adapter.activity.runOnUiThread(new Runnable() {
                public void run() {
                    adapter.activity.resetChecks();
                    Toast.makeText(adapter.activity.getBaseContext(), "Oops!! Backup failed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
