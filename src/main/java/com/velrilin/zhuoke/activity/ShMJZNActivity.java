/*
 * Shows a fixed layout whose only wired control is a back image that finishes the activity.
 */
package com.velrilin.zhuoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.LouisActivityBase;

public class ShMJZNActivity extends LouisActivityBase implements View.OnClickListener {
    private ImageView mjzn_back_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh_mjzn);
        findViewById();
        initView();
    }

    /**
     * Only the back image gets a click listener, so onClick's switch handles just that id, and
     * other views in the layout have no handlers here.
     */
    private void initView() {
        mjzn_back_about.setOnClickListener(this);
    }

    private void findViewById() {
        mjzn_back_about = (ImageView) findViewById(R.id.mjzn_back_about);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mjzn_back_about:
            finish();
            break;

        default:
            break;
        }
    }
}
