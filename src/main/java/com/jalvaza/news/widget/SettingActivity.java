/*
 * Settings: whether the app hall classifies apps by itself ("isShowAutoClassified"), the floating
 * window (starts or stops FloatingWindowService, kept as "isShowFloating"), and the widget guide.
 */
package com.jalvaza.news.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.jalvaza.news.R;
import com.jalvaza.news.service.FloatingWindowService;
import com.jalvaza.news.ui.WidgetGuideActivity;

import unnamed.PrefUtils;

public class SettingActivity extends Activity implements OnClickListener {

	private CheckBox autoClassifyBox, floatingBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		autoClassifyBox = (CheckBox) findViewById(R.id.setting_auto_classify);
		floatingBox = (CheckBox) findViewById(R.id.setting_floating);
		autoClassifyBox.setChecked((Boolean) PrefUtils.get(this, "sys_parameter", "isShowAutoClassified", true));
		floatingBox.setChecked((Boolean) PrefUtils.get(this, "sys_parameter", "isShowFloating", false));
		autoClassifyBox.setOnClickListener(this);
		floatingBox.setOnClickListener(this);
		findViewById(R.id.setting_widget_guide).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_auto_classify) {
			PrefUtils.put(this, "sys_parameter", "isShowAutoClassified", autoClassifyBox.isChecked());
		} else if (v.getId() == R.id.setting_floating) {
			PrefUtils.put(this, "sys_parameter", "isShowFloating", floatingBox.isChecked());
			Intent service = new Intent(this, FloatingWindowService.class);
			if (floatingBox.isChecked()) {
				startService(service);
			} else {
				stopService(service);
			}
		} else if (v.getId() == R.id.setting_widget_guide) {
			startActivity(new Intent(this, WidgetGuideActivity.class));
		}
	}
}
