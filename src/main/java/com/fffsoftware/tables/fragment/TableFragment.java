/*
 * Base fragment for a table screen that adds one settings item to the options menu and sends any
 * selected item to the table view's settings. Subclasses must set tableView before the menu is
 * used.
 */
package com.fffsoftware.tables.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fffsoftware.europa_league.R;
import com.fffsoftware.tables.database.DatabaseManager;
import com.fffsoftware.tables.view.TableView;

/**
 * Hosts a table view; its options menu opens the view's settings. The database closes with the view.
 */
public class TableFragment extends Fragment {
    protected TableView tableView;
    protected View rootView;
    protected Toolbar toolbar;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases one count of the shared database, so each created view must have opened it
        // exactly once through DatabaseManager.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(R.string.settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item opens settings, since the menu holds only one.
        tableView.showSettings();
        return true;
    }
}
