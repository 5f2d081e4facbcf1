/*
 * Builds a themed dialog from the dialog_layout layout. The Builder collects a title, a message or
 * a custom view, an optional list adapter with its item click listener, and two buttons, each with
 * a text and a listener. create() reads these values to fill or hide each part of a freshly
 * inflated layout and returns the dialog. Setters return the Builder so calls can be chained.
 */
package com.velrilin.zhuoke.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;

public class LouisDialog extends Dialog {
	/**
	 * Marker text: passing this exact String object as a button's text makes create() hide that
	 * button instead of labelling it. The check uses != so it compares references, not contents.
	 */
	public  static String BIAO_JI_HIDE_STR="LouisHide";
	
	public LouisDialog(Context context, int theme) {
		super(context, theme);
	}
 
	protected LouisDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
 
	public LouisDialog(Context context) {
		super(context);
	}
 
	public static class Builder {
		private Context context;
		private BaseAdapter adapter;
		private AdapterView.OnItemClickListener listViewOnclickListener; 
		private String title;//提问的字
		private String message;//提问的字
		private View contentView;//自定义内容View
		private String positiveButtonText;//按钮上的文字。
		private String exitBtnText;//按钮上的文字。
 
		/**
		 * The click handlers built in create() read these fields when a button is pressed, passing
		 * the built dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener exitBtnClickListener;
 
		public Builder(Context context) {
			this.context = context;
		}
 
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
 
		public Builder setMessage(int message) {
			// Resource overloads resolve the text at once through the Builder's context with
			// getText and cast the result to String.
			this.message = (String) context.getText(message);
			return this;
		}
 
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
 
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public Builder setAdapter(BaseAdapter adapter) {
			this.adapter = adapter;
			return this;
		}
		
		public Builder setOnClickListener(AdapterView.OnItemClickListener listViewOnclickListener) {
			this.listViewOnclickListener = listViewOnclickListener;
			return this;
		}
		
		

	 
		/**
		 * 自定义内容View，仅在未设置message时显示
		 */
		public Builder setContentView(View v) {
			// create() ignores this whenever message is non-null; otherwise it replaces all
			// children of the tv_ask_content container.
			this.contentView = v;
			return this;
		}
 
		/**
		 * 设置文本及建立
		 * 
		 * @param positiveButtonText
		 *            确定或设置
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}
 
		public Builder setPositiveButton(String positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置文本及建立
		 * 
		 * @param exitBtnText
		 *            退出或取消
		 */
		public Builder setExitBtn(int exitBtnText,
				DialogInterface.OnClickListener listener) {
			this.exitBtnText = (String) context.getText(exitBtnText);
			this.exitBtnClickListener = listener;
			return this;
		}
 
		public Builder setExitBtn(String exitBtnText,
				android.content.DialogInterface.OnClickListener listener) {
			this.exitBtnText = exitBtnText;
			this.exitBtnClickListener = listener;
			return this;
		}
		
		
 
		/**
		 * Each call inflates a fresh layout and builds a new dialog, so one Builder can produce
		 * several dialogs that share the same adapter and listeners.
		 */
		public LouisDialog create() { 
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final LouisDialog dialog = new LouisDialog(context,R.style.LouisDialogTheme);
			// Inflated without a parent; the layout params are supplied when it is added to the
			// dialog below.
			View layout = inflater.inflate(R.layout.dialog_layout, null);//把dialog的框架找出来
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.tv_ask_title)).setText(title);
			//----显示output的ListView为了填充真实需要展现的----------------
			if ( adapter!=null && adapter.getCount()>0){//判断列表不为空
				// The list is shown only when the adapter has at least one item; a null or empty
				// adapter hides it with GONE so it takes no space.
				ListView   listView = (ListView) layout.findViewById(R.id.listView_in_dialog);
				listView.setAdapter(adapter);
				if ( listViewOnclickListener !=null){
					// Item clicks go straight to the caller's listener; nothing here dismisses the
					// dialog.
					listView.setOnItemClickListener( listViewOnclickListener);
				}
			}else{
				//-------------把本listView给隐藏了
				layout.findViewById(R.id.listView_in_dialog).setVisibility(View.GONE);
			}
			//----处理确定按钮的显示----------------
			if (positiveButtonText!=BIAO_JI_HIDE_STR) {
				((Button) layout.findViewById(R.id.reloadBtn))
						.setText(positiveButtonText);
				// Without a listener the button still shows its text, but clicks do nothing and
				// the dialog stays open.
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(R.id.reloadBtn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The listener gets the built dialog, captured as final, so it
									// can dismiss the dialog itself.
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			}else{
				//-------------把本控件给隐藏了
				layout.findViewById(R.id.reloadBtn).setVisibility(View.GONE);
			}
			//----处理退出按钮的显示----------------
			if (exitBtnText!=BIAO_JI_HIDE_STR) {
				((Button) layout.findViewById(R.id.exitBtn))
						.setText(exitBtnText);
				if (exitBtnClickListener != null) {
					((Button) layout.findViewById(R.id.exitBtn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The exit button reports BUTTON_NEGATIVE, so a shared
									// listener can tell the two buttons apart by that code.
									exitBtnClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			}else{
				//-------------把本控件给隐藏了
				layout.findViewById(R.id.exitBtn).setVisibility(View.GONE);
			}
			//----处理注释的显示----------------
			if (message != null) {
				((TextView) layout.findViewById(R.id.tv_ask_content))
						.setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.tv_ask_content))
						.removeAllViews();
						((LinearLayout) layout.findViewById(R.id.tv_ask_content))
								.addView(contentView, new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// The returned dialog is not shown yet; the caller must call show().
			dialog.setContentView(layout);
			return dialog;
		}
	}
 
}
