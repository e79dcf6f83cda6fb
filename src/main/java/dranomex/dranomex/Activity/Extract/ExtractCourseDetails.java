/*
 * Runs a course page's favorite toggle and its bargain (price-cut) dialogs, calling back into
 * either a KpointDetailsActivity or a CourseDetailsActivity host. bargainingDialog must be called
 * first: it stores the host, the id and the bargain DTO, then either looks up an existing bargain
 * record or joins a new bargain over HTTP. A successful lookup stores the record in bargainPublish
 * and opens the bargaining dialog. From then on the buyBargainConfirm string tracks which of the
 * two dialogs is showing, and DialogFunction and DialogView read it to decide which layout's views
 * to bind. Clicks switch between the bargaining and continue-to-buy dialogs, pass a cut or a
 * purchase to the host, or close the current dialog.
 */
package dranomex.dranomex.Activity.Extract;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Entity.BargainingEntity;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.MyOnTimeChangeListener;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.View.BargainingCountDownView;
import dranomex.dranomex.View.HorizontalProgressBarWithNumber;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtractCourseDetails implements View.OnClickListener {
    /**
     * Request code sent with the storage permission request; the grant result comes back to the
     * activity's onRequestPermissionsResult under this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * All four permissions are requested together when the write-storage check fails, so one
     * prompt round asks for every one of them.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,//相机配置
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };
    private static String[] PERMISSIONS_WRITE_SETTINGS = {
            Manifest.permission.WRITE_SETTINGS
    };
    /**
     * Chooses the network call in bargainingDialog: "Bargaining" looks up an existing record,
     * "firstBargaining" joins, and any other value sends nothing.
     */
    private String BargainType="";
    /**
     * Holds the activity's original and lowest price, used for the progress bar and the shown
     * price; it is only assigned when typeClass is "Kpoint" or "Course".
     */
    private CoursePlayEntity.EntityBean.BargainActivityDtoBean bargainActivityDto;
    private Dialog dialogBargaining;
    private Dialog dialogConfirm;
    private TextView tvPrice, tvPriceContinu, tvTitleBargaining;
    private TextView tvBargaining;
    private TextView countDownEnd;
    private BargainingCountDownView countDownBargaining;
    private ImageView ivBargaining;
    private ImageView ivBargainingContinu;
    private ImageView ivBuy;
    private ImageView ivClose;
    private HorizontalProgressBarWithNumber bargainingProgress;
    /**
     * Parts of the remaining time as strings, split from the formatted duration in DialogView.
     */
    private String hour, min, sec;
    /**
     * Bargain record from the lookup response; DialogView and onClick read its end time, amount
     * cut and id from it.
     */
    private BargainingEntity.EntityBean bargainPublish;
    /**
     * Sent as bargainPublishId by Bargaining and as activityId by firstBargaining.
     */
    private int id;
    private TextView tvCurrentPrice;
    private TextView tvLowPrice;
    private Context context;
    /**
     * Must be "Kpoint" or "Course" to pick which host field gets callbacks; with any other value
     * every host call in this class does nothing.
     */
    private String typeClass = "";
    private CourseDetailsActivity contextBargaining;
    private KpointDetailsActivity contextBargainingKpoint;
    /**
     * Dialog mode: "buyBargainConfirm" while the bargaining dialog is bound and "bugBargain" while
     * the continue-to-buy dialog is bound; it must be set before DialogFunction runs, because
     * DialogView branches on it.
     */
    private String buyBargainConfirm = "";
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only WRITE_EXTERNAL_STORAGE is checked, so when it is already granted nothing is
            // requested, even if camera or overlay permission is missing.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            // An exception is only printed, so the caller gets no sign that the request was not
            // made.
            e.printStackTrace();
        }
    }
    /**
     * 取消收藏的网络请求
     *
     * @param context
     * @param courseId
     */
    public void sendNoCollection(final Context context, int courseId, final ImageView ivCollection) {
        // Every request here sends the token, tokenTime and userId triple; courseId names the
        // favorite to remove.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.DELETEFAVEORITE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A network failure is only logged: the icon keeps its state and no toast
                        // is shown.
                        Log.e("TAG", "收藏联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            // A body without "message" or "success" throws JSONException, which is
                            // only printed, so nothing changes on screen.
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success == true) {
                                // Only a successful delete switches to the unselected icon and
                                // posts refresh_collection so subscribers can reload favorites.
                                ivCollection.setImageResource(R.drawable.collect);
                                EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
                                Utils.setToast(context, msg);
                            } else {
                                // On failure the server's message is still shown as a toast.
                                Utils.setToast(context, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 收藏的网络请求
     *
     * @param context
     * @param courseId
     */
    public void sendCollention(final Context context, int courseId, final ImageView ivCollection) {
        // Same request shape as sendNoCollection but against the create endpoint; success sets the
        // selected collect_click icon instead.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.CREATEFAVORITES)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("TAG", "收藏联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success == true) {
                                ivCollection.setImageResource(R.drawable.collect_click);
                                EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
                                Utils.setToast(context, msg);
                            } else {
                                Utils.setToast(context, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * 砍价的弹窗
     *
     * @param id
     * @param context
     */
    public void bargainingDialog(String BargainType, String typeClass, Context context, int id, Object o) {
        this.typeClass = typeClass;
        // The context is cast to the host class named by typeClass, so a context of another class
        // throws ClassCastException here.
        if (TextUtils.equals(typeClass, "Kpoint")) {
            contextBargainingKpoint = (KpointDetailsActivity) context;
        } else if (TextUtils.equals(typeClass, "Course")) {

            contextBargaining = (CourseDetailsActivity) context;
        }
        this.context = context;
        this.id = id;
        if (TextUtils.equals(typeClass, "Kpoint") || TextUtils.equals(typeClass, "Course")) {
            // The untyped argument is read as the bargain DTO only for the two known host types;
            // otherwise the earlier value is kept.
            bargainActivityDto = (CoursePlayEntity.EntityBean.BargainActivityDtoBean) o;
        }
        this.typeClass = typeClass;
        this.BargainType=BargainType;
        // Both branches are asynchronous; the dialog appears later, from the response callback.
        if (TextUtils.equals(BargainType,"Bargaining")){
            Bargaining();
        }else if (TextUtils.equals(BargainType,"firstBargaining")){
            firstBargaining();
        }
    }


    /**
     * DialogView的方法
     *
     * @param view
     * @param mDialog
     */
    private void DialogFunction(View view, Dialog mDialog) {
        mDialog.setContentView(view);//填充数据
        // Tapping outside dismisses the dialog without going through onClick.
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//居中显示
        dialogWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //赋值数据
        DialogView(view, buyBargainConfirm);
        //得到view 的屏幕大小然后放入Dialog
        view.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the window height becomes the layout's
        // natural height.
        layoutParams.height = view.getMeasuredHeight();
        dialogWindow.setAttributes(layoutParams);
        // Waits 100 ms on the calling thread, then has the host cancel its own dialog just before
        // this one is shown.
        SystemClock.sleep(100);
        if (TextUtils.equals(typeClass, "Kpoint")) {
            contextBargainingKpoint.cancelDialog();
        } else if (TextUtils.equals(typeClass, "Course")) {
            contextBargaining.cancelDialog();
        }
        mDialog.show();
    }

    /**
     *  数据的展示
     *
     * @param view
     * @param buyBargainConfirm
     */
    private void DialogView(View view, String buyBargainConfirm) {
        // The cached user name is used in the title of either dialog.
        String userName = SPCacheUtils.getString(context, "user_name");
        if (TextUtils.equals(buyBargainConfirm, "buyBargainConfirm")) {
            // Views are looked up again on each call because every mode switch inflates a new
            // layout.
            tvPrice = view.findViewById(R.id.tv_price);
            tvBargaining = view.findViewById(R.id.tv_bargaining);
            countDownEnd = view.findViewById(R.id.count_down_end);
            countDownBargaining = view.findViewById(R.id.count_down_bargaining);
            ivBargaining = view.findViewById(R.id.iv_bargaining);
            tvCurrentPrice = view.findViewById(R.id.tv_current_price);
            tvLowPrice = view.findViewById(R.id.tv_low_price);
            bargainingProgress = view.findViewById(R.id.bargaining_progress_);
            ivBargaining.setOnClickListener(this);
            String endTime = bargainPublish.getBargainPublish().getEndTime();
            String dataBargain = Utils.dataBargain(endTime);
            dataBargain += "000";
            //活动结束时间
            String endTimeMs = Utils.dateTimeMs(endTime);
            //目前时间
            String nowMs = Utils.dateTimeMs(Utils.getCurrentTime_Today());
            // Remaining time is end minus now in milliseconds, formatted and split on ':' into
            // hour, minute and second strings; parsing expects three parts.
            String during = Utils.formatDuring(Long.parseLong(endTimeMs) - Long.parseLong(nowMs));
            String[] split = during.split(":");
            hour = split[0];
            min = split[1];
            sec = split[2];

            // When hour and minute are both "0", the dialog goes straight to its ended state and
            // hides the cut button, even if some seconds remain.
            if (hour.equals("0") && min.equals("0")) {
                countDownBargaining.setVisibility(View.GONE);
                countDownEnd.setVisibility(View.VISIBLE);
                ivBargaining.setVisibility(View.GONE);
            } else {
                countDownBargaining.setCountDown(Integer.parseInt(hour), Integer.parseInt(min), Integer.parseInt(sec));
                countDownBargaining.setOnTimeChangeListener(new MyOnTimeChangeListener());
                countDownBargaining.start();
            }
            double originalPrice = 0.00;
            double lowPrice = 0.00;
            double proportion = 0.0;
            // The progress is the share of the possible cut already made: original 100, lowest 20
            // and 40 cut give 40 / (100 − 20) × 100 = 50. If original equals lowest, the double
            // division gives Infinity, or NaN when nothing was cut, and the int cast turns that
            // into Integer.MAX_VALUE or 0. With no DTO both prices stay 0.0 and the progress stays
            // 0.
            if (bargainActivityDto != null) {
                originalPrice = bargainActivityDto.getOriginalPrice();
                lowPrice = bargainActivityDto.getLowPrice();
                //进度条
                proportion = (bargainPublish.getBargainPublish().getBargainSumMoney() / (originalPrice - lowPrice)) * 100;

            }
            Log.i("TAG", "originalPrice==" + originalPrice + "=lowPrice=" + lowPrice + "=proportion=" + proportion);
            if (bargainPublish != null) {
                bargainingProgress.setProgress((int) proportion);
                bargainingProgress.SetSumMoney(bargainPublish.getBargainPublish().getBargainSumMoney());
            }


            tvBargaining.setText(userName + "的砍价活动还剩：");
            // The shown price is original minus the amount cut: 100 − 40 = 60 in the example
            // above.
            double price = originalPrice - bargainPublish.getBargainPublish().getBargainSumMoney();
            tvPrice.setText(String.valueOf(price));
            tvCurrentPrice.setText(String.valueOf(originalPrice));
            tvLowPrice.setText(String.valueOf(lowPrice));
        } else if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {
            // Continue-to-buy layout: only the remaining price and the user name are bound.
            tvPriceContinu = view.findViewById(R.id.tv_price_continu);
            ivBargainingContinu = view.findViewById(R.id.iv_bargaining_continu);
            tvTitleBargaining = view.findViewById(R.id.tv_title_bargaining);
            ivBargainingContinu.setOnClickListener(this);
            if (bargainActivityDto != null) {
                // The price is only set when a DTO is present; otherwise the layout's own text
                // stays.
                double price = bargainActivityDto.getOriginalPrice() - bargainPublish.getBargainPublish().getBargainSumMoney();
                tvPriceContinu.setText(String.valueOf(price));
            }
            tvTitleBargaining.setText(userName);
        }
        // Both layouts must contain iv_buy and iv_close, since these are bound in either mode.
        ivBuy = view.findViewById(R.id.iv_buy);
        ivClose = view.findViewById(R.id.iv_close);
        ivBuy.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }
    /**
     * 时间减到0执行的方法
     */
    public void onBargaining() {
        // Moves the bargaining dialog to its ended state; it uses views bound by DialogView in
        // "buyBargainConfirm" mode, so that dialog must have been built first.
        countDownBargaining.setVisibility(View.GONE);
        countDownEnd.setVisibility(View.VISIBLE);
        ivBargaining.setVisibility(View.GONE);
    }
    /**
     * 取消打开的砍价的弹窗
     */
    public void closeBargain() {
        // dialogBargaining only exists once a lookup response or a continue click has built it.
        dialogBargaining.dismiss();
    }

    /**
     * 取消打开的砍价继续的弹窗
     */
    public void closeBargainConfirm() {
        // dialogConfirm only exists once a Buy click on the bargaining dialog has built it.
        dialogConfirm.dismiss();
    }
    @Override
    public void onClick(View v) {
        // iv_buy and iv_close appear in both dialogs, so their action depends on
        // buyBargainConfirm.
        switch (v.getId()) {

            case R.id.iv_buy:
                if (TextUtils.equals(buyBargainConfirm, "buyBargainConfirm")) {
                    // 进入砍价继续的界面购买的方法
                    closeBargain();
                    // From the bargaining dialog, Buy closes it and opens the continue-to-buy
                    // dialog; the mode switches to "bugBargain" first so that DialogView binds the
                    // continue layout.
                    View view = View.inflate(context, R.layout.dialog_bargaining_continu, null);
                    buyBargainConfirm = "bugBargain";
                    dialogConfirm = new Dialog(context, R.style.my_dialog);
                    DialogFunction(view, dialogConfirm);
                } else if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {
                    //直接回调购买的方法
                    int id = bargainPublish.getBargainPublish().getId();
                    // The purchase uses the record's own id, which shadows the id field, together
                    // with the amount cut, tagged "bargain".
                    double bargainSumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();
                    if (TextUtils.equals(typeClass, "Kpoint")) {
                        contextBargainingKpoint.buyFunction(id, bargainSumMoney, "bargain");
                    } else if (TextUtils.equals(typeClass, "Course")) {
                        contextBargaining.buyFunction(id, bargainSumMoney, "bargain");
                    }
                    closeBargainConfirm();
                }
                break;
            case R.id.iv_bargaining_continu:
                // Reverse path: the bargaining dialog is rebuilt and shown before the confirm
                // dialog is dismissed, so its countdown starts again from a newly computed
                // remaining time.
                View view = View.inflate(context, R.layout.dialog_bargaining, null);
                buyBargainConfirm = "buyBargainConfirm";
                dialogBargaining = new Dialog(context, R.style.my_dialog);
                DialogFunction(view, dialogBargaining);
                closeBargainConfirm();
                break;
            case R.id.iv_bargaining:
                // Passes the stored record to the host as a cut; with no record loaded, only a
                // failure toast appears and the dialog stays open.
                if (bargainPublish != null) {

                    if (TextUtils.equals(typeClass, "Kpoint")) {
                        contextBargainingKpoint.successBargaining("Kpoint", bargainPublish);
                    } else if (TextUtils.equals(typeClass, "Course")) {
                        contextBargaining.successBargaining("Course", bargainPublish);
                    }
                    closeBargain();
                } else {
                    Toast.makeText(context, "砍价失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_close:
                // Close dismisses whichever dialog the current mode says is showing.
                if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {
                    closeBargainConfirm();
                } else {
                    closeBargain();
                }
                break;
        }
    }
    /**
     * 参加砍价的联网请求
     */
    public void firstBargaining() {
        // Joins the bargain, sending the stored id as activityId along with the user id.
        final String url=Constants.MAIN_URL + Constants.BARGAINING;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("activityId", String.valueOf(id))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("TAG", "参加砍价联网失败==" + e);

                        // On a network failure the host's dialog is cancelled and no bargain
                        // dialog opens.
                        if (TextUtils.equals(typeClass, "Kpoint")) {
                            contextBargainingKpoint.cancelDialog();
                        } else if (TextUtils.equals(typeClass, "Course")) {
                            contextBargaining.cancelDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        // An empty or unreadable body gives a null entity, which the host takes as a
                        // failed join.
                        BargainingEntity bargainingEntity = null;
                        try {
                            bargainingEntity = gson.fromJson(response, BargainingEntity.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        BargainingEntity.EntityBean entity = bargainingEntity == null ? null : bargainingEntity.getEntity();
                        Log.e("TAG", "onResponse: ===========我是砍价" + entity);
                        // The host is called even when the entity is null.
                        if (TextUtils.equals(typeClass, "Kpoint")) {
                            contextBargainingKpoint.successBargaining("Kpoint", entity);
                        } else if (TextUtils.equals(typeClass, "Course")) {
                            contextBargaining.successBargaining("Course", entity);
                        }
                        if (entity != null) {
                            // The event is posted only for a non-null entity, so listeners hear
                            // only of a successful join.
                            EventBus.getDefault().post(new MessageEvent("砍价成功", "Bargain"));
                        }
                    }
                });
    }
    /**
     * 查询砍价的联网请求
     */
    public void Bargaining() {
        // Looks up an existing bargain record, sending the stored id as bargainPublishId.
        final String url=Constants.MAIN_URL + Constants.SEARCHBARGAINING;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("bargainPublishId", String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("TAG", "查询砍价联网失败==" + e);

                        if (TextUtils.equals(typeClass, "Kpoint")) {
                            contextBargainingKpoint.cancelDialog();
                        } else if (TextUtils.equals(typeClass, "Course")) {
                            contextBargaining.cancelDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The dialog opens only when the getJudgeNull check on the bargainPublish
                        // field, set up as an object, passes; otherwise nothing opens and the
                        // host's dialog is not cancelled here.
                        if (Utils.getJudgeNull().setmContext(context)
                                .setClassName("查询砍价")
                                .setField("bargainPublish")
                                .setType("object")
                                .setResponse(response)
                                .isBoolean()) {
                            Gson gson = new Gson();
                            BargainingEntity bargainingEntity = gson.fromJson(response, BargainingEntity.class);
                            // The record is stored before DialogFunction because DialogView reads
                            // its end time and amount cut.
                            bargainPublish = bargainingEntity.getEntity();
                            //参加砍价的弹窗
                            View view = View.inflate(context, R.layout.dialog_bargaining, null);
                            buyBargainConfirm = "buyBargainConfirm";
                            dialogBargaining = new Dialog(context, R.style.my_dialog);
                            DialogFunction(view, dialogBargaining);

                        }
                    }
                });
    }

}
