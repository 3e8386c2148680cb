/*
 * Handles the backup dialog's positive button: it drops focus from the activity's search view,
 * then calls the activity's openFolder.
 */
package prinerix;

class OpenFolderListener implements android.content.DialogInterface.OnClickListener {
    final AppListAdapter adapter;

    OpenFolderListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        adapter.activity.searchView.clearFocus();
        adapter.activity.openFolder();
    }
}
