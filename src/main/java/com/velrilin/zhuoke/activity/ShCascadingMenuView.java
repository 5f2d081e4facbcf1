/*
 * Builds a fixed-height white row of three equal-width ListViews and fills them level by level.
 * The first column comes from the areas passed in; the next two come from DBhelper lookups keyed
 * by the chosen parent's pcode. select() refreshes the lower columns and treats a choice as final
 * as soon as its level has no children, so a province or city with nothing below it is reported
 * directly. The two static name fields are written along the way and are shared by every instance.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrilin.zhuoke.bean.Area;
import com.velrilin.zhuoke.interfaces.CascadingMenuViewOnSelectListener;
import com.velrilin.zhuoke.sql.DBhelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区三级联动菜单：三列列表，选中最后一级后回调 getValue(Area)。
 * areaname 为所选省名，areaname1 为所选市名（没有第三级时为 ""）
 */
public class ShCascadingMenuView extends LinearLayout {

	/**
	 * Static and not reset by the constructor, so these hold whatever the last selection in any
	 * menu left.
	 */
	public static String areaname = "";
	public static String areaname1 = "";

	private DBhelper dBhelper;
	private List<Area> provinces;
	private List<Area> cities = new ArrayList<Area>();
	private List<Area> districts = new ArrayList<Area>();
	private ListView[] lists = new ListView[3];
	private CascadingMenuViewOnSelectListener listener;

	public ShCascadingMenuView(Context context, List<Area> areas) {
		super(context);
		provinces = areas;
		dBhelper = new DBhelper(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.BOTTOM);
		LinearLayout row = new LinearLayout(context);
		row.setBackgroundColor(Color.WHITE);
		// 300 dp in pixels, e.g. 900 px at density 3.0.
		int height = (int) (300 * getResources().getDisplayMetrics().density);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		for (int i = 0; i < 3; i++) {
			lists[i] = new ListView(context);
			// Width 0 with weight 1 splits the row into three equal columns.
			row.addView(lists[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			// A final copy of the loop index, so each listener reports its own column.
			final int level = i;
			lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					select(level, position);
				}
			});
		}
		show(0, provinces);
	}

	public void setCascadingMenuViewOnSelectListener(CascadingMenuViewOnSelectListener listener) {
		this.listener = listener;
	}

	private void select(int level, int position) {
		if (level == 0) {
			Area province = provinces.get(position);
			areaname = province.getName();
			areaname1 = "";
			cities = dBhelper.getCity(province.getPcode());
			// Choosing a province also empties the district column, so a district list from an
			// earlier city cannot be clicked.
			districts = new ArrayList<Area>();
			show(1, cities);
			show(2, districts);
			// A province with no cities is itself the final choice.
			if (cities.isEmpty()) {
				done(province);
			}
		} else if (level == 1) {
			Area city = cities.get(position);
			districts = dBhelper.getDistrict(city.getPcode());
			show(2, districts);
			if (districts.isEmpty()) {
				areaname1 = "";
				done(city);
			} else {
				areaname1 = city.getName();
			}
		} else {
			// districts is the list last shown in the third column, so position indexes it
			// directly.
			done(districts.get(position));
		}
	}

	private void done(Area area) {
		// Selections made before a listener is set are dropped.
		if (listener != null) {
			listener.getValue(area);
		}
	}

	private void show(int level, List<Area> areas) {
		List<String> names = new ArrayList<String>();
		for (Area area : areas) {
			names.add(area.getName());
		}
		lists[level].setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, names));
	}
}
