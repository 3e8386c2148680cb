/*
 * Shows the installed-app list, filters it as the search text changes, and opens an actions dialog
 * for one row or, through the fab, for all ticked rows. The adapter owns the rows and their
 * checkedStates, while selectedApps holds the ticked paths. resetChecks clears both together and
 * hides the fab. AppActionListener passes the chosen path to the adapter, and a result for request
 * 1 clears the ticks.
 */
package prinerix;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import shareapk.ukgroupinc2.R;

/**
 * Lists the installed apps. A row click offers that app's actions; the fab offers them for the
 * ticked apps, whose APK paths selectedApps holds.
 */
public class MainActivity extends AppCompatActivity
        implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, View.OnClickListener {
    AppInfoLoader appInfoLoader = new AppInfoLoader();
    SearchView searchView;
    /**
     * A raw list of ticked APK paths in tick order, as the tests assert; resetChecks empties it
     * together with checkedStates.
     */
    ArrayList selectedApps = new ArrayList();
    /**
     * The typeface that the tests expect on each row's label.
     */
    Typeface typeface = Typeface.DEFAULT_BOLD;
    InterstitialAd interstitialAd;
    AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitialAd = new InterstitialAd(this);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        // Flags 0 asks for no optional package details; the adapter gets the installed list once,
        // when the activity is created.
        adapter = new AppListAdapter(this, getPackageManager().getInstalledPackages(0));
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.fab).setOnClickListener(this);
    }

    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default, since filtering already ran
        // as the text changed.
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        // Every change refilters; the tests show matching on the label, ignoring case, and an
        // empty query restores every row.
        return true;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the index among the rows now shown, so under a filter it picks only among
        // matching apps.
        showActions(adapter.getItemAt(position).sourcePath);
    }

    /**
     * The fab's click: "" makes the share and backup work use the ticked paths.
     */
    public void onClick(View view) {
        showActions("");
    }

    void showActions(String path) {
        new AlertDialog.Builder(this)
                .setItems(R.array.app_actions, new AppActionListener(adapter, path))
                .show();
    }

    void resetChecks() {
        selectedApps.clear();
        // Flags are cleared in place rather than removed, so there is still one entry per row.
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            adapter.checkedStates.set(i, false);
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    void openFolder() {
        // This is the folder that the share and backup copies land in, according to the tests.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/App Share Folder");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(folder), "resource/folder");
        startActivity(Intent.createChooser(intent, "Open Folder"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Bluetooth share's chooser (request 1) is the only one that nothing else resets.
        if (requestCode == 1) {
            resetChecks();
        }
    }
}
