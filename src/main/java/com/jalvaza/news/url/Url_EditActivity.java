/*
 * Edits the sites of the URL navigation grid: the list handed over as "editurl" is shown, a tap
 * opens the edit dialog (UrlSaveClickListener / UrlCancelClickListener) for that site.
 */
package com.jalvaza.news.url;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvaza.news.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlCancelClickListener;
import unnamed.UrlEntry;
import unnamed.UrlGridAdapter;
import unnamed.UrlSaveClickListener;

/**
 * Shows the names in a plain ListView built in code. Each open edit dialog leaves its position and
 * text fields here for the save listener to read.
 */
public class Url_EditActivity extends Activity {

    private List urlList;
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> namesAdapter;
    /**
     * The urlList index of the entry in the open dialog, read through getEditPosition.
     */
    private int editPosition;
    private EditText nameEdit;
    private EditText urlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If "editurl" is missing, the list is empty and the screen shows no entries.
        urlList = (List) getIntent().getSerializableExtra("editurl");
        if (urlList == null) {
            urlList = new ArrayList();
        }
        ListView listView = new ListView(this);
        namesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(namesAdapter);
        refreshNames();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showEditDialog(position);
            }
        });
        setContentView(listView);
    }

    /** The add tile at the end of the grid's list is not a site and is not offered. */
    private void refreshNames() {
        names.clear();
        for (Object o : urlList) {
            UrlEntry e = (UrlEntry) o;
            // Writing "add1".equals(...) also copes with a null className, which is treated as a
            // normal site.
            if (!"add1".equals(e.className)) {
                names.add(e.name);
            }
        }
        namesAdapter.notifyDataSetChanged();
    }

    private void showEditDialog(int position) {
        editPosition = position;
        // The list position is used directly as the urlList index. This lines up only because the
        // skipped add tile comes after every site.
        UrlEntry item = (UrlEntry) urlList.get(position);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.url_edit_form);
        // These fields point at the current dialog's editors and are replaced each time a dialog
        // opens; the listeners read them through getNameEdit/getUrlEdit.
        nameEdit = (EditText) dialog.findViewById(R.id.url_edit_name);
        urlEdit = (EditText) dialog.findViewById(R.id.url_edit_url);
        nameEdit.setText(item.name);
        urlEdit.setText(item.url);
        dialog.findViewById(R.id.url_edit_save).setOnClickListener(new UrlSaveClickListener(this, item, dialog));
        dialog.findViewById(R.id.url_edit_cancel).setOnClickListener(new UrlCancelClickListener(this, dialog));
        // The names are rebuilt on every dismissal, saved or cancelled, so a renamed site shows
        // its new name.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                refreshNames();
            }
        });
        dialog.show();
    }

    public static EditText getNameEdit(Url_EditActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getUrlEdit(Url_EditActivity activity) {
        return activity.urlEdit;
    }

    /** The navigation grid, refreshed with the edited list. */
    public static UrlGridAdapter getGridAdapter(Url_EditActivity activity) {
        // The grid adapter is held statically by Url_NavigateActivity, not by this activity.
        return Url_NavigateActivity.getGridAdapter();
    }

    public static List getUrlList(Url_EditActivity activity) {
        return activity.urlList;
    }

    public static int getEditPosition(Url_EditActivity activity) {
        return activity.editPosition;
    }
}
