package com.velrilin.zhuoke.activity;

import android.os.Bundle;

import com.velrilin.zhuoke.custom.LouisActivityBase;

/**
 * 旧的头像来源页；现在由会员中心直接拍照/选图，只保留上传成功后被关闭用的实例
 */
public class UploadPhotoActivity extends LouisActivityBase {

	public static UploadPhotoActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
