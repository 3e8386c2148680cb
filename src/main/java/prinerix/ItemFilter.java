/*
 * Filters the adapter's rows by label. performFiltering is run by the Android Filter machinery on
 * a worker thread and builds a list from allItems. publishResults then swaps that list into
 * visibleItems and redraws.
 */
package prinerix;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class ItemFilter extends Filter {
    final AppListAdapter adapter;

    ItemFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query restores the full list itself, so visibleItems and allItems become
        // the same list object.
        if (constraint != null && constraint.length() > 0) {
            ArrayList tempList = new ArrayList();
            for (int i = 0; i < adapter.allItems.size(); i++) {
                AppInfo searchThis = (AppInfo) adapter.allItems.get(i);
                // Case-insensitive substring match on the label, so "cam" matches both "Camera"
                // and "Webcam"; matches are fresh copies kept in allItems order.
                if (searchThis.label.toUpperCase().contains(constraint.toString().toUpperCase())) {
                    AppInfo appInfo2 = new AppInfo();
                    appInfo2.label = searchThis.label;
                    appInfo2.icon = searchThis.icon;
                    appInfo2.sourcePath = searchThis.sourcePath;
                    appInfo2.packageName = searchThis.packageName;
                    appInfo2.versionName = searchThis.versionName;
                    appInfo2.fileSize = searchThis.fileSize;
                    appInfo2.isSystemApp = searchThis.isSystemApp;
                    tempList.add(appInfo2);
                }
            }
            filterResults.count = tempList.size();
            filterResults.values = tempList;
        } else {
            filterResults.count = adapter.allItems.size();
            filterResults.values = adapter.allItems;
        }
        return filterResults;
    }

    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Checked states are not touched, since getView maps each row back to its allItems index.
        adapter.visibleItems = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}
