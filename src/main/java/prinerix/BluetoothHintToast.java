/*
 * Posted to the UI thread by ShareRunnable when sharing over Bluetooth, it shows a long toast
 * telling the user to pick a device, and errors are ignored.
 */
package prinerix;

import android.widget.Toast;

class BluetoothHintToast implements Runnable {
    final ShareRunnable parent;

    BluetoothHintToast(ShareRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        try {
            Toast.makeText(parent.adapter.activity.getBaseContext(), "Select device, User will get notification once app is ready to send.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }
}
