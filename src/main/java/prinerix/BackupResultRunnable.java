/*
 * Runs on the UI thread after a backup's copies are made. It clears the selection through
 * resetChecks, then shows the dialog naming backupPath, the last copy made, and any exception
 * shows a failure toast instead.
 */
package prinerix;

import android.widget.Toast;

class BackupResultRunnable implements Runnable {
    final BackupRunnable parent;

    BackupResultRunnable(BackupRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        try {
            parent.adapter.activity.resetChecks();
            parent.adapter.showBackupDialog(parent.adapter.backupPath);
        } catch (Exception e) {
            Toast.makeText(
                    parent.adapter.activity.getBaseContext(),
                    "Oops!! Backup failed",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
