/*
 * Background task that uploads one file, given by its path, to a fixed server address and reports
 * the outcome with a toast. The loading indicator is shown when the task is built and hidden in
 * onPostExecute, which runs on the UI thread after doInBackground returns. A reply of exactly "1"
 * counts as success and finishes the two photo screens through their static instance fields; any
 * other reply, including the text set when the upload throws, counts as failure.
 */
package com.velrilin.zhuoke.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velrilin.zhuoke.activity.CroppedPhotoActivity;
import com.velrilin.zhuoke.activity.UploadPhotoActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.FileUtil;
import com.velrilin.zhuoke.utils.LogUtil;

import java.io.File;

public class UploadFileTask extends AsyncTask<String, Void, String> {
	   /**
	    * Shared by every instance; it is read from another activity's static field when this class
	    * is initialized.
	    */
	   public static final String requestURL=YxqMemberActivity.webAppUrl_ReturnUserImage;
       private ProgressDialog pdialog;
       private Activity context=null;
      
       /**
        * The indicator appears at construction rather than in onPreExecute, and is hidden only in
        * onPostExecute.
        */
       public UploadFileTask(Activity ctx){
           this.context=ctx;
           DialogUtil.showLoadingGif(context, "正在处理中...");
       }
       
       @Override
       protected void onPostExecute(String result) {
           DialogUtil.hideLoadingGif();
           LogUtil.d("upload====result===========" + result);
           if("1".equalsIgnoreCase(result)){
               Toast.makeText(context, "上传成功!", Toast.LENGTH_LONG).show();
               // Both static instance fields are dereferenced here, so both screens must still be
               // set when a successful reply arrives.
               UploadPhotoActivity.instance.finish();
               CroppedPhotoActivity.instance.finish();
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
           String result ="";
           // The File is used only for its name: a path such as /a/b/c.jpg yields c.jpg, which is
           // sent alongside the full path.
           File fileOnlyGetFileName = new File(params[0]);
           LogUtil.d("params[0]===========" + params[0]);
           String filePath = params[0];
           LogUtil.d("filePath===========" + filePath);
           try {
               result = FileUtil.uploadFileHttpPostBase64(filePath, fileOnlyGetFileName.getName(), requestURL);
           } catch (Exception e) {
               e.printStackTrace();
               // This text is not "1", so onPostExecute treats it as a failure.
               result = "上传出22错";
           }
           return result;
       }
       @Override
       protected void onProgressUpdate(Void... values) {
          
       }
}
