/*
 * Builds the account screen. Three rows open the privacy, service and feedback pages in
 * WebViewActivity. On devices whose brand contains "vivo" it also shows WeChat login state, with
 * logout and unregister buttons. setUserInfo reads the login state from UnityNative and draws the
 * name and a round avatar with Glide. It then either clears the login tap or sets one that starts
 * XSBusiSdk.wxBind. Logout, unregister and a successful bind all run setUserInfo again one second
 * later by posting to a view, and showLoading shows a toast after the same delay. On other brands
 * the account views stay hidden and initView never calls setUserInfo.
 */
package com.bririnia.android.fruit.shell.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.GlideRoundTransform;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.bririnia.android.fruit.shell.R;
import com.bririnia.android.fruit.shell.activity.WebViewActivity;
import com.bririnia.android.fruit.shell.constant.Constant;

public class MineFragment extends Fragment {

    /**
     * Set in initView and used by the delayed refreshes; all these views belong to the current
     * inflated layout.
     */
    private View loginSpan;
    private View exitView;
    private View cancelView;

    private ImageView ivUserAvatar;
    TextView tvUserName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kxxpg_mine_fragment, container, false);
        initView(view);
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {

        view.findViewById(R.id.ll_private).setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("webUrl", Constant.privacyUrl);
            startActivity(intent);
        });

        view.findViewById(R.id.ll_user).setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("webUrl", Constant.serviceUrl);
            // Only the service page sends a type extra, with value 1; the privacy and feedback
            // pages send none.
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        view.findViewById(R.id.ll_feedback).setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("webUrl", Constant.feedbackUrl);
            startActivity(intent);
        });

        loginSpan = view.findViewById(R.id.loginSpan);
        ivUserAvatar = view.findViewById(R.id.userAvatar);
        tvUserName = view.findViewById(R.id.userName);

        exitView = view.findViewById(R.id.logout);
        cancelView = view.findViewById(R.id.unRegister);

        // The brand is lowercased first, so "VIVO" or "Vivo" also match.
        if (Build.BRAND.toLowerCase().contains("vivo")) {
            exitView.setVisibility(View.VISIBLE);
            exitView.setOnClickListener(v -> {
                // Logout only acts when UnityNative reports a registered user; otherwise it just
                // shows a not-logged-in toast.
                if (UnityNative.hasRegister()) {
                    UnityNative.onUnRegisterWx();
                    showLoading("退出登录");
                    // The view refresh is posted 1000 ms after onUnRegisterWx, on exitView's
                    // message queue.
                    exitView.postDelayed(this::setUserInfo, 1000);
                } else {
                    Toast.makeText(getContext(),"您还未进行登录",Toast.LENGTH_SHORT).show();
                }
            });

            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(v -> {
                if (UnityNative.hasRegister()) {
                    UnityNative.onUnRegisterWx();
                    showLoading("注销用户");
                    // Unregister makes the same onUnRegisterWx call and the same delayed refresh
                    // as logout; only the toast wording differs.
                    exitView.postDelayed(this::setUserInfo, 1000);
                } else {
                    Toast.makeText(getContext(),"您还未进行登录",Toast.LENGTH_SHORT).show();
                }
            });
            // The user name is made visible only on this branch, so other brands never show the
            // login prompt.
            tvUserName.setVisibility(View.VISIBLE);
            setUserInfo();
        }else {
            exitView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the account header from the current UnityNative state. It returns early when the
     * fragment has no activity, because Glide.with(this) and the toasts need one. Logged in: it
     * shows the name and avatar and removes the login tap. Logged out: it shows the login prompt
     * and a tap that starts the bind.
     */
    @SuppressLint("SetTextI18n")
    final void setUserInfo() {
        // A refresh posted before the fragment left its activity has nothing to show.
        if (getActivity() == null) return;
        // One round transform is applied to every avatar load, whether the remote image or the
        // launcher-icon fallback.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(getContext(), 180, "#ffffff", 1);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(glideRoundTransform);
        if (UnityNative.hasRegister()) {
            String userName = UnityNative.getUserWxName();
            String userAvatarUrl = UnityNative.getUserWxAvatar();

            // An empty name leaves the text as it was, for example the earlier login prompt.
            if (!TextUtils.isEmpty(userName)) tvUserName.setText(userName);
            if (!TextUtils.isEmpty(userAvatarUrl)) {
                Glide.with(this).load(userAvatarUrl).apply(requestOptions).into(ivUserAvatar);
            } else {
                Glide.with(this).load(R.mipmap.ic_launcher).apply(requestOptions).into(ivUserAvatar);
            }
            // Clearing the listener stops a tap from starting another bind while already logged
            // in.
            loginSpan.setOnClickListener(null);
        } else {
            tvUserName.setText("点击登录");
            // Both callbacks go through tvUserName's post or postDelayed, so the refresh and the
            // toast run on the main thread whichever thread the SDK calls back on.
            loginSpan.setOnClickListener(view -> XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    // The refresh after a successful bind is delayed by 1000 ms, like the refresh
                    // after logout.
                    tvUserName.postDelayed(MineFragment.this::setUserInfo, 1000);
                }

                @Override
                public void onWxBindError(String errorMsg) {
                    tvUserName.post(()-> Toast.makeText(getContext(),"登录失败，请重试",Toast.LENGTH_SHORT).show());
                }
            }));
            Glide.with(this).load(R.mipmap.ic_launcher).apply(requestOptions).into(ivUserAvatar);
        }
    }

    // 延迟一秒提示操作结果，界面已关闭则不提示
    private void showLoading(String action) {
        // A main-looper Handler lets this run from any thread and still show the toast on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // The toast prefixes the action with "已", so "退出登录" gives "已退出登录".
            if (getActivity() != null) Toast.makeText(getActivity(), "已" + action, Toast.LENGTH_SHORT).show();
        }, 1000);
    }
}
