/*
 * Posted to the UI thread by backupApp before the backup thread starts, it shows a short toast
 * saying the backup is being created, and any exception from showing it is swallowed.
 */
package prinerix;

import android.widget.Toast;

class BackupStartToast implements Runnable {
    final AppListAdapter adapter;

    BackupStartToast(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        try {
            Toast.makeText(
                    adapter.activity.getBaseContext(),
                    "Creating backup in background",
                    Toast.LENGTH_SHORT
            ).show();
        } catch (Exception e) {
        }
    }
}
