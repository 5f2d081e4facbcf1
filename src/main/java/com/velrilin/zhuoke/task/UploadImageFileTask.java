/*
 * Uploads one image file to the server's image endpoint in the background and routes the server's
 * reply to one of eleven screens. The caller sets slot and group, then executes with the file path
 * and a flag string. doInBackground stores the flag in the static FLAG, and onPostExecute reads it
 * to pick the screen. That screen's generalHandler gets a Message with the reply in obj and slot
 * and group in arg1 and arg2. The loading indicator shown by the constructor is hidden when the
 * result arrives.
 */
package com.velrilin.zhuoke.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.velrilin.zhuoke.activity.ShArtOrganInActivity;
import com.velrilin.zhuoke.activity.ShCompanyInfoActivity;
import com.velrilin.zhuoke.activity.ShGuangGaoActivity;
import com.velrilin.zhuoke.activity.ShOfferDetailActivity;
import com.velrilin.zhuoke.activity.ShWangpuActivity;
import com.velrilin.zhuoke.activity.ShZcModifyActivity;
import com.velrilin.zhuoke.activity.ShZiZhiInfoActivity;
import com.velrilin.zhuoke.activity.YxqDaiKuanInsertActivity;
import com.velrilin.zhuoke.activity.YxqJianBaoInsertActivity;
import com.velrilin.zhuoke.activity.YxqPingJiaActivity;
import com.velrilin.zhuoke.activity.YxqSongPaiInsertActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.FileUtil;
import com.velrilin.zhuoke.utils.LogUtil;

import java.io.File;

public class UploadImageFileTask extends AsyncTask<String, Void, String> {
	   /**
	    * Built by appending the upload path to the base address held in another activity's static
	    * field.
	    */
	   public static final String requestURL=ZLHomeActivity.webAppBaseUrl+"/UserInfo/UploadImage";
	   /**
	    * Static, so one value is shared by all instances; it holds params[1] of the most recent
	    * doInBackground, and onPostExecute reads whatever is there when it runs.
	    */
	   public static String FLAG = "1";  //1songpai,2daikuan,3jianbao,4pingjian
	   /**
	    * The caller's picture slot for this upload; the reply's message carries it back as arg1.
	    */
	   public int slot;
	   /**
	    * The caller's picture group, on a screen with more than one; carried back as arg2.
	    */
	   public int group;
       private ProgressDialog pdialog;
       private Activity context=null;
      
       /**
        * The indicator appears at construction rather than in onPreExecute, and is hidden only in
        * onPostExecute.
        */
       public UploadImageFileTask(Activity ctx){
           this.context=ctx;
           DialogUtil.showLoadingGif(context, "正在处理中...");
       }
       
       @Override
       protected void onPostExecute(String result) {
           DialogUtil.hideLoadingGif();
           LogUtil.d("upload====result===========" + result);
           // Every reply except "false" counts as success; an exception during upload also
           // yields "false".
           if(!result.equals("false")){
               Toast.makeText(context, "上传成功!", Toast.LENGTH_LONG).show();
               // Message.obtain takes a message from the global pool. It is handed to exactly one
               // handler, or to none when FLAG matches no branch.
               Message message = Message.obtain();
               message.arg1 = slot;
               message.arg2 = group;
               // Flags "1" to "11" each select one screen; for example, params[1] = "4" sends the
               // message to YxqPingJiaActivity's handler. Any other flag shows the success toast
               // and sends nothing. The chosen screen's instance field must be set, since it is
               // dereferenced here.
               if(FLAG.equals("1")){
                   message.obj = result;
                   YxqSongPaiInsertActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("2")){
                   message.obj = result;
                   YxqDaiKuanInsertActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("3")){
                   message.obj = result;
                   YxqJianBaoInsertActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("4")){
                   message.obj = result;
                   YxqPingJiaActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("5")){
                   message.obj = result;
                   ShWangpuActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("6")){
                   message.obj = result;
                   ShArtOrganInActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("7")){
                   message.obj = result;
                   ShCompanyInfoActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("8")){
                   message.obj = result;
                   ShZiZhiInfoActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("9")){
                   message.obj = result;
                   ShOfferDetailActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("10")){
            	   message.obj = result;
                   ShGuangGaoActivity.instance.generalHandler.sendMessage(message);
               }else if(FLAG.equals("11")){
            	   message.obj = result;
                   ShZcModifyActivity.instance.generalHandler.sendMessage(message);
               }
           }else{
              Toast.makeText(context, "上传失败!", Toast.LENGTH_LONG).show();
           }
       }
       @Override
       protected void onPreExecute() {
           
       }
       @Override
       protected void onCancelled() {
           super.onCancelled();
          
       }
       @Override
       protected String doInBackground(String... params) {
           // params[0] is the file path and params[1] the routing flag; both must be present.
           String result ="";
           File fileOnlyGetFileName = new File(params[0]);
           LogUtil.d("params[0]===========" + params[0]);
           String filePath = params[0];
           // Written here on the background thread, then read later on the UI thread in
           // onPostExecute.
           FLAG = params[1];
           LogUtil.d("filePath===========" + filePath);
           try {
               // Only the last path segment is sent as the name; for example, /x/y/pic.png gives
               // pic.png.
               result = FileUtil.uploadImageFileHttpPostBase64(filePath, fileOnlyGetFileName.getName(), requestURL);
           } catch (Exception e) {
               e.printStackTrace();
               result = "false";
           }
           return result;
       }
       @Override
       protected void onProgressUpdate(Void... values) {
          
       }
}
