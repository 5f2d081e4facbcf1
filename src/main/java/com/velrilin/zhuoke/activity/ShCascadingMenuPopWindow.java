/*
 * Wraps an ShCascadingMenuView of Area items in a full-screen, dimmed, focusable popup that slides
 * in with the bottom animation. It relays the Area the user picks to a listener set by the caller.
 * The constructor stores the areas and then calls init, which builds the view from that field.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.Area;
import com.velrilin.zhuoke.interfaces.CascadingMenuViewOnSelectListener;

import java.util.List;

public class ShCascadingMenuPopWindow extends PopupWindow {

	private List<Area> areas = null;
	private ShCascadingMenuView cascadingMenuView;
	private CascadingMenuViewOnSelectListener menuViewOnSelectListener;

	private Context context;

	public ShCascadingMenuPopWindow(Context context, List<Area> areas) {
		super(context);
		this.context = context;
		this.areas = areas;
		init();
	}

	/**
	 * This only replaces the field. The view already built was given the earlier list, so the new
	 * one reaches it only if init runs again.
	 */
	public void setMenuItems(List<Area> areas) {
		this.areas = areas;
	}

	public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener listener) {
		this.menuViewOnSelectListener = listener;
	}

	public void init() {

		cascadingMenuView = new ShCascadingMenuView(context, areas);
		setContentView(cascadingMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		cascadingMenuView.setCascadingMenuViewOnSelectListener(new MCascadingMenuViewOnSelectListener());

	}

	class MCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(Area menuItem) {
			if (menuViewOnSelectListener != null) {
				menuViewOnSelectListener.getValue(menuItem);
				dismiss();
			}
		}

	}

}
