/*
 * Settings: whether the app hall classifies apps by itself ("isShowAutoClassified"), and the
 * widget guide.
 */
package com.jalvaza.news.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.jalvaza.news.R;
import com.jalvaza.news.ui.WidgetGuideActivity;

import unnamed.PrefUtils;

public class SettingActivity extends Activity implements OnClickListener {

	private CheckBox autoClassifyBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		autoClassifyBox = (CheckBox) findViewById(R.id.setting_auto_classify);
		// When nothing is stored yet, the preference counts as on.
		autoClassifyBox.setChecked((Boolean) PrefUtils.get(this, "sys_parameter", "isShowAutoClassified", true));
		autoClassifyBox.setOnClickListener(this);
		findViewById(R.id.setting_widget_guide).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The checkbox and the guide row share this listener and are told apart by view id.
		if (v.getId() == R.id.setting_auto_classify) {
			// A CheckBox toggles itself before its click listener runs, so isChecked is already
			// the new state, and every tap is saved at once.
			PrefUtils.put(this, "sys_parameter", "isShowAutoClassified", autoClassifyBox.isChecked());
		} else if (v.getId() == R.id.setting_widget_guide) {
			startActivity(new Intent(this, WidgetGuideActivity.class));
		}
	}
}
