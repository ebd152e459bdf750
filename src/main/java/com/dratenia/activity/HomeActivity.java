/*
 * Main screen with four bottom tabs, where both the bottom group and the top two-button group
 * report to one listener that rebuilds the shown fragment. On every change the listener reads the
 * checked ids of both groups, not only the group that fired, so the pair decides the page
 * together. The first two tabs relabel the top buttons and choose between two fragments; the other
 * two tabs hide the top group.
 */
package com.dratenia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratenia.activity.fragment.Frg_answer_ground;
import com.dratenia.activity.fragment.Frg_home_guanzhu;
import com.dratenia.activity.fragment.Frg_home_mulu;
import com.dratenia.activity.fragment.Frg_near_prof;
import com.dratenia.activity.fragment.Frg_near_same_prof;
import com.dratenia.activity.fragment.MineFragment;
import com.dratenia.net.R;

/**
 * 主页:底部四个标签(首页、职业、问答广场、我的),首页和职业顶部可切换两个列表
 */
public class HomeActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabs_rg, rg_but_home;
	private RadioButton radio_left, radio_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which would otherwise throw.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_home);
		tabs_rg = (RadioGroup) findViewById(R.id.tabs_rg);
		rg_but_home = (RadioGroup) findViewById(R.id.rg_but_home);
		radio_left = (RadioButton) findViewById(R.id.radio_left);
		radio_right = (RadioButton) findViewById(R.id.radio_right);
		// Listeners are attached before the initial check, so checking the first tab runs
		// onCheckedChanged and shows the first page.
		tabs_rg.setOnCheckedChangeListener(this);
		rg_but_home.setOnCheckedChangeListener(this);
		tabs_rg.check(R.id.tab_rb_a);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int tab = tabs_rg.getCheckedRadioButtonId();
		// Left unless the right button is checked, so with nothing checked (id -1) the left page
		// is used; e.g. tab b with the right button checked gives Frg_near_same_prof.
		boolean left = rg_but_home.getCheckedRadioButtonId() != R.id.radio_right;
		Fragment fragment;
		if (tab == R.id.tab_rb_a) {
			radio_left.setText(R.string.guanzhu);
			radio_right.setText(R.string.mulu);
			fragment = left ? new Frg_home_guanzhu() : new Frg_home_mulu();
		} else if (tab == R.id.tab_rb_b) {
			radio_left.setText(R.string.near_prof);
			radio_right.setText(R.string.near_same_prof);
			fragment = left ? new Frg_near_prof() : new Frg_near_same_prof();
		} else if (tab == R.id.tab_rb_c) {
			fragment = new Frg_answer_ground();
		} else {
			fragment = new MineFragment();
		}
		rg_but_home.setVisibility(tab == R.id.tab_rb_a || tab == R.id.tab_rb_b ? View.VISIBLE : View.GONE);
		// Each change creates a fresh fragment and replaces whatever tab_content held.
		getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, fragment).commit();
	}
}
