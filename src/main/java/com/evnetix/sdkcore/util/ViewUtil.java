/*
 * Snapshots a view into a bitmap and stores it in the device image gallery, asking for storage
 * permission first when it is not granted. applyStoragePermissionAndSavePic takes the snapshot
 * immediately, then saves it directly or from the permission callback. savePicToAlbum inserts the
 * image through MediaStore, asks the media scanner to index it and reports the outcome with a
 * toast.
 */
package com.evnetix.sdkcore.util;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.evnetix.sdkjar.util.AppContextHelper;

import java.util.List;

public class ViewUtil {

    public static void applyStoragePermissionAndSavePic(View frame,String destUserName){
        //截图并保存到图库
        Log.i("ViewUtil", "applyStoragePermissionAndSavePic");
        frame.setDrawingCacheEnabled(true);
        frame.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        frame.setDrawingCacheBackgroundColor(Color.TRANSPARENT);// 防止View上面有些区域空白，look到底下的图层了。
        // The bitmap is captured before any permission prompt, so the callback saves the view as
        // it looked at call time. The view must already have a non-zero size, since
        // Bitmap.createBitmap rejects a zero width or height.
        final Bitmap cacheBmp = loadBitmapFromView(frame);
        frame.destroyDrawingCache();
        if(PluginPermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            savePicToAlbum(cacheBmp,destUserName);
        }else{
            PluginPermissionUtils.applyPermission("为避免账号丢失，账号将保存到图库，需要授予图库访问权限。",new String[]{"android.permission-group.STORAGE"}
                    , new PluginPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            savePicToAlbum(cacheBmp,destUserName);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // On denial nothing is saved and the user sees no message; the denial
                            // is only logged.
                            LogUtils.e("user Permission denied");
                        }
                    });
        }
        return;
    }
    /**
     * 载入图片到手机图库
     */
    private static void savePicToAlbum(final Bitmap bitmap, String destUserName){
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断SdCard是否挂载
                // destUserName becomes the image title. insertImage returns the new image's
                // content URI as a string, or null on failure.
                String result= MediaStore.Images.Media.insertImage(AppContextHelper.contentResolver(),bitmap,destUserName , "");
                if (result == null) {
                    Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent intent =new Intent(Intent. ACTION_MEDIA_SCANNER_SCAN_FILE , Uri.parse(result));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Utils.getApp().sendBroadcast(intent);
                }catch (Exception e){
                    // A failed scan broadcast is only printed; the success toast below is still
                    // shown.
                    e.printStackTrace();
                }
                Toast.makeText(Utils.getApp(),"账号已保存到手机", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            // Any other exception is only printed, with no toast.
            e.printStackTrace();
        }
    }


    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Re-applies the view's current bounds, then draws the view onto a canvas over the new
        // ARGB_8888 bitmap.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return bmp;
    }
}
