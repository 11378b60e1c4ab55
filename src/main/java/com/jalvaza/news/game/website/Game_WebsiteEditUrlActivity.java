/*
 * Edits the game websites of the category named by the "className" extra: the sites are listed,
 * and tapping one opens a dialog with its name and address, whose save button
 * (SaveWebsiteClickListener) stores the change and whose cancel button (CancelClickListener)
 * drops it.
 */
package com.jalvaza.news.game.website;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelClickListener;
import unnamed.DatabaseHelper;
import unnamed.SaveWebsiteClickListener;
import unnamed.WebsiteItem;

/**
 * Public static getters let the dialog's listener classes reach the activity's fields; the inputs
 * they return are those of the most recent dialog.
 */
public class Game_WebsiteEditUrlActivity extends Activity implements AdapterView.OnItemClickListener {

    String category;
    /**
     * Rows come from this list, which the adapter reads directly; setItems swaps it for another
     * list.
     */
    List sites = new ArrayList();
    SiteAdapter adapter;
    /**
     * These point at the inputs of the most recently opened dialog and are replaced on each tap.
     */
    EditText nameInput;
    EditText urlInput;
    Dialog dialog;

    public static EditText getNameInput(Game_WebsiteEditUrlActivity activity) {
        return activity.nameInput;
    }

    public static EditText getUrlInput(Game_WebsiteEditUrlActivity activity) {
        return activity.urlInput;
    }

    public static SiteAdapter getAdapter(Game_WebsiteEditUrlActivity activity) {
        return activity.adapter;
    }

    public static List getSites(Game_WebsiteEditUrlActivity activity) {
        return activity.sites;
    }

    public static String getCategory(Game_WebsiteEditUrlActivity activity) {
        return activity.category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_website_edit);
        category = getIntent().getStringExtra("className");
        DatabaseHelper db = DatabaseHelper.getInstance(this);
        // Saved sites are added before the defaults, so positions count the saved sites first and
        // the defaults after them.
        sites.addAll(db.getSavedWebsites(db.getDatabase(1), category));
        sites.addAll(db.getDefaultWebsites(db.getDatabase(1), category));
        adapter = new SiteAdapter();
        ListView list = (ListView) findViewById(R.id.game_website_edit_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes sites directly, which matches the rows because the adapter reads
        // the same list.
        WebsiteItem site = (WebsiteItem) sites.get(position);
        // A new dialog is built for each tap, and the fields are pointed at its inputs, so the
        // getters follow the dialog just opened.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.game_website_edit_dialog);
        nameInput = (EditText) dialog.findViewById(R.id.game_website_name);
        urlInput = (EditText) dialog.findViewById(R.id.game_website_url);
        nameInput.setText(site.name);
        urlInput.setText(site.url);
        // The save listener receives this activity, the site that was tapped and the dialog; the
        // cancel listener receives the activity and the dialog.
        dialog.findViewById(R.id.game_website_save).setOnClickListener(new SaveWebsiteClickListener(this, site, dialog));
        dialog.findViewById(R.id.game_website_cancel).setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }

    /** The site rows: name above address. */
    public class SiteAdapter extends BaseAdapter {

        /**
         * Replaces the activity's list, so getSites and onItemClick then use the new one.
         */
        public void setItems(List items) {
            sites = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts from the activity's current list.
            return sites.size();
        }

        @Override
        public Object getItem(int position) {
            return sites.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; an item is inflated only when there is no old view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(Game_WebsiteEditUrlActivity.this)
                        .inflate(R.layout.game_website_edit_item, parent, false);
            }
            WebsiteItem site = (WebsiteItem) sites.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(site.name);
            ((TextView) convertView.findViewById(R.id.game_website_item_url)).setText(site.url);
            return convertView;
        }
    }
}
