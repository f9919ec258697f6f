/*
 * Shows a single image, taken from the "imageUrls" extra, centred in a WebView page built from an
 * HTML string. Long-pressing the image offers to save it. On confirm, a background thread
 * downloads and decodes it (url2bitmap), writes it as a JPEG into a folder on external storage
 * (save2Album) and has the media scanner index it (onSaveSuccess). picUrl is set on the UI thread
 * before that thread starts, and save2Album reads it for the file name. Toasts from the worker
 * path are posted through runOnUiThread.
 */
package com.dq.riji.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.utils.DataValue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class photoActivity extends BaseActivity {
    WebView activity_web;
    private String agreementUrl = "https://api.example/Api/App/agreement";
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Intent intent;
    private final String notify = "notify";
    String images;
    String imageUrl;
    String picUrl;
    ArrayList<String>images1 = new ArrayList<String>();
    /**
     * Preferences come from the application object, since during construction the activity is not
     * yet attached to a context.
     */
    public photoActivity() {
        this.sp = BaseApplication.getInstance().getSharedPreferences(DataValue.SETTING_NOTI, Context.MODE_PRIVATE);
        this.editor = sp.edit();
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTvTitle("图片查看");
        setIvBack();
        images=getIntent().getStringExtra("imageUrls");
        if (images.contains("http:") || images.contains("https:")){
            imageUrl=images;
        }else {
            imageUrl= "https://api.example"+images;
        }
        // Escaping keeps quotes in the URL from ending the single-quoted src attribute.
        String imgTag = "<img src='" + TextUtils.htmlEncode(imageUrl)+"' class='response-img' style='width: 100%'/>";

        // The table and table-cell layout with vertical-align middle centres the image both ways
        // inside a white, full-size box.
        String  content="<html><head><meta http-equiv='Content-Type' content='text/html'; charset='UTF-8'>" +
                "<style type='text/css'>" +
                ".response-img {max-width: 100%;}" +
                "#box {" +
                "width: 100%;" +//Web容器的宽度
                "height: 100%;" +//Web容器的高度
                "display: table;" +
                "text-align: center;" +
                "background: #fff;" +
                "}" +
                "#box span {" +
                "display: table-cell;" +
                "vertical-align: middle;" +
                "}" +
                "</style>"+
                "<title></title></head><body style='text-align: center;' onClick='window.myInterfaceName.showToast(\"finish Activity\")'>" +
                "<div id='box'><span>"+imgTag+"</span></div>" +
                "</body></html>";
        activity_web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        activity_web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // For the two image hit types, getExtra holds the image URL, which the confirm
                // handler reads.
                final WebView.HitTestResult hitTestResult = activity_web.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(photoActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取图片的路径
                            picUrl = hitTestResult.getExtra();
                            //保存图片
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Network access must stay off the main thread, so the
                                    // download runs on this new thread.
                                    url2bitmap(picUrl);
                                }
                            }).start();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });
    }

    public void url2bitmap(String pic_url) {
        try {
            URL url = new URL(pic_url);
            URLConnection conn = url.openConnection();
            // The length is -1 when the server does not send it, and then the 8192-byte buffer is
            // used. A non-HTTP URL fails the cast and lands in the catch, which shows the failure
            // toast.
            int filesize = ((HttpURLConnection) conn).getContentLength();// 根据响应获取文件大小
            conn.connect();
            // 获取资源
            InputStream is = conn.getInputStream();
            // 读取到缓冲区，长度未知时使用默认大小
            BufferedInputStream bis = new BufferedInputStream(is, filesize > 0 ? filesize : 8192);
            // 内存中生成位图
            Bitmap bitmap = BitmapFactory.decodeStream(bis);

            bis.close();
            is.close();

            // decodeStream returns null for undecodable data, and in that case nothing is saved
            // and no toast appears.
            if (bitmap!=null){
                // 将图片保存到本地
                save2Album(bitmap);
            }

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(photoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

    //保存图片，并添加到相册
    private void save2Album(Bitmap resource) {
        //定义文件夹
        File dir = new File(Environment.getExternalStorageDirectory(), "最左日记相册");
        // mkdir creates only this last folder below the external storage root.
        if (!dir.exists()) dir.mkdir();
        //图片命名
        String[] segments = picUrl.split("/");
        // The name is the last non-empty path segment, e.g. ".../img/a.jpg" gives "a.jpg". A file
        // of the same name is overwritten.
        String fileName = segments[segments.length - 1];
        //定义文件
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 JPEG. Any transparency in the source image is lost, since JPEG has no
            // alpha.
            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //保存成功。更新图库显示
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(photoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * Runs on the UI thread; the scan broadcast makes the saved file appear in gallery apps.
     */
    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(photoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Nothing to load here; all setup happens in initView from the intent extra.
     */
    @Override
    public void initData() {


    }
}
