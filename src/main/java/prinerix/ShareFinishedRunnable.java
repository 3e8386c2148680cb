/*
 * Run on the UI thread once ShareRunnable has copied the APKs, it clears the selection, and
 * exceptions are swallowed.
 */
package prinerix;

class ShareFinishedRunnable implements Runnable {
    final ShareRunnable parent;

    ShareFinishedRunnable(ShareRunnable shareRunnable) {
        this.parent = shareRunnable;
    }

    public void run() {
        try {
            parent.adapter.activity.resetChecks();
        } catch (Exception e) {
        }

    }
}
