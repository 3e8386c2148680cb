/*
 * Handles the backup dialog's negative button. It shows the activity's interstitial ad only if one
 * has finished loading, then dismisses the dialog in either case.
 */
package prinerix;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final AppListAdapter adapter;

    DismissDialogListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (adapter.activity.interstitialAd.isLoaded()) {
            adapter.activity.interstitialAd.show();
        }
        dialogInterface.dismiss();
    }
}
