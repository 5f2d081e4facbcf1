/*
 * Reacts to connectivity broadcasts. It toasts the current network type when the app is in the
 * foreground and logs whether a connection is up, and if so whether it is Wi-Fi or mobile. When no
 * network is available, it asks the user, through the home screen, whether to open network
 * settings. After the prompt is shown the static flag on ZLHomeActivity is cleared, so later
 * broadcasts skip the prompt until something sets the flag true again.
 */
package com.velrilin.zhuoke.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrilin.zhuoke.activity.DialogAskActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.utils.AppUtil;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

public class LouisNetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //----取得网络状态----------------
        String mNetworkType=NetWorkUtil.GetNetworkType(context);

        // The toast needs a non-empty type and the app in the foreground, so connectivity changes
        // while the app is in the background stay silent.
        if (mNetworkType!=""){
            if (!mNetworkType.equals("")){

                if (AppUtil.isRunningForeground(context)){
                    ToastUtil.showShort(context,"网络类型:"+mNetworkType);

                }
            }
        }

        //----符合条件的，点上网----------------
        if ( NetWorkUtil. isNetworkAvailableNew(context)){

            LogUtil.i("louis=o1==isNetworkConnected===YES" );

            // Wi-Fi is checked before mobile; these branches only write logs.
            if ( NetWorkUtil. isNetworkAvailableNew4Wifi(context)){

                LogUtil.i("louis=o2==isNetworkAvailableNew4Wifi===YES" );


            }else {
                if ( NetWorkUtil. isNetworkAvailableNew4Mobile(context)){

                    LogUtil.i("louis=o2==isNetworkAvailableNew4Wifi===NO" );
                    LogUtil.i("louis=o2==isNetworkAvailableNew4Mobile===YES" );

                }else{

                    LogUtil.i("louis=o2不会进来==isNetworkAvailableNew4Wifi===NO" );
                    LogUtil.i("louis=o2不会进来==isNetworkAvailableNew4Mobile===NO" );
                }

            }
        }else
        {
            LogUtil.i("louis=o1==isNetworkConnected===NO" );

            //----网络不可用时的提示，在主界面时提示----------------

            if (   ZLHomeActivity.instance!=null ){//不允许为空
                if (  ZLHomeActivity.isShowNetworkUnAvailableDialog){

                    // A new prompt is started only when no DialogAskActivity is alive or the
                    // current one is finishing, which keeps prompts from stacking.
                    if (     DialogAskActivity.instance==null ||   DialogAskActivity.instance.isFinishing()    ){

                        // ZLHomeActivity.instance serves as the context for starting the prompt,
                        // which is why it must be non-null.
                        DialogUtil. GoToDialogAskActivity(ZLHomeActivity.instance, 0, "网络不可用！", "是否设置网络？", null, null);

                        ZLHomeActivity.isShowNetworkUnAvailableDialog=false;
                    }
                }
            }

        }
    }
}
