/*
 * The list of a category's apps (extras id and name): their names and versions, from the local
 * store minus the apps taken out of the category.
 */
package com.jalvaza.news.apps;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DatabaseHelper;

/**
 * Builds the list once in onCreate, so apps added or excluded while the screen is open show only
 * after it is created again.
 */
public class App_CatAppItemActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_cat_app_item);
        // Without an "id" extra the screen falls back to category 1.
        int id = getIntent().getIntExtra("id", 1);
        ((TextView) findViewById(R.id.cat_app_title)).setText(getIntent().getStringExtra("name"));
        SQLiteDatabase db = DatabaseHelper.getInstance(this).getDatabase(1);
        // The lookup below uses containsKey with packageName.hashCode(), an Integer, so the map's
        // keys must be those Integer hash codes; a key stored as the package name itself would
        // never match.
        Map excluded = DatabaseHelper.getInstance(this).getExcludedApps(db, String.valueOf(id));
        List<String> rows = new ArrayList<String>();
        for (Iterator i = DatabaseHelper.getInstance(this).getAppsInClass(db, id).values().iterator(); i.hasNext(); ) {
            AppResource app = (AppResource) i.next();
            if (!excluded.containsKey(app.packageName.hashCode())) {
                // A null version shows the name alone; otherwise the two are joined by two spaces,
                // so name "Maps" with version "2.1" gives "Maps  2.1".
                rows.add(app.version == null ? app.name : app.name + "  " + app.version);
            }
        }
        ListView list = (ListView) findViewById(R.id.cat_app_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // The empty view shows when rows stays empty, as when the category has no apps or every
        // one of them is excluded.
        list.setEmptyView(findViewById(R.id.cat_app_empty));
    }
}
