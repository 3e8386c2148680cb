package prinerix;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs on a worker thread and sends every selected path in one ACTION_SEND_MULTIPLE intent.
 */
class ShareRunnable implements Runnable {
    final AppListAdapter adapter;

    ShareRunnable(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        // Check if single item clicked
        if (adapter.sharePath != "") {
            // The single clicked path joins the checked paths, so all of them are sent together.
            adapter.activity.selectedApps.add(adapter.sharePath);
        }

        ArrayList uris = new ArrayList();
        // The Bluetooth route sends the original APK paths straight to the system Bluetooth
        // launcher, without copying them.
        if (adapter.bluetoothMode) {
            adapter.activity.runOnUiThread(new BluetoothHintToast(this));

            if (adapter.activity.selectedApps.size() != 0) {
                for (Object selItem : adapter.activity.selectedApps) {
                    // Package, component and type are the same on every pass. Only the URI list
                    // grows.
                    intent.setPackage("com.android.bluetooth");
                    ComponentName pName = new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
                    intent.setComponent(pName);
                    intent.setType("*/*");
                    uris.add(Uri.fromFile(new File(selItem.toString())));
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // Request code 1 routes the result to the activity's onActivityResult.
                adapter.activity.startActivityForResult(Intent.createChooser(intent, null), 1);
            }
        } else {
            adapter.activity.runOnUiThread(new PreparingToast(this));

            if (adapter.activity.selectedApps.size() != 0) {
                for (Object selItem : adapter.activity.selectedApps) {
                    intent.setType("application/vnd.android.package-archive");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "File Sharing");
                    intent.putExtra(Intent.EXTRA_TEXT, "\n I am sharing the apk file from \"Apk Share App\".\nDownload this app at :-\n\nhttps://play.google.com/store/apps/details?id=com.example.apkshare\n\nMany Thanks");

                    // The copy is named after the APK's folder and file, e.g.
                    // "/a/com.foo-1/base.apk" gives "com.foo-1-base.apk", so apps whose files are
                    // all base.apk keep apart.
                    String[] tempArray = selItem.toString().split("/");
                    // Other targets receive copies in the share folder rather than the original
                    // files. An APK that could not be copied is left out.
                    String copiedFile = adapter.copyToShareFolder(selItem.toString(), tempArray[(tempArray.length - 2)] + "-" + tempArray[(tempArray.length - 1)]);
                    if (copiedFile != null) {
                        uris.add(Uri.fromFile(new File(copiedFile)));
                    }
                }

                // Posted only after the copying is done. The URI list is already built, so
                // resetting checks does not change what is sent.
                adapter.activity.runOnUiThread(
                        new ShareFinishedRunnable(this));

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                adapter.activity.startActivity(Intent.createChooser(intent, "Share Via"));
            }
        }
    }
}
