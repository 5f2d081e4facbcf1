/*
 * Shows a five-tab home screen in which the bottom radio group drives a TabHost, and offers to
 * download and install a new APK when the server reports a different version. The static tabid
 * stores the chosen button. The radio listener switches content only when tabid changes, and
 * onResume restores the tab from tabid. The personal tab needs an online login; without one, the
 * login screen opens for a result, and that result comes back through generalHandler as a radio
 * check. The connectivity receiver lives from onResume to onPause. Back presses are consumed to
 * give a two-press exit from the main tab.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.UpdateInfo;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.service.UpdateInfoService;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.ImageUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ZLHomeActivity extends TabActivity {

	public static final String TAB_PERSONAL = "PERSONAL_ACTIVITY";
	public static final String TAB_MAIN = "MAIN_ACTIVITY";
	public static final String TAB_PAIMAI = "PAIMAI_ACTIVITY";
	public static final String TAB_SHANGOU = "SHANGOU_ACTIVITY";
	public static final String TAB_SHANGJIA = "SHANGJIA_ACTIVITY";

	public RadioGroup mTabButtonGroup; // 主页最下面一排按键
	public TabHost mTabHost;

	/**
	 * Static reference to the most recently created home activity, assigned in onCreate so other
	 * code can reach its handler and radio group.
	 */
	public static ZLHomeActivity instance;

	/**
	 * Codes shared by startActivityForResult and generalHandler: REQUEST_CODE_BACK_LOGIN_L is a
	 * request code, and LOGINBACKZLHOMECODE, LOGINSUCESSGOTUMEMBERCENTER and
	 * FINISH_UPLOAD_HEAD_PHOTO are handler message codes.
	 */
	public static final int HAS_GET_ZHANGPAI_AUCTIONINFO = 10000;
	public static final int NOTICE_MSG_IN_MAIN = 10001;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10002;
	public static final int FINISH_UPLOAD_HEAD_PHOTO = 10003;// 上传/更新头像
	public static final int LOGINBACKZLHOMECODE = 10004;// 返回首页
	public static final int LOGINSUCESSGOTUMEMBERCENTER = 10005;// 登录成功，去会员个人中心
	public static final int UPDATECODE =10006;// 更新apk

	public static final String TAG = ZLHomeActivity.class.getSimpleName();
	/**
	 * Taken from the zhuoke.server system property when it is set, otherwise from the built-in
	 * default.
	 */
	public static String webAppBaseUrl = System.getProperty("zhuoke.server", "http://api-app.example");
	private BroadcastReceiver receiverNetwork;
	/**
	 * Read on every connectivity broadcast that finds no network, so clearing it silences the
	 * prompt without unregistering the receiver.
	 */
	public static Boolean isShowNetworkUnAvailableDialog = true; // 控制是否弹出网络不可用对话框
	public static String saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key = "saveGetUserInfo_Or_saveGetUserPhotoAndName_loginid_Key";// 用户信息缓存的 sp 键前缀（后接 loginid）
	/**
	 * Static, so the first-press state is shared across instances; a timer clears it two seconds
	 * after the first press.
	 */
	private static Boolean isExit = false;// 控制双击退出功能的标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_home);
		instance = this;
		// 启动一个线程，从服务器获取更新信息，需要时提示更新
		   new Thread() {
			   public void run() {
				   try {
					   UpdateInfoService service = new UpdateInfoService(ZLHomeActivity.this);
					   info = service.getUpDateInfo();
					   LogUtil.i(" ==updateinfo=="+info.toString());
					   // 对话框只能在主线程中弹出
					   runOnUiThread(new Runnable() {
						   public void run() {
							   if (isNeedUpdate()) {
								   showUpdateDialog();
							   }
						   }
					   });
				   } catch (Exception e) {
					   e.printStackTrace();
				   }
			   };
		   }.start();
		instance = this;
		// Must run before initView, which uses both mTabHost and mTabButtonGroup.
		findViewById();
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		regReceiver();
		// tabid is static, so it survives this activity being paused or recreated. The listener
		// ignores a button whose id already equals tabid, so main and personal switch content here
		// explicitly. On first launch tabid is 0, which matches no id, so the default branch
		// checks main and the listener then switches to it.
		switch (tabid) {
		case R.id.home_tab_main:
			mTabButtonGroup.check(R.id.home_tab_main);
			mTabHost.setCurrentTabByTag(TAB_MAIN);// 登录页离开时把 tabid 置为首页，内容随之切换
			break;
		case R.id.home_tab_paimai:
			mTabButtonGroup.check(R.id.home_tab_paimai);
			break;
		case R.id.home_tab_shangou:
			mTabButtonGroup.check(R.id.home_tab_shangou);
			break;
		case R.id.home_tab_shangjia:
			mTabButtonGroup.check(R.id.home_tab_shangjia);
			break;
		case R.id.home_tab_personal:
			mTabButtonGroup.check(R.id.home_tab_personal);
			mTabHost.setCurrentTabByTag(TAB_PERSONAL);
			break;
		default:
			mTabButtonGroup.check(R.id.home_tab_main);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unRegReceiver();
	}

	private void regReceiver() {

		// A new receiver is built on every resume and paired with the unregister in onPause, so
		// only one is registered at a time.
		receiverNetwork = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (!NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
					if (isShowNetworkUnAvailableDialog) {
						NetWorkUtil.setNetwork(ZLHomeActivity.this, "",
								"当前网络不可用", "是否设置网络？");
					}
				}
			}
		};

		IntentFilter intentFilter = new IntentFilter();
		// System broadcast sent when connectivity changes; the handler only reacts when no network
		// is available.
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		try {
			registerReceiver(receiverNetwork, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消网络广播注册
	 */
	private void unRegReceiver() {
		// Non-null once onResume has run, and onPause always follows it, so the receiver being
		// removed is the one registered last.
		if (receiverNetwork != null) {
			unregisterReceiver(receiverNetwork);
		}
	}

	private void findViewById() {
		mTabButtonGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
		mTabHost = getTabHost();
	}

	private void initView() {
		Intent i_main, i_paimai, i_shangou, i_shangjia, i_personal;
		i_main = new Intent(this, ZLIndexActivity.class);
		i_paimai = new Intent(this, ZLPaimai.class);
		i_shangou = new Intent(this, ZLMiaopai.class);
		i_shangjia = new Intent(this, ZLShangjia.class);
		i_personal = new Intent(this, YxqMemberActivity.class);
		// Tags double as indicators and are the keys used by every setCurrentTabByTag call;
		// CLEAR_TOP is added to each content intent.
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_MAIN)
				.setIndicator(TAB_MAIN)
				.setContent(i_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_PAIMAI)
				.setIndicator(TAB_PAIMAI)
				.setContent(i_paimai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_SHANGOU)
				.setIndicator(TAB_SHANGOU)
				.setContent(
						i_shangou.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_SHANGJIA)
				.setIndicator(TAB_SHANGJIA)
				.setContent(
						i_shangjia.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_PERSONAL)
				.setIndicator(TAB_PERSONAL)
				.setContent(
						i_personal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		// Restores the tab when the activity is recreated while tabid still holds a button id; at
		// 0 no branch matches and the first added tab (main) stays current.
		if (tabid == R.id.home_tab_main) {
			mTabHost.setCurrentTabByTag(TAB_MAIN);
		} else if (tabid == R.id.home_tab_paimai) {
			mTabHost.setCurrentTabByTag(TAB_PAIMAI);
		} else if (tabid == R.id.home_tab_shangou) {
			mTabHost.setCurrentTabByTag(TAB_SHANGOU);
		} else if (tabid == R.id.home_tab_shangjia) {
			mTabHost.setCurrentTabByTag(TAB_SHANGJIA);
		} else if (tabid == R.id.home_tab_personal) {
			mTabHost.setCurrentTabByTag(TAB_PERSONAL);
		}

		mTabButtonGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.home_tab_main:
							// The guard skips redundant switches, e.g. check(main) while tabid is
							// already main changes nothing.
							if (tabid != R.id.home_tab_main) {
								tabid = R.id.home_tab_main;
								mTabHost.setCurrentTabByTag(TAB_MAIN);
							}

							break;
						case R.id.home_tab_paimai:
							if (tabid != R.id.home_tab_paimai) {
								tabid = R.id.home_tab_paimai;
								mTabHost.setCurrentTabByTag(TAB_PAIMAI);
							}

							break;
						case R.id.home_tab_shangou:
							if (tabid != R.id.home_tab_shangou) {
								tabid = R.id.home_tab_shangou;
								mTabHost.setCurrentTabByTag(TAB_SHANGOU);
							}
							break;
						case R.id.home_tab_shangjia:
							if (tabid != R.id.home_tab_shangjia) {
								tabid = R.id.home_tab_shangjia;
								mTabHost.setCurrentTabByTag(TAB_SHANGJIA);
							}
							break;
						case R.id.home_tab_personal:
							if (tabid != R.id.home_tab_personal) {
								// tabid moves to personal before the login check, so the button
								// stays checked even when the content tab is not switched. The
								// isactive test avoids stacking a second login screen.
								tabid = R.id.home_tab_personal;
								if (LouisApplication.isUserLoginedOnLine()) {
									mTabHost.setCurrentTabByTag(TAB_PERSONAL);

								} else {
									if (!ZLLoginActivity.isactive)
										goToLoginAtyWithStr("请先登录",
												REQUEST_CODE_BACK_LOGIN_L);
								}
							}
							break;
						default:
							tabid = R.id.home_tab_main;
							mTabHost.setCurrentTabByTag(TAB_MAIN);
							break;
						}
					}

				});
	}

	/**
	 * 记录提示信息后跳转到登录页面
	 */

	public void goToLoginAtyWithStr(String string, int REQUEST_CODE) {
		LogUtil.i(string);
		goToLoginAtyForResult(REQUEST_CODE);
	}

	/**
	 * 
	 * @param appCode
	 *            父activity的code， 用来登陆后返回主页面
	 */

	public void goToLoginAtyForResult(int appCode) {
		Intent intent = new Intent(ZLHomeActivity.this, ZLLoginActivity.class);
		tabid = R.id.home_tab_personal;
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, appCode);
		LogUtil.i("tester" + "==app==" + "goToLoginAtyForResult" + "==requestCode:"
				+ appCode);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 (RESULT_CANCELED) is ignored. For "-100" the handler receives the result
		// code itself, so a result of 10004 checks main and 200 checks the paimai button; any
		// other result string goes to the member centre.
		if (resultCode != 0) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("tester" + "==app==" + "REQUEST_CODE_BACK_LOGIN_L");
				// Relies on data being present whenever resultCode is non-zero.
				String result_value = data.getStringExtra("result");
				if (!(TextUtils.isEmpty(result_value))
						&& result_value.equals("-100")) {
					Message message = Message.obtain();
					message.what = resultCode;
					generalHandler.sendMessage(message);
				} else {
					Message message = Message.obtain();
					message.what = LOGINSUCESSGOTUMEMBERCENTER;
					generalHandler.sendMessage(message);
				}
				break;
			default:
				break;
			}
		}

	}

	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGINSUCESSGOTUMEMBERCENTER:
				mTabButtonGroup.check(R.id.home_tab_personal);
				break;

			case LOGINBACKZLHOMECODE:
				mTabButtonGroup.check(R.id.home_tab_main);
				break;

			// 200 and 100 can arrive as result codes forwarded by onActivityResult.
			case 200:// 跳转到直播页面
				mTabButtonGroup.check(R.id.home_tab_paimai);
				break;
			case 100:// 展览
				mTabButtonGroup.check(R.id.home_tab_shangjia);
				break;

			case FINISH_UPLOAD_HEAD_PHOTO:
				// msg.obj must carry the local image path.
				String headphotopath = msg.obj.toString();
				changeHeadPhotoByPhotoPath(headphotopath);
				break;
			default:
				break;
			}
		}

	};

	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only the back key's down event is taken over; every other event, including the back
		// key's up event, goes to the default dispatch.
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 判断程序的状态，决定是否启动双击事件
			exitByDoubleClick();
		} else {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}

	/**
	 * 双击退出程序事件
	 */
	private void exitByDoubleClick() {
		// On any other tab, back returns to main first and does not count toward exit.
		if (mTabHost.getCurrentTabTag().equals(TAB_MAIN)) {

			if (!isExit) {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// 利用Timer延迟两秒重置退出标志
				Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 2000);

			} else {
				// The second press within the two-second window finishes the activity and ends the
				// process.
				finish();
				System.exit(0);
			}
		} else {
			mTabButtonGroup.check(R.id.home_tab_main);
		}
	}



	/**
	 * Holds a radio button id, or 0 before the first assignment; written by the listener and
	 * goToLoginAtyForResult, read by onResume and initView.
	 */
	public static int tabid;// 记录当前的主页按键

	/**
	 * 通过本地文件地址改变头像
	 * 
	 */

	protected void changeHeadPhotoByPhotoPath(String headPhotoPath) {
		// Rounds with a radius of half the bitmap height, e.g. 100 for a 200-pixel-tall image,
		// which gives a circle when the image is square. Only the shared
		// LouisApplication.userPhotoBitmap is replaced; no view is refreshed here.
		BitmapDrawable drawable = new BitmapDrawable(
				BitmapFactory.decodeFile(headPhotoPath));
		Bitmap btp = ImageUtil.getRoundedCornerBitmap(drawable.getBitmap(),
				drawable.getBitmap().getHeight() / 2);
		LouisApplication.userPhotoBitmap = btp;

	}

	/**********
	 * 更新
	 ********/

	private UpdateInfo info;// 实例更新类
	private ProgressDialog pBar;// 更新显示条

	// 弹出对话框通知用户更新程序

	private void showUpdateDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setIcon(android.R.drawable.ic_dialog_info);
		builer.setTitle("请升级APP至版本" + info.getVersion());
		builer.setMessage(info.getDescription());
		// 当点确定按钮时从服务器上下载 新的apk 然后安装

		builer.setCancelable(false);// 用户不能点后面来取消对话框

		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The APK is written to external storage, so the download only starts when that
				// storage is mounted.
				if (Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					downFile(info.getUrl());
				} else {
					Toast.makeText(ZLHomeActivity.this, "SD卡不可用，请插入SD卡",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 当点取消按钮执行系统方法取消系统对话框
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();

	}

	/*
	 * 判断服务器版本与当前版本是否不同
	 */

	private boolean isNeedUpdate() {
		// 获取服务器代码
		String version = info.getVersion();
		// Any difference prompts, not only a newer server version: a server "1.2" against
		// installed "1.3" still shows the dialog, and so does the fallback text from getVersion.
		Log.i("update", version);
		// 获取当前应用程序版本
		// 对版本进行判断
		 Toast.makeText(ZLHomeActivity.this, version, Toast.LENGTH_SHORT).show();
		if (version.equals(getVersion())) {
			return false;
		} else {
			return true;
		}
	}
	private String getVersion() {
		String versionName = null;
		try {
			PackageManager manager = this.getPackageManager();

			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// 版本名
			versionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			// Fallback text that never equals a server version, so a lookup failure always leads
			// to an update prompt.
			versionName = "版本号未知";
		}
		return versionName;
	}

	/**
	 * The progress dialog is built on the calling UI thread, and the network transfer runs on a
	 * separate thread.
	 */
	void downFile(final String url) {

		pBar = new ProgressDialog(ZLHomeActivity.this);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setCancelable(false);
		pBar.setProgress(0);
		pBar.show();
		new Thread() {
			public void run() {

				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					FileOutputStream out = null;
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// Progress is counted in bytes, so the maximum is the entity's Content-Length.
					int length = (int) entity.getContentLength();// 获取长度
					pBar.setMax(length);// 设置长度
					InputStream is = entity.getContent();

					if (is != null) {
						// Fixed file name shared with update(); each download overwrites the
						// previous file.
						File file = new File(
								Environment.getExternalStorageDirectory(),
								"Zhuoke_Android.apk");

						out = new FileOutputStream(file);
						byte[] buf = new byte[10];
						int ch = -1;

						int process = 0;
						while ((ch = is.read(buf)) != -1) {
							out.write(buf, 0, ch);
							process += ch;
							pBar.setProgress(process);
						}
					}
					out.flush();
					if (out != null) {
						out.close();
					}
					// down and downFailed post through generalHandler so the dialog and the
					// installer launch run on the main thread.
					down();

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}

			}

		}.start();
	}

	/**
	 * Failure only closes the progress dialog; no message is shown and the file may be left partly
	 * written.
	 */
	private void downFailed() {
		generalHandler.post(new Runnable() {
			public void run() {
				pBar.cancel();
			}
		});
	}

	void down() {
		generalHandler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();

			}
		});
	}

	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the downloaded file with the package-archive MIME type so the system installer
		// handles it; the path must match the one used in downFile.
		intent.setDataAndType(
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "Zhuoke_Android.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}
}
