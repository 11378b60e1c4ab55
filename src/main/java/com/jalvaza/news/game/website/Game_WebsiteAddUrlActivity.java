/*
 * Adds a game website to the category named by the "className" extra ("common" or "page"):
 * a name and an address are both required; an address without a scheme gets "http://".
 */
package com.jalvaza.news.game.website;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvaza.news.R;

import unnamed.DatabaseHelper;
import unnamed.ToastUtils;
import unnamed.WebsiteItem;

/**
 * Saves once and closes; the cancel button closes without saving.
 */
public class Game_WebsiteAddUrlActivity extends Activity implements View.OnClickListener {

    EditText nameInput;
    EditText urlInput;
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_website_add);
        // Null when the extra is missing; it is passed to addWebsite as given.
        category = getIntent().getStringExtra("className");
        nameInput = (EditText) findViewById(R.id.game_website_name);
        urlInput = (EditText) findViewById(R.id.game_website_url);
        findViewById(R.id.game_website_save).setOnClickListener(this);
        findViewById(R.id.game_website_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel is checked first, so it closes the screen without looking at the inputs.
        if (v.getId() == R.id.game_website_cancel) {
            finish();
            return;
        }
        String name = nameInput.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty.
        if (name.equals("")) {
            ToastUtils.show(this, "网站名称不能为空");
            return;
        }
        String url = urlInput.getText().toString().trim();
        if (url.equals("")) {
            ToastUtils.show(this, "网站url不能为空");
            return;
        }
        WebsiteItem site = new WebsiteItem();
        site.name = name;
        site.url = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
        DatabaseHelper.getInstance(this).addWebsite(category, site);
        ToastUtils.show(this, "保存成功");
        finish();
    }
}
