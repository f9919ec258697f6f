/*
 * Shows the logged-in user's profile and lets the user change the avatar, nickname and sex.
 * refreshData fetches the profile with the user token, stores the raw JSON in the application,
 * parses it and fills the rows through updateUI. An avatar change runs camera or gallery, then a
 * 1:1 crop, a local save, an upload through PublishPresenter and a "headimg" edit through
 * EditUserPresenter. A successful edit triggers refreshData again, so the screen always re-reads
 * the server after a change. imageUri and cropImageUri link the permission, launch and result
 * steps, so they are saved across recreation.
 */
package com.dq.riji.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.bean.StringB;
import com.dq.riji.bean.UserInfoB;
import com.dq.riji.ui.p.EditUserPresenter;
import com.dq.riji.ui.p.PublishPresenter;
import com.dq.riji.ui.v.EditUserView;
import com.dq.riji.ui.v.ImageUpView;
import com.dq.riji.utils.DataCode;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.FileUtil;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.dq.riji.utils.PhotoUtils;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Acts as the callback target for both presenters: the ImageUpView methods receive upload results
 * and the EditUserView methods receive profile-edit results.
 */
public class UserInfoActivity extends BaseActivity implements ImageUpView, EditUserView {
    // Views are bound by UserInfoActivity$$ViewBinder
    ImageView editUserHeader;
    TextView editUserNickname;
    TextView editUserPhone;
    TextView editUserSchool;
    TextView editUserSex;


    /**
     * These codes must stay distinct from each other and from DataCode.EDIT_USER, because
     * onActivityResult routes purely on the request code.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1; // 拍照请求码
    private static final int CODE_GALLERY_REQUEST = 0xa0;// 调用相册请求码
    private static final int CODE_RESULT_REQUEST = 0xa2;// 系统裁剪请求码

    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03; // 请求相机权限码
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04; // 请求读取SD卡权限码

    /**
     * Holds the camera output location, either a file URI or a FileProvider content URI, set just
     * before the camera launches. The crop step reads it as its source.
     */
    private Uri imageUri;
    /**
     * Always a file URI for cropFile. The crop writes here, and the crop result is read back from
     * it.
     */
    private Uri cropImageUri;

    /**
     * Both files have fixed names on external storage, so each capture or crop overwrites the
     * previous one.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg"); // 调用照相机返回图片文件
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg"); // 剪切后图像文件
    /**
     * The crop is requested at a 1:1 aspect and scaled to 480 by 480.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;

    private AlertDialog alertDialog;
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private PopupWindow popupWindow;


    private Button btn_sex_nan, btn_sex_nv, btn_cancelSex;
    private AlertDialog sexAlertDialog;

    /**
     * Stays null until the first successful fetch. onViewClicked ignores every tap while it is
     * null.
     */
    UserInfoB userInfoB;

    /**
     * Only a display label derived from the server's sex code. Edits send the numeric code, not
     * this text.
     */
    String sexStr = "保密";

    private String urlpath;
    Intent intent;

    PublishPresenter publishPresenter;

    EditUserPresenter editUserPresenter;


