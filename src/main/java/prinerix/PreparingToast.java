/*
 * Posted to the UI thread by ShareRunnable when sharing through other apps, it shows a short toast
 * saying the APKs are being prepared, and any exception is ignored.
 */
package prinerix;

import android.widget.Toast;

class PreparingToast implements Runnable {
    final ShareRunnable parent;

    PreparingToast(ShareRunnable shareRunnable) {
        this.parent = shareRunnable;
    }

    public void run() {
        try {
            Toast.makeText(
                    parent.adapter.activity.getBaseContext(),
                    "Wait, Preparing your app in background!!",
                    Toast.LENGTH_SHORT
            ).show();
        } catch (Exception e) {
        }
    }
}
