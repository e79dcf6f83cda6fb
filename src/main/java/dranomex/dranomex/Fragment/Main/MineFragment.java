/*
 * Builds the "Mine" tab: a header with avatar and name, plus a grid of entries that open
 * personal-center screens. A Constants.ID of 0 or below is treated as logged out, and any click
 * then goes to the login screen. When logged in, showUser fetches the user record from the server
 * and fills the header asynchronously, keeping the parsed user for the header click. The EventBus
 * subscriptions call showUser again after login, avatar or profile changes.
 */
package dranomex.dranomex.Fragment.Main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import dranomex.dranomex.Activity.MePage.CouponsActivity;
import dranomex.dranomex.Activity.MePage.DownloadActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.MePage.MeAccountActivity;
import dranomex.dranomex.Activity.MePage.MeCourseActivity;
import dranomex.dranomex.Activity.MePage.MeMessageActivity;
import dranomex.dranomex.Activity.MePage.MyCollectionActivity;
import dranomex.dranomex.Activity.MePage.OrderActivity;
import dranomex.dranomex.Activity.MePage.RecordActivity;
import dranomex.dranomex.Activity.MePage.SelfInfoActivity;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Entity.LoginPageEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.SuccessCallback;
import dranomex.dranomex.event.UserRefreshEvent;

/**
 * 首页--我的：头像昵称（未登录时为登录入口）和个人中心各入口
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These ids all get this fragment as their click listener. An entry added here also needs a
     * matching case in onClick, or it starts an Intent with no target class.
     */
    private static final int[] ENTRIES = {R.id.tv_me_course, R.id.tv_me_live, R.id.tv_me_account, R.id.tv_me_collection,
            R.id.tv_me_message, R.id.tv_me_record, R.id.tv_me_coupons, R.id.tv_me_download, R.id.tv_me_order};
    private View view;
    private ImageView ivAvatar;
    private TextView tvName;
    /**
     * Set only by a successful user-info reply and cleared at the start of every showUser. While
     * it is null, the header click does nothing.
     */
    private LoginPageEntity.EntityBean.UserBean user;

    @Override
    public View initView() {
        // The inflated root is kept so addOnClick can find the header and entry views later.
        view = View.inflate(mContext, R.layout.fragment_mine, null);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_login_name);
        return view;
    }

    @Override
    public void initData() {
        showUser();
    }

    @Override
    public void addOnClick() {
        view.findViewById(R.id.rl_me_user).setOnClickListener(this);
        // Listeners are attached even when logged out, because onClick itself sends logged-out
        // users to login.
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    //未登录显示登录入口，已登录向服务器取用户信息
    private void showUser() {
        // Clearing first means a header tap during an in-flight request, or after logout, cannot
        // open the old profile.
        user = null;
        // A logged-out user sees the login prompt and placeholder avatar, and no request is sent.
        if (Constants.ID <= 0) {
            tvName.setText("登录/注册");
            ivAvatar.setImageResource(R.drawable.placeholder);
            return;
        }
        // The request carries token, tokenTime and userId as query parameters, built with
        // Constants.MAIN_URL plus the USERINFO path.
        OkHttpUtils.get().url(Constants.MAIN_URL + Constants.USERINFO)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) {
                // The reply is parsed again in full by Gson and reduced to entity.user, which is
                // also kept for the header click.
                user = new Gson().fromJson(response, LoginPageEntity.class).getEntity().getUser();
                tvName.setText(user.getDisplayName());
                // The avatar path is joined onto MAIN_URL, then cropped to a circle. The
                // placeholder shows while loading.
                Glide.with(mContext).load(Constants.MAIN_URL + user.getPicImg())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder)).into(ivAvatar);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This check runs before the switch, so every entry, the header included, leads to login
        // when not logged in.
        if (Constants.ID <= 0) {
            LoginActivity.startCalling(mContext);
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_me_user:
                // If the user info has not arrived yet, the tap is ignored rather than opening an
                // empty profile.
                if (user != null) {
                    SelfInfoActivity.startCalling(mContext, user);
                }
                return;
            case R.id.tv_me_course:
            case R.id.tv_me_live:
                intent.setClass(mContext, MeCourseActivity.class);
                // One screen serves both entries. The extra is 1 for tv_me_course and 2 for
                // tv_me_live, so a tap on the live entry passes 2.
                intent.putExtra("mecourse", v.getId() == R.id.tv_me_course ? 1 : 2);
                break;
            case R.id.tv_me_account:
                intent.setClass(mContext, MeAccountActivity.class);
                break;
            case R.id.tv_me_collection:
                intent.setClass(mContext, MyCollectionActivity.class);
                break;
            case R.id.tv_me_message:
                intent.setClass(mContext, MeMessageActivity.class);
                break;
            case R.id.tv_me_record:
                intent.setClass(mContext, RecordActivity.class);
                break;
            case R.id.tv_me_coupons:
                intent.setClass(mContext, CouponsActivity.class);
                break;
            case R.id.tv_me_download:
                intent.setClass(mContext, DownloadActivity.class);
                break;
            case R.id.tv_me_order:
                intent.setClass(mContext, OrderActivity.class);
                break;
        }
        startActivity(intent);
    }

    //登录、换头像后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only MessageEvents of type "Login" or "Hide" refresh the header. Other types are
        // ignored. equals is called on the literal, so a null type is also ignored.
        if ("Login".equals(event.type) || "Hide".equals(event.type)) {
            showUser();
        }
    }

    //修改资料后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRefresh(UserRefreshEvent event) {
        showUser();
    }
}
