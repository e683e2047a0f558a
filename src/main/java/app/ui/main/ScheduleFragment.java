/*
 * Creates the schedule screen's view. It initializes the DatabaseManager singleton with a helper
 * for the "database" file at version 2, opens the database and hands it to LeagueTableView, whose
 * created view becomes rootView. The toolbar is then looked up inside rootView and set as the
 * activity's action bar, so that step must follow view creation.
 */
package app.ui.main;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.fffsoftware.europa_league.R;
import com.fffsoftware.tables.database.DatabaseManager;
import com.fffsoftware.tables.fragment.TableFragment;

import app.database.DatabaseHelper;
import app.ui.table.LeagueTableView;

public class ScheduleFragment extends TableFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeInstance runs on every view creation and must come before getInstance, which
        // relies on it.
        DatabaseManager.initializeInstance(new DatabaseHelper(getActivity(), "database", 2));

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        tableView = new LeagueTableView(getActivity(), container, getLayoutInflater(), sqLiteDatabase);

        // rootView has to be set before setupToolbar, because the toolbar is found inside it.
        rootView = tableView.createView();

        setupToolbar();
        return rootView;
    }

    protected void setupToolbar() {
        // Turning on the options menu lets this fragment add menu items to the action bar it
        // installs below.
        setHasOptionsMenu(true);
        toolbar = rootView.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // No action bar is set when getActivity() gives null.
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }
    }
}
