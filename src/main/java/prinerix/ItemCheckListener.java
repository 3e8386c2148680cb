/*
 * Keeps a row's checkbox, the adapter's checked state and the activity's selected paths in step.
 * On a click it records the new state at the allItems index that getView captured and adds or
 * removes the path held in the checkbox tag. It shows the floating action button when a box is
 * checked and hides it again once the selection is empty.
 */
package prinerix;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.CheckBox;

import shareapk.ukgroupinc2.R;

class ItemCheckListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final int index;

    ItemCheckListener(AppListAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        FloatingActionButton fab = (FloatingActionButton) adapter.activity.findViewById(R.id.fab);

        if (checkBox.isChecked()) {
            adapter.checkedStates.set(index, true);
            adapter.activity.selectedApps.add(checkBox.getTag().toString());
            fab.setVisibility(View.VISIBLE);
        } else {
            adapter.checkedStates.set(index, false);
            adapter.activity.selectedApps.remove(checkBox.getTag().toString());
        }
        if (adapter.activity.selectedApps.size() == 0) {
            fab.setVisibility(View.GONE);
        }
    }
}
