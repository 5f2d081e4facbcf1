/*
 * Shows the cropped head image from the path it was started with and starts an upload of that path
 * immediately in onCreate. The confirm button runs another upload of the same path, and back
 * closes the screen. The static instance is reassigned on each onCreate.
 */
package com.velrilin.zhuoke.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.task.UploadFileTask;

/**
 * 上传头像：裁剪页确定后打开，显示裁剪好的头像（extra "imagePath"）并上传；
 * 上传成功由 UploadFileTask 关闭本页和裁剪页，失败可重新上传或返回
 */
public class UploadPhotoActivity extends LouisActivityBase implements View.OnClickListener {

	public static UploadPhotoActivity instance;

	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_photo);
		instance = this;
		imagePath = getIntent().getStringExtra("imagePath");
		((ImageView) findViewById(R.id.upload_photo_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
		findViewById(R.id.upload_photo_ok).setOnClickListener(this);
		findViewById(R.id.upload_photo_back).setOnClickListener(this);
		upload();
	}

	private void upload() {
		// A new task on every call, because an AsyncTask instance can only be executed once.
		new UploadFileTask(this).execute(imagePath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_photo_ok:
			upload();
			break;
		case R.id.upload_photo_back:
			finish();
			break;
		}
	}
}
