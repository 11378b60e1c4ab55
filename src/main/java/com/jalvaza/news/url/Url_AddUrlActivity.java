/*
 * Adds a site to the URL navigation grid: a name and an address, saved to the local database.
 */
package com.jalvaza.news.url;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvaza.news.R;

import unnamed.DatabaseHelper;
import unnamed.ToastUtils;
import unnamed.UrlEntry;

/**
 * Saving checks both fields, completes the address, stores it and closes the screen; cancel closes
 * it without saving.
 */
public class Url_AddUrlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_edit_form);
        final EditText nameEdit = (EditText) findViewById(R.id.url_edit_name);
        final EditText urlEdit = (EditText) findViewById(R.id.url_edit_url);
        findViewById(R.id.url_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rules as an edit (UrlSaveClickListener).
                UrlEntry item = new UrlEntry();
                // Both fields are trimmed, so a name of spaces only counts as empty and shows the
                // toast saying the site name cannot be empty. The address gets the same check with
                // its own toast.
                item.name = nameEdit.getText().toString().trim();
                if (item.name.equals("")) {
                    ToastUtils.show(Url_AddUrlActivity.this, "网站名称不能为空");
                    return;
                }
                String url = urlEdit.getText().toString().trim();
                if (url.equals("")) {
                    ToastUtils.show(Url_AddUrlActivity.this, "网站url不能为空");
                    return;
                }
                item.url = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
                // The site is stored, a "saved successfully" toast shows, and finish returns to
                // the previous screen.
                DatabaseHelper.getInstance(Url_AddUrlActivity.this).addUrl(item);
                ToastUtils.show(Url_AddUrlActivity.this, "保存成功");
                finish();
            }
        });
        findViewById(R.id.url_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
