package prinerix;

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
                    String copiedFile = adapter.copyToShareFolder(selItem.toString(), tempArray[(tempArray.length - 1)]);
                    // Overwritten on each pass, so it ends as the last copied file's path.
                    adapter.backupPath = copiedFile;
                }

                // Posted only when at least one path was selected.
                adapter.activity.runOnUiThread(
                        new BackupResultRunnable(this));
            }
        } catch (Exception e) {

        }
    }
}
