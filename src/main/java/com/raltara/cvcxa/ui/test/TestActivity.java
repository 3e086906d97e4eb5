/*
 * Debug list screen whose rows each run a stored action, and the two actions switch the
 * application's channel config between organic and non-organic. Row labels are the keys of
 * actions, so a tapped position maps back to its action by name.
 */
package com.raltara.cvcxa.ui.test;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltara.cvcxa.RaltaRaApplication;
import com.personalize.raltara.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 专门用于测试的子窗口，仅供快速测试用
 */
public class TestActivity extends ListActivity implements AdapterView.OnItemClickListener {
	public List<String> items = new ArrayList<>();
	/**
	 * A LinkedHashMap keeps insertion order, so the rows appear in the order buildActions puts the
	 * actions in.
	 */
	public Map<String, Action> actions = new LinkedHashMap<>();
	public RaltaRaApplication application;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a4);
		buildActions();
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		ListView listView = getListView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		application = RaltaRaApplication.getInstance();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = items.get(position);
		// Every label in items was copied from the keys of actions, so each row finds its action
		// here.
		actions.get(name).run();
	}
	
	public final void buildActions() {
		actions.put("切换渠道--organic", () -> {
			application.getChannelConfig().setNonOrganic(false);
		});
		actions.put("切换渠道--非organic", () -> {
			application.getChannelConfig().setNonOrganic(true);
		});
		items.addAll(actions.keySet());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	public interface Action {
		void run();
	}
}
