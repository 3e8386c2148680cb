/*
 * Backs the list of installed apps: it holds their details, draws each row with a checkbox,
 * filters rows by label and starts sharing and backups. The constructor loads visibleItems and
 * keeps a separate full copy in allItems, which stays fixed while ItemFilter swaps visibleItems,
 * and checkedStates follows allItems. shareApps and backupApp store their input in fields, then
 * start ShareRunnable or BackupRunnable on a new thread. Those runnables read the fields and the
 * activity's selectedApps. Backups and non-Bluetooth shares copy APKs through copyToShareFolder,
 * and a finished backup returns to the UI thread to show showBackupDialog.
 */
package prinerix;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import shareapk.ukgroupinc2.R;

class AppListAdapter extends BaseAdapter implements Filterable {
    final MainActivity activity;
    ItemFilter filter;
    List items = null;
    /**
     * One Boolean per app, at the app's index in allItems rather than in visibleItems.
     */
    ArrayList checkedStates;
    /**
     * Path of a single app to share; ShareRunnable adds it to the selection unless it is empty.
     */
    String sharePath = "";
    /**
     * Path of the last copy a backup run made, shown by the backup dialog.
     */
    String backupPath = "";
    /**
     * Path of a single app to back up; BackupRunnable adds it to the selection unless it is empty.
     */
    String pendingPath = "";
    /**
     * When true, ShareRunnable hands the original files to the Bluetooth app instead of copies.
     */
    boolean bluetoothMode;
    /**
     * Overwritten by each getView call with the app of the row being drawn.
     */
    AppInfo currentItem;
    /**
     * The rows now shown; ItemFilter replaces this list whenever a query is published.
     */
    List visibleItems;
    List allItems = new ArrayList();

    public AppListAdapter(
            MainActivity mainActivity,
            List list
    ) {
        checkedStates = new ArrayList();
        activity = mainActivity;
        visibleItems = activity.appInfoLoader.loadApps(list, activity.getBaseContext());

        // Copies are made field by field, so allItems holds objects apart from those in
        // visibleItems.
        for (AppInfo appInfo : (List<AppInfo>) visibleItems) {
            AppInfo appInfo2 = new AppInfo();
            appInfo2.label = appInfo.label;
            appInfo2.icon = appInfo.icon;
            appInfo2.sourcePath = appInfo.sourcePath;
            appInfo2.packageName = appInfo.packageName;
            appInfo2.versionName = appInfo.versionName;
            appInfo2.fileSize = appInfo.fileSize;
            appInfo2.isSystemApp = appInfo.isSystemApp;
            allItems.add(appInfo2);
        }

        // One false per app, indexed by its position in allItems. This must run after visibleItems
        // is set, because getCount reads it.
        for (int j = 0; j < getCount(); j++) {
            checkedStates.add(j, false);
        }
    }

    /**
     * Returns the copy's path, or null when the copy could not be made whole.
     */
    public String copyToShareFolder(String sourcePath, String fileName) {
        // The folder sits at the root of external storage and is created if absent;
        // FileOutputStream truncates any earlier file of the same name.
        File directory = new File(Environment.getExternalStorageDirectory().toString() + "/App Share Folder");
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            directory.mkdirs();
            directory = new File(directory.getPath() + "/" + fileName);
            directory.createNewFile();
            inputStream = new FileInputStream(sourcePath);
            outputStream = new FileOutputStream(directory);
            byte[] buffer = new byte[1024];
            int count = -1;
            // read returns -1 at the end of the stream, which ends the loop, and each pass writes
            // only the count bytes just read, so the last shorter chunk is not padded.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            return null;
        } finally {
            // Closes streams still open after an exception; errors from closing are ignored.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
            }
        }
        return directory.getPath();
    }

    public AppInfo getItemAt(int i) {
        return (AppInfo) visibleItems.get(i);
    }

    /**
     * Returns at once while the copying runs on a new thread, so pendingPath must be set before
     * that thread starts.
     */
    public void backupApp(String path) {
        pendingPath = path;
        activity.runOnUiThread(
                new BackupStartToast(this));
        new Thread(
                new BackupRunnable(this))
                .start();
    }

    /**
     * Returns at once; sharePath and bluetoothMode are set before the thread starts because
     * ShareRunnable reads them.
     */
    public void shareApps(String path, boolean b, final boolean viaBluetooth) {
        sharePath = path;
        bluetoothMode = viaBluetooth;
        new Thread(new ShareRunnable(this)).start();
        activity.searchView.clearFocus();
    }

    public AppInfo getEntryAt(int i) {
        return (AppInfo) visibleItems.get(i);
    }

    public void showBackupDialog(String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Backup Created in folder : " + path).setTitle("Information");
        builder.setPositiveButton("Open Folder", new OpenFolderListener(this));
        builder.setNegativeButton("Dismiss", new DismissDialogListener(this));

        builder.create().show();
    }

    public int getCount() {
        return visibleItems.size();
    }

    public Filter getFilter() {
        // Created on first use and reused after that.
        if (filter == null) {
            filter = new ItemFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so the same id names a different app after the
        // query changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;

        if (rootView == null) {
            LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflator.inflate(R.layout.listitem, parent, false);
        }

        TextView descriptionTextView = (TextView) rootView.findViewById(R.id.textView1);
        descriptionTextView.setTypeface(activity.typeface);
        TextView textView3 = (TextView) rootView.findViewById(R.id.textView3);
        ImageView iconImageView = (ImageView) rootView.findViewById(R.id.imageView1);
        CheckBox itemCheckBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        TextView fileSizeTextView = (TextView) rootView.findViewById(R.id.textView2);
        currentItem = (AppInfo) visibleItems.get(position);
        // checkedStates follows allItems, so a row keeps its app's state through a filter.
        int index = 0;
        // For example, if the query leaves only the app third in allItems, position 0 gives index
        // 2.
        while (!((AppInfo) allItems.get(index)).packageName.equals(currentItem.packageName)) {
            index++;
        }
        // The tag holds the APK path that ItemCheckListener adds to or removes from selectedApps.
        itemCheckBox.setTag(currentItem.sourcePath);

        descriptionTextView.setText(currentItem.label);
        fileSizeTextView.setText("Version: " + currentItem.versionName + "  ||  Size: " + currentItem.fileSize);

        if (currentItem.isSystemApp) {
        }
        iconImageView.setImageDrawable(currentItem.icon);
        // A new listener is bound each time, so its captured index matches the app this view now
        // shows.
        itemCheckBox.setOnClickListener(new ItemCheckListener(this, index));
        // setChecked does not fire the OnClickListener, so restoring the state here leaves
        // selectedApps unchanged.
        itemCheckBox.setChecked((Boolean) checkedStates.get(index));

        return rootView;
    }
}
