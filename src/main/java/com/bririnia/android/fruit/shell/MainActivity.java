/*
 * Hosts the app's four main tabs in a ViewPager. On a launch where the stored agreement flag is
 * still 0, it first shows a privacy dialog over a covering frame layout. Agreeing saves the flag
 * so later launches skip the dialog, while declining ends the process without saving. Each tab
 * radio button maps to one page index and also sets whether the root layout fits the system
 * windows, so the first tab draws under the transparent status bar and the other three sit below
 * it.
 */
package com.bririnia.android.fruit.shell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bririnia.android.fruit.shell.activity.WebViewActivity;
import com.bririnia.android.fruit.shell.base.BaseFragmentPagerAdapter;
import com.bririnia.android.fruit.shell.constant.Constant;
import com.bririnia.android.fruit.shell.dialog.PrivateDialog;
import com.bririnia.android.fruit.shell.fragment.HealthyFragment;
import com.bririnia.android.fruit.shell.fragment.HomeFragment;
import com.bririnia.android.fruit.shell.fragment.MineFragment;
import com.bririnia.android.fruit.shell.fragment.SortFragment;
import com.bririnia.android.fruit.shell.util.SPUtils;
import com.bririnia.android.fruit.shell.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Static handle set on every onCreate. It holds the application context, not the activity, so
     * keeping it does not keep this activity alive, but it stays null until this activity has been
     * created.
     */
    public static Context appContext;

    /**
     * Agreement flag read from preferences: 0 means not yet agreed, and sureClick raises it before
     * saving.
     */
    private int first;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appContext = this.getApplicationContext();

        // The privacy dialog shows only when the stored value is 0. A missing key reads as 0, so
        // the dialog shows until the user agrees.
        first = SPUtils.getInstance().getInt("isFirst",0);

        final FrameLayout frameLayout = findViewById(R.id.frame_layout);
        if (first == 0) {
            // The frame layout stays visible while the dialog is up and is hidden again only on
            // agreement.
            frameLayout.setVisibility(View.VISIBLE);
            PrivateDialog.getInstance().showConnectDialog(MainActivity.this);
            PrivateDialog.getInstance().setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
                @Override
                public void cancelClick() {
                    PrivateDialog.getInstance().dismiss();
                    finish();
                    // Declining saves nothing, so the next launch shows the dialog again;
                    // System.exit ends the whole process, not just this activity.
                    System.exit(0);
                }

                @Override
                public void sureClick() {
                    frameLayout.setVisibility(View.GONE);
                    // Example: first is 0 here, so 1 is saved and the next launch takes the else
                    // branch.
                    first++;
                    SPUtils.getInstance().save("isFirst", first);
                    PrivateDialog.getInstance().dismiss();
                }

                @Override
                public void userClick() {
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("webUrl", Constant.privacyUrl);
                    // The dialog is not dismissed here, so closing the web page brings the user
                    // back to the same choice.
                    startActivity(intent);
                }

                @Override
                public void termsClick() {
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("webUrl", Constant.serviceUrl);
                    // Only the terms page passes type 1; the privacy page sends the URL alone.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.view_pager);
        //设置预加载页面个数
        viewPager.setOffscreenPageLimit(3);
        // The order of this list fixes the page indexes that the radio listener uses: Home 0, Sort
        // 1, Healthy 2, Mine 3. With four pages and an offscreen limit of 3, every other page is
        // within three of the current one, so all four fragments stay alive once they have been
        // created.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new SortFragment());
        fragmentList.add(new HealthyFragment());
        fragmentList.add(new MineFragment());
        BaseFragmentPagerAdapter fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(0);


        final RelativeLayout rootView = findViewById(R.id.parent_layout);
        // Starts in the first tab's layout mode, matching the rb_1 branch below, because page 0 is
        // shown first.
        rootView.setFitsSystemWindows(false);
        StatusBarUtil.transparencyBar(this);

        //radio 按钮 点击事件
        RadioGroup rg = findViewById(R.id.rg_tab);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_1) {
                rootView.setFitsSystemWindows(false);
                StatusBarUtil.transparencyBar(MainActivity.this);
                // Passing false jumps straight to the page, with no scroll animation through the
                // pages in between.
                viewPager.setCurrentItem(0, false);
            } else if (checkedId == R.id.rb_2) {
                rootView.setFitsSystemWindows(true);
                StatusBarUtil.transparencyBar(MainActivity.this);
                viewPager.setCurrentItem(1, false);
            } else if (checkedId == R.id.rb_3) {
                rootView.setFitsSystemWindows(true);
                StatusBarUtil.transparencyBar(MainActivity.this);
                viewPager.setCurrentItem(2, false);
            } else if (checkedId == R.id.rb_4) {
                rootView.setFitsSystemWindows(true);
                StatusBarUtil.transparencyBar(MainActivity.this);
                viewPager.setCurrentItem(3, false);
            }
        });
    }
}
