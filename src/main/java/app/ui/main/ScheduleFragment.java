package app.ui.main;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fffsoftware.europa_league.R;
import com.fffsoftware.tables.database.DatabaseManager;
import com.fffsoftware.tables.fragment.TableFragment;

import app.database.DatabaseHelper;
import app.ui.table.LeagueTableView;

public class ScheduleFragment extends TableFragment   {




    @Override
    public void Q() {

        super.Q();




    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {






        // The database manager is initialised on every view creation, with helper version 2,
        // before openDatabase is called.
        DatabaseManager.initializeInstance(new DatabaseHelper(f() , "database", 2));


         SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        tableView = new LeagueTableView(f(), container, k(), sqLiteDatabase);


        rootView = tableView.createView();



        // Must run after rootView is set, because the toolbar is looked up inside it.
        setupToolbar();
        return rootView;
    }




    protected void setupToolbar() {
        g(true);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) f();
        // No action bar is set when f() gives null.
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }


    }

}