    @Override
    public void initView() {
        setTvTitle("个人信息");
        setIvBack();
        // The activity is passed for both constructor arguments, and it implements the view
        // interfaces whose callbacks appear below.
        publishPresenter = new PublishPresenter(this, this);
        editUserPresenter = new EditUserPresenter(this, this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    public void refreshData() {
        // The token goes in the query string. Without a valid token the request reaches onError or
        // returns data that the parse cannot use.
        String url = "https://api.example/Api/User/Userinfo?token=" + getUserToken();
        HttpxUtils.Get(this, url, null, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw JSON is saved before parsing, so other screens see the same response
                // this one renders.
                BaseApplication.getInstance().saveUserInfo(result);
                userInfoB = GsonUtil.gsonIntance().gsonToBean(result, UserInfoB.class);
                updateUI();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showMessage("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false declines the cached copy, so the network response drives
                // onSuccess.
                return false;
            }
        });
    }

    /**
     * Must run only after userInfoB is parsed. Sex code "1" maps to 男 and "2" maps to 女. Any other
     * value, including "0" or null, falls to 保密. An empty school name shows 未认证.
     */
    public void updateUI() {
        editUserNickname.setText(userInfoB.getData().getNickname());
        editUserPhone.setText(userInfoB.getData().getPhone());
        editUserSchool.setText("".equals(userInfoB.getData().getSchool_name()) ? "未认证" : userInfoB.getData().getSchool_name());
        if ("1".equals(userInfoB.getData().getSex())) {
            sexStr = "男";
        } else if ("2".equals(userInfoB.getData().getSex())) {
            sexStr = "女";
        } else {
            sexStr = "保密";
        }
        editUserSex.setText(sexStr);

        // Shows the default user icon as the placeholder when the avatar URL is missing or still
        // loading.
        ImageUtils.loadImageCircle(this, userInfoB.getData().getHeadimg(), R.mipmap.icon_default_user, editUserHeader);
    }

    /**
     * The phone row is bound to this handler but has no case, so tapping it does nothing.
     */
    public void onViewClicked(View view) {
        if (userInfoB == null) return;
        switch (view.getId()) {
            case R.id.edit_user_header:
                showDialog();
                break;

            case R.id.edit_user_nickname:
                intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("title", "修改昵称");
                intent.putExtra("key", "nickname");
                intent.putExtra("value", userInfoB.getData().getNickname());
                // The edit screen gets the field key and the current value. An OK result with this
                // code makes onActivityResult call initData, which refetches the profile.
                startActivityForResult(intent, DataCode.EDIT_USER);
                break;

            case R.id.edit_user_school:
                // An empty school name means the user is not verified, so only then does
                // verification open. It starts without a request code, so this screen does not
                // refetch when the user returns.
                if ("".equals(userInfoB.getData().getSchool_name())) {
                    intent = new Intent(this, AuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    showMessage("已认证");
                }
                break;

            case R.id.edit_user_sex:
                showSexDialog();
                break;
        }
    }

    @Override
    public void updateImagResult(StringB result) {
        // The upload's returned data is sent as the new "headimg" value. editSuccess then
        // refetches, and updateUI shows the new avatar.
        editUserPresenter.editUser(getUserToken(), "headimg", result.getData());
    }

    @Override
    public void deleteImagResult(StringB result) {

    }

    @Override
    public void onFailure(String s) {
        showMessage(s);
    }

    @Override
    public void editSuccess(StringB result) {
        showMessage("成功");
        // Refetching instead of patching the UI locally keeps the rows equal to what the server
        // stored.
        refreshData();
    }

    @Override
    public void editError(String s) {
        showMessage("失败");
    }

    /**
     * Reuses the photo-choice layout and relabels its three buttons as sex options. They send the
     * codes "1", "2" and "0", which updateUI maps back to the same labels.
     */
    public void showSexDialog() {
        sexAlertDialog = new AlertDialog.Builder(this).create();

        View contentView = getLayoutInflater().inflate(R.layout.personal_header_choice, null);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_top);
        contentView.setAnimation(animation);

        Window window = sexAlertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // The dialog is shown before its window content is replaced, so the content installed on
        // show does not overwrite contentView.
        sexAlertDialog.show();
        window.setContentView(contentView);
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        // The width fills the screen and the height is a fixed 520 pixels, anchored at the bottom
        // by the gravity above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 520);


        btn_sex_nan = contentView.findViewById(R.id.btn_take_photo);
        btn_sex_nan.setText("男");

        btn_sex_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexAlertDialog.dismiss();
                editUserPresenter.editUser(getUserToken(), "sex", "1");
            }
        });

        btn_sex_nv = contentView.findViewById(R.id.btn_pick_photo);
        btn_sex_nv.setText("女");
        btn_sex_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexAlertDialog.dismiss();
                editUserPresenter.editUser(getUserToken(), "sex", "2");
            }
        });

        btn_cancelSex = contentView.findViewById(R.id.btn_cancel);
        btn_cancelSex.setText("保密");
        btn_cancelSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexAlertDialog.dismiss();
                editUserPresenter.editUser(getUserToken(), "sex", "0");
            }
        });
    }

    /**
     * A new dialog is built on every tap. Each button dismisses it first, so at most one is
     * visible.
     */
    public void showDialog() {
        alertDialog = new AlertDialog.Builder(this).create();

        View contentView = getLayoutInflater().inflate(R.layout.personal_header_choice, null);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_top);
        contentView.setAnimation(animation);

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        alertDialog.show();
        window.setContentView(contentView);
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 520);


        btn_take_photo = contentView.findViewById(R.id.btn_take_photo);
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                autoObtainCameraPermission();
            }
        });

        btn_pick_photo = contentView.findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                autoObtainStoragePermission();
            }
        });
        btn_cancel = contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 判断是否含有SD卡
     */
    public static boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts, so a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 动态获取相机权限
     */
    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. If either is missing, both
        // are requested together, and the capture continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(UserInfoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The rationale check returns true only after an earlier denial, so the notice appears
            // on repeat attempts only.
            if (ActivityCompat.shouldShowRequestPermissionRationale(UserInfoActivity.this, Manifest.permission.CAMERA)) {
                showMessage("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(UserInfoActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {//有权限直接调用系统相机拍照
            if (hasSdcard()) {
                imageUri = Uri.fromFile(photoFile);
                //通过FileProvider创建一个content类型的Uri进行封装
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(UserInfoActivity.this, DataValue.FILEPROVIDER, photoFile);
                }
                PhotoUtils.takePicture(UserInfoActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                showMessage("设备没有SD卡");
            }
        }
    }

    /**
     * 动态获取内存存储权限
     */
    private void autoObtainStoragePermission() {
        // When the permission is already granted, the gallery opens at once. Otherwise the launch
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }


    /**
     * 用户授权的回调函数
     *
     * @param requestCode 申请授权时，传入的请求码
     * @param permissions 申请授权的权限数组
     * @param grantResults 授权的结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first entry, the CAMERA result, is examined. The launch then repeats
                // the same SD-card check and URI choice as autoObtainCameraPermission.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (UserInfoActivity.hasSdcard()) {
                        imageUri = Uri.fromFile(photoFile);
                        //通过FileProvider创建一个content类型的Uri进行封装
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(UserInfoActivity.this,
                                    DataValue.FILEPROVIDER, photoFile);
                        }
                        PhotoUtils.takePicture(UserInfoActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        showMessage("设备没有SD卡");
                    }
                } else {
                    showMessage("请允许打开相机！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE: {
                // Only one permission was requested here, so the first result decides whether the
                // gallery opens.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    showMessage("请允许操作SD卡");
                }
            }
            break;
        }
    }


    /**
     * 处理回调结果
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, including the edit
        // screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:// 调用相机后返回
                    cropImageUri = Uri.fromFile(cropFile);
                    // The source is the imageUri set before the camera launched, which
                    // onRestoreInstanceState brings back if the activity was recreated meanwhile.
                    PhotoUtils.cropImageUri(this,
                            imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y,
                            CODE_RESULT_REQUEST);
                    break;
                case CODE_GALLERY_REQUEST:// 调用图库后返回
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(cropFile);
                        // The picked item is turned into a path string and parsed back into a Uri.
                        // Below N that Uri goes to the crop as is. From N on, its path becomes a
                        // File wrapped by FileProvider.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X,
                                    OUTPUT_Y,
                                    CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(this,
                                    FileProvider.getUriForFile(this, DataValue.FILEPROVIDER,
                                            new File(newUri.getPath())),
                                    cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        showMessage("设备没有SD卡");
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // The cropped image is read from cropFile. If no bitmap can be read, the flow
                    // stops silently with no upload.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        // The bitmap is saved under a fixed name, so each new avatar overwrites
                        // the previous temporary file, and that saved path is what gets uploaded.
                        urlpath = FileUtil.saveFile(this, "temphead.jpg", bitmap);
                        publishPresenter.updataImage(getUserToken(), urlpath);
                    }
                    break;

                case DataCode.EDIT_USER:
                    initData();
                    break;

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera and crop apps can cause this activity to be recreated. Without these entries
        // imageUri would be null when the camera result arrives.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cropImageUri", cropImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs only when a saved state exists, so a fresh start leaves both URIs unset until a
        // flow begins.
        imageUri = savedInstanceState.getParcelable("imageUri");
        cropImageUri = savedInstanceState.getParcelable("cropImageUri");
    }

    @Override
    public int setCotentLayout() {
        // The returned layout supplies the ids used by UserInfoActivity$$ViewBinder, so it must
        // contain all five edit_user rows.
        return R.layout.activity_userinfo;
    }

}
