/*
 * Shows and edits the signed-in user's profile: avatar, display name, username, email, phone, real
 * name and gender, all read from a serialized user record passed in the launching intent.
 * Username, email and phone are shown as read-only text when the record has them and as edit boxes
 * when it does not. Save posts the collected fields to the profile endpoint, then posts an
 * EventBus MessageEvent and closes on success. The avatar row opens a bottom popup for camera or
 * gallery; the chosen bitmap is rotated, shown, written to icon.jpg and uploaded, and a second
 * request then binds the returned URL to the user. Every request's base URL is read from
 * SPCacheUtils under "main" and carries the token and token time from Constants.
 */
package dranomex.dranomex.Activity.MePage;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import dranomex.dranomex.Entity.LoginPageEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.ClipUtils;
import dranomex.dranomex.Utils.CompressionUtils;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.PhotoBitmapUtils;
import dranomex.dranomex.Utils.PopupWindowUtils;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HideImageActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_userNaem)
    TextView tvUserNaem;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;
    @BindView(R.id.tv_phone1)
    TextView tvPhone;
    @BindView(R.id.eds_Phone)
    EditText etPhone;
    @BindView(R.id.rl_hide_phone)
    RelativeLayout rlHidePhone;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.te_namel)
    TextView te_namel;
    @BindView(R.id.name_gender)
    RelativeLayout name_gender;
    @BindView(R.id.hide_name)
    RelativeLayout hide_name;
    @BindView(R.id.hide_et_name)
    EditText hide_et_name;
    @BindView(R.id.hide_name_gender)
    TextView hide_name_gender;
    /**
     * Content views of the two popups, inflated again each time a popup opens and read by the
     * matching popupInItView method to find its buttons.
     */
    private View view, view_gender;
    private PopupWindow popupWindow, popupWindow_gr;
    private TextView tv_pat, tv_pictures, tv_cancel;
    private TextView tv_pat_gender, tv_pictures_gender, tv_cancel_gender;
    /**
     * Request codes for startActivityForResult: onActivityResult branches on PHOTOGRAPH and
     * PICTURE, and startPhotoZoom passes DISPLAYPHOTOS.
     */
    private final int PHOTOGRAPH = 1;
    private final int PICTURE = 2;
    private final int DISPLAYPHOTOS = 3;
    /**
     * Stays null until saveImage first runs with storage mounted; uplodinHideimg sends whatever
     * file this holds.
     */
    private File iconFile = null;
    private File cameraFile;
    private Uri uritempFile;
    /**
     * Gallery bitmap built by CompressionUtils; kept in a field so onDestroy can recycle it.
     */
    private Bitmap getimage;
    private CompressionUtils compressionUtils;
    /**
     * These three stay "" unless the record lacks that value, in which case personalModify fills
     * them from the edit boxes; they are posted as they stand.
     */
    private String sTvEmail = "";
    private String sTvPhone = "";
    private String sTvName = "";
    private String ste_namel = "";
    private Bitmap circleImage;
    private LoginPageEntity.EntityBean.UserBean entity;
    private InputMethodManager inputMethodManager;
    /**
     * Starts from the record's gender and is set by the gender popup (1 or 2).
     */
    int sexubmer;
    /**
     * Tag for the request logs; most other logs in this class use the literal "TAG".
     */
    private final String TAG = "UEL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        ButterKnife.bind(this);
        // These five rows are made visible for every launch, whatever the record holds.
        for (View row : new View[]{rlHideImage, rlHideUsre, hide_name, name_gender, rlHidePhone}) {
            row.setVisibility(View.VISIBLE);
        }
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // The record arrives under the extra key "hideImage" and is kept for the screen's
        // lifetime.
        entity = (LoginPageEntity.EntityBean.UserBean) getIntent().getSerializableExtra("hideImage");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Every later handler reads entity, so without the extra it becomes an empty record and
        // the fields stay empty.
        if (entity != null) {
            initData();
        } else {
            entity = new LoginPageEntity.EntityBean.UserBean();
        }
    }

    private void initData() {
        // picImg is a relative path joined to Constants.MAIN_URL; with no picture the layout's
        // default image stays.
        if (!(TextUtils.isEmpty(entity.getPicImg()))) {
            Log.i("TAG", "头像链接==" + Constants.MAIN_URL + entity.getPicImg());
            Glide.with(this).load(Constants.MAIN_URL + entity.getPicImg()).into(ivHideImage);
        }
        tvUser.setText(entity.getDisplayName());
        // Each of username, email and phone shows either its text view or its edit box;
        // personalModify reads an edit box only under the same empty test, so the two must stay in
        // step.
        if (!(TextUtils.isEmpty(entity.getUserName()))) {
            tvUserNaem.setVisibility(View.VISIBLE);
            tvUserNaem.setText(entity.getUserName());
        } else {
            etName.setVisibility(View.VISIBLE);
        }
        if (!(TextUtils.isEmpty(entity.getEmail()))) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(entity.getEmail());
        } else {
            etEmail.setVisibility(View.VISIBLE);
        }
        if (!(TextUtils.isEmpty(entity.getMobile()))) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(entity.getMobile());
        } else {
            etPhone.setVisibility(View.VISIBLE);
        }
        // String.valueOf never yields an empty string here, so this block runs for every record; a
        // sex other than 1 or 2 leaves the label empty, and Save then stops at the gender check.
        if (!(TextUtils.isEmpty(String.valueOf(entity.getSex())))) {
            sexubmer = entity.getSex();
            if (entity.getSex() == 1) {
                hide_name_gender.setText("男");
            } else if (entity.getSex() == 2) {
                hide_name_gender.setText("女");
            }

        }
        // Both branches show the real-name box; a missing real name just leaves it empty for the
        // user to fill.
        if (!(TextUtils.isEmpty(entity.getRealName()))) {
            hide_et_name.setVisibility(View.VISIBLE);
            hide_et_name.setText(entity.getRealName());
        } else {
            hide_et_name.setVisibility(View.VISIBLE);
        }

    }

    /**
     * ButterKnife routes the clicks of the listed ids here; ids with no case below do nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_hide_image, R.id.rl_hide_pwd, R.id.rl_hide_name, R.id.tv_email, R.id.rl_hide_phone,
            R.id.tv_right, R.id.rl_hide_email, R.id.hide_et_name, R.id.hide_name, R.id.hide_name_gender, R.id.name_gender})
    public void onViewClicked(View view) {
        // Only the password case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.name_gender:
                Utils.hideSoftInput(this);
                popupWindow_gender();
                break;
            case R.id.iv_back:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.rl_hide_image:
                Utils.hideSoftInput(this);
                popupWindow();
                break;
            case R.id.rl_hide_name:
                // Any non-null username locks the field; otherwise the edit box takes focus.
                if (entity.getUserName() != null) {
                    Utils.setToast(this, "账户不可进行更改");
                } else {
                    etName.setFocusable(true);
                    etName.setFocusableInTouchMode(true);
                    etName.requestFocus();
                    inputMethodManager.showSoftInput(etName, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.rl_hide_email:
                // Email follows the same lock rule as the username row: any non-null value shows a
                // toast instead of focusing the box.
                if (entity.getEmail() != null) {
                    Utils.setToast(this, "邮箱不可进行更改");
                } else {
                    etEmail.setFocusable(true);
                    etEmail.setFocusableInTouchMode(true);
                    etEmail.requestFocus();
                    inputMethodManager.showSoftInput(etEmail, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.rl_hide_phone:
                if (entity.getMobile() != null) {
                    Utils.setToast(this, "手机号不可进行更改");
                } else {
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    inputMethodManager.showSoftInput(etPhone, InputMethodManager.SHOW_FORCED);
                }
                break;
            // Opens the password screen; nothing is returned here, so this screen's state is
            // untouched.
            case R.id.rl_hide_pwd:
                intent.setClass(HideImageActivity.this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_right:
                personalModify();
                break;
        }
    }

    //修改个人信息
    private void personalModify() {
        // The display name comes from the text view initData filled; this screen offers no box to
        // change it, so it is resent unchanged.
        String showName = tvUser.getText().toString();
        // Values already on the record are not read from the boxes: the matching field keeps ""
        // and is posted as an empty string.
        if (TextUtils.isEmpty(entity.getEmail())) {
            sTvEmail = etEmail.getText().toString().trim();
        }
        if (TextUtils.isEmpty(entity.getMobile())) {
            sTvPhone = etPhone.getText().toString().trim();
        }
        if (TextUtils.isEmpty(entity.getUserName())) {
            sTvName = etName.getText().toString().trim();
        }
        // Gender is required: an empty label, for example a record with sex 0 and no popup choice,
        // shows a toast and sends nothing.
        if (TextUtils.isEmpty(hide_name_gender.getText().toString().trim())) {
            Toast.makeText(this, "请填入你的性别", Toast.LENGTH_SHORT).show();
            return;
        }
        String pathh = SPCacheUtils.getString(this, "main");
        Log.i(TAG, "HideImageActivity=提交修改跟人信息=personalModify: " + pathh + Constants.PERSONALMODIFY +
                "userId=" + Constants.ID + "&showName=" + showName + "&手机号=" + sTvPhone + "&姓名=" + hide_et_name.
                getText().toString().trim() + "&性别=" + sexubmer);
        // All values go as form parameters; sex is sexubmer as text, for example "1" after the
        // first gender option.
        OkHttpUtils.post().url(pathh + Constants.PERSONALMODIFY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("showName", showName)
                .addParams("mobile", sTvPhone)
                .addParams("userName", sTvName)
                .addParams("email", sTvEmail)
                .addParams("realName", hide_et_name.getText().toString().trim())
                .addParams("sex", String.valueOf(sexubmer))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; the screen stays open with its edits.
                Log.e("TAG", "修改个人信息联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "修改个人信息=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (isSuccess) {
                        Utils.setToast(HideImageActivity.this, message);
                        // changeHideImg posts this same event, so subscribers refresh after either
                        // a profile save or an avatar change.
                        EventBus.getDefault().post(new MessageEvent(Constants.UPLOADINGHIDE, "Hide"));
                        Utils.hideSoftInput(HideImageActivity.this);
                        finish();
                    } else {
                        Utils.setToast(HideImageActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "修改个人信息解析失败onResponse: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void popupWindow() {
        // A new popup and content view are made on each tap, so no state carries over from an
        // earlier popup.
        view = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以获取焦点
        popupWindow.setContentView(view);
        new PopupWindowUtils().popupWindow(HideImageActivity.this, popupWindow, true);
        // Must run after the view is inflated, since it looks up the buttons inside it.
        popupInItView();
        // A freshly inflated copy of the screen layout, used only as the parent argument for
        // placing the popup at the bottom.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void popupInItView() {
        tv_pat = view.findViewById(R.id.tv_pat);
        tv_pictures = view.findViewById(R.id.tv_pictures);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // The camera option is made visible here, and all three buttons report to this activity's
        // onClick.
        tv_pat.setVisibility(View.VISIBLE);
        tv_pat.setOnClickListener(this);
        tv_pictures.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Same pattern as the avatar popup, for the two gender options and cancel.
     */
    private void popupWindow_gender() {
        view_gender = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin_gender
                , null);
        popupWindow_gr = new PopupWindow(view_gender, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以获取焦点
        popupWindow_gr.setContentView(view_gender);
        new PopupWindowUtils().popupWindow(HideImageActivity.this, popupWindow_gr, true);
        popupInItView_gender();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        popupWindow_gr.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void popupInItView_gender() {
        tv_pat_gender = view_gender.findViewById(R.id.tv_pat_gender);
        tv_pictures_gender = view_gender.findViewById(R.id.tv_pictures_gender);
        tv_cancel_gender = view_gender.findViewById(R.id.tv_cancel_gender);
        // The first option stores 1 and the second 2; the label copies the option's own text, so
        // it always matches the popup's wording.
        tv_pat_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_name_gender.setText(tv_pat_gender.getText().toString());
                sexubmer = 1;
                popupWindow_gr.dismiss();
            }
        });
        tv_pictures_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_name_gender.setText(tv_pictures_gender.getText().toString());
                sexubmer = 2;
                popupWindow_gr.dismiss();
            }
        });
        // Cancel leaves both sexubmer and the label as they were.
        tv_cancel_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_gr.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pat:
                popupWindow.dismiss();
                // On API 23 and up the camera permission is checked at run time; if it is missing,
                // request code 222 routes the user's answer to onRequestPermissionsResult, which
                // opens the camera once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA
                        }, 222);
                    } else {
                        // With no EXTRA_OUTPUT, the capture intent returns only a small thumbnail
                        // in the "data" extra, which onActivityResult reads.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, PHOTOGRAPH);
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PHOTOGRAPH);//m没有权限申请,以前采用的启动相机的方法

                }
                break;
            case R.id.tv_pictures:
                popupWindow.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        // Asks for any image type; the pick comes back under PICTURE.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICTURE);
                    }
                }.start();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//这⾥是拿到权限后要做的事情.如果没有什么则空着
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PHOTOGRAPH);
                } else {//这⾥是没有得到权限的操作
                    Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cache path the camera branch writes so readPictureDegree has a file to read; the gallery
        // branch reads rotation from the picked file instead.
        String dirs = getCacheDir() + "/tx.png";
        // Cancelled results and results with no data are ignored for both request codes, so the
        // old avatar stays.
        if (requestCode == PHOTOGRAPH && resultCode == RESULT_OK && data != null) {
            // The thumbnail is written out as PNG, where the quality value 100 has no effect since
            // PNG is lossless.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(dirs);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                //将bitmap对象转换成字节数组输出流
                ByteArrayOutputStream dStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, dStream);
                //将字节数组输出流转换成字节数组
                byte[] byteArray = dStream.toByteArray();
                //如果要读入后是逆时针旋转90°的话
                int degree = PhotoBitmapUtils.readPictureDegree(dirs);
                //得到被旋转了90°的bitmap对象
                bitmap = PhotoBitmapUtils.rotaingImageView(degree, bitmap);
                // Display, save to iconFile, then upload: the upload reads iconFile, so this order must
                // hold.
                Glide.with(this).load(bitmap).into(ivHideImage);
                saveImage(bitmap);
                uplodinHideimg();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICTURE && resultCode == RESULT_OK && data != null) {
            // File URIs typed as images are swapped for MediaStore content URIs before the path is
            // resolved.
            Uri uri = geturi(data);
            ClipUtils clipUtils = new ClipUtils(this);
            // ClipUtils turns the URI into a file system path for CompressionUtils and the
            // rotation reader.
            String path = clipUtils.getPath(uri);
            compressionUtils = new CompressionUtils(this);
            // A path containing "/raw//" has its first six characters dropped, which is exactly
            // that prefix when the path starts with it: "/raw//x/a.jpg" becomes "x/a.jpg".
            boolean c = path.indexOf("/raw//") > -1;
            if (c) {
                path = path.substring(6);
            }
            getimage = compressionUtils.getimage(path);
            // dirs is a fixed non-empty path, so this block runs for every successful pick.
            if (!TextUtils.isEmpty(dirs)) {
                int degree = PhotoBitmapUtils.readPictureDegree(path);
                //得到被旋转了90°的bitmap对象
                Bitmap bitmap = PhotoBitmapUtils.rotaingImageView(degree, getimage);
                //快速压缩图片
                ByteArrayOutputStream dStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, dStream);
                //将字节数组输出流转换成字节数组
                byte[] byteArray = dStream.toByteArray();
                Glide.with(this).load(bitmap).into(ivHideImage);
                saveImage(bitmap);
                uplodinHideimg();
            }
        }
    }

    /**
     * Returns the picked URI unchanged unless it is a file: URI typed as an image whose path
     * matches a MediaStore row.
     */
    public Uri geturi(Intent intent) {
        Uri uri = intent.getData();
        //获得用户选择的图片的类型
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type != null && type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // Looks for the image row whose DATA column equals the decoded path, selecting
                // only its _ID.
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // When several rows match, the last id read wins; no match leaves index at 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Uploads iconFile as the multipart part "imgFile" named "icon.jpg"; on success the returned url
     * is bound to the user by changeHideImg.
     */
    private void uplodinHideimg() {
        String pathh = SPCacheUtils.getString(this, "main");
        Log.i(TAG, "上传头像=uplodinHideimg: " + pathh + Constants.UPLOADING + "imgFile=" + iconFile + "icon.jpg");
        OkHttpUtils.post().url(pathh + Constants.UPLOADING)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addFile("imgFile", "icon.jpg", iconFile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "上传头像照相==失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // "error" is a string parsed as an int: "0" passes the returned url on to
                // changeHideImg, and any other code shows the server's message.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    String message = jsonObject.getString("message");
                    int errorCode = Integer.valueOf(error).intValue();
                    if (errorCode == 0) {
                        String picurl = jsonObject.getString("url");
                        Log.i("TAG", "联网自己修改头像==" + picurl);
                        changeHideImg(picurl);
                    } else {
                        Utils.setToast(HideImageActivity.this, message);
                    }

                } catch (JSONException e) {
                    Log.e("TAG", "onResponse: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }

            }
        });

    }

    private void changeHideImg(String url) {
        String pathh = SPCacheUtils.getString(this, "main");
        OkHttpUtils.post().url(pathh + Constants.UPLOADINGHIDE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("picImg", url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "自己修改头像联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // On success the new picture path is cached and the refresh event is posted; a
                    // false success is silent.
                    if (success) {
                        // This local entity shadows the field, so the record held by the screen
                        // keeps its old picImg; only the "user_icon" cache entry is updated.
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        String picImg = entity.getString("picImg");
                        SPCacheUtils.putString(HideImageActivity.this, "user_icon", picImg);
                        EventBus.getDefault().post(new MessageEvent(Constants.UPLOADINGHIDE, "Hide"));
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "自己修改头像联网失败：" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes icon.jpg to the app's external files directory, replacing the previous one. With
     * storage not mounted it returns before iconFile is set, so the next upload uses whatever iconFile
     * held before.
     */
    private void saveImage(Bitmap bm) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File path = getExternalFilesDir(null);//目录
        // The fixed name means each save overwrites the previous icon.jpg.
        iconFile = new File(path, "icon.jpg");//文件
        PhotoBitmapUtils.readPictureDegree(path.getPath());
        try {
            FileOutputStream outputStream = new FileOutputStream(iconFile);
            // Written as JPEG at full quality, matching the "icon.jpg" name the upload sends.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            Log.e("TAG", "将内存中的Bitmap对象持久化到本地存储中 失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the bitmaps this screen made; getimage is set only after a gallery pick.
        super.onDestroy();
        if (circleImage != null) {
            circleImage.recycle();
        }
        if (getimage != null) {
            getimage.recycle();
        }
    }

    /**
     * Decodes the stream the content resolver opens for the URI; returns null when it cannot be
     * opened or decoded.
     */
    private Bitmap decodeUriBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On KitKat and up, ClipUtils resolves the URI to a file path, which is then passed to the
        // crop intent as a file: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ClipUtils clipUtils = new ClipUtils(this);
            String path = clipUtils.getPath(uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置是16:9
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // With return-data false, the crop result is written to EXTRA_OUTPUT instead of coming
        // back as a bitmap in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        Log.e("TAG", "这个是intent==剪裁的===" + intent);
        // The crop output goes to small.jpg at the root of external storage, and its result is
        // requested under DISPLAYPHOTOS.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, DISPLAYPHOTOS);
    }


}
