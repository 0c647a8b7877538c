package com.garribex.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.jauker.widget.BadgeView;
import com.library.utils.NetChecker;
import com.library.utils.StringUtils;
import com.garribex.Adapter.MyFragmentPagerAdapter;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.dialog.NoticeDialog;
import com.garribex.dialog.ProgressDialog;
import com.garribex.dialog.UseDialog;
import com.garribex.fragment.CenterFragment;
import com.garribex.fragment.FreeFragment;
import com.garribex.fragment.HomeFragment;
import com.garribex.fragment.NewBuyFragment;
import com.garribex.model.entity.NoticeBean;
import com.garribex.utils.MyProgressCallBack;
import com.garribex.utils.SharePreUtil;
import com.garribex.utils.XUtil;
import com.garribex.view.UnScrollViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TabActivity extends BaseActivity implements View.OnClickListener,
        HomeFragment.IndexListener {
    public static FragmentActivity activity;
    private long firstTime = 0;
    private LinearLayout rbHome, rbFree, rbNewBuy, rbMyCenter;// 首页，免费，新需求,我的中心
    private FragmentManager manager;
    private UnScrollViewPager mViewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private int currentTab = 0;
    private int oldcheck = 0;
    private ImageView img_home, img_free, img_mine, img_new;// 首页，免费，我的中心,新鲜事
    private TextView tv_home, tv_free, tv_mine, tv_new;// 首页，免费，我的中心,新鲜事
    private BadgeView badgeView;
    private LinearLayout llbadge;
    private int versionCode;
    private String versionName;
    private String filepath; // 文件下载地址
    private ProgressDialog pd;
    private MyApplication application;
    private MainBroadcastReceiver mReciver;
    private ContentResolver cr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        activity = TabActivity.this;
        application = MyApplication.getInstance();
        // 初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        cr = activity.getContentResolver();
        // 检查更新
        updateApk();
        initView();
        addFragments();
        mViewPager = (UnScrollViewPager) findViewById(R.id.pager);
        mViewPager.setUnScroll(true);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        select(currentTab);
        oldcheck = currentTab;
        mReciver = new MainBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Garribex");
        registerReceiver(mReciver, filter);
    }

    /**
     * 首页跳转
     */
    @Override
    public void onIndexListener(int type) {
        currentTab = type;
        mViewPager.setCurrentItem(type);
        select(type);
    }

    private void updateApk() {
        // 更新APK
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        final long time = curDate.getTime();
        long updateTime = SharePreUtil.getInstance(this).getUpdateTime();
        if (updateTime != 0 && (time - updateTime) / (60 * 60 * 1000) < 12) {
            // 请求公告
            initNotice();
        } else {
            if (NetChecker.isNetworkAvaliable(this)) {
                showLoadingDialog();
                PackageManager pm = getPackageManager();
                PackageInfo pi;
                try {
                    pi = pm.getPackageInfo(this.getPackageName(), 0);
                    versionName = pi.versionName;
                    versionCode = pi.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                RequestParams params = new RequestParams(  Constants.WEBSITE2+"/bailingApp/findNewAppVersionInfo");
                params.addQueryStringParameter("appType", "1");
                params.addQueryStringParameter("versionCode", versionCode + "");
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        Log.e("update_result", result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if (jsonObject.getString("result").equals("success")) {
                                // 记录时间
                                SharePreUtil.getInstance(TabActivity.this)
                                        .setUpdateTime(time);
                                String versionUrl = jsonObject
                                        .getString("versionUrl");
                                String versionMessage = jsonObject
                                        .getString("versionMessage");
                                // 获取新版本
                                showNewVersion(versionUrl, versionMessage);
                            } else {
                                // 请求公告
                                initNotice();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissLoadingDialog();
                        Toast.makeText(x.app(), ex.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                });
            } else {
                Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取公告
     */
    private void initNotice() {
        RequestParams params = new RequestParams( Constants.WEBSITE2+"/noticeInfoApp/loadNoticeInfoByShowPosition");
        params.addBodyParameter("showPosition", "androidIndex");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                Gson gson = new Gson();
                final NoticeBean noticeBean = gson.fromJson(result,
                        NoticeBean.class);
                if ("success".equals(noticeBean.getResult())) {
                    if (!"".equals(noticeBean.getNotice() ) && noticeBean.getNotice() !=null) {
                        String noticemessage = SharePreUtil.getInstance(
                                TabActivity.this).getNotice();
                        if (StringUtils.isNullOrEmpty(noticemessage)
                                || !noticeBean.getNotice().getNoticeVersion()
                                .equals(noticemessage)) {
                            final NoticeDialog nd = new NoticeDialog(
                                    TabActivity.activity);
                            nd.setTitle("公告");
                            nd.setMessage(noticeBean.getNotice().getContent());
                            nd.setPositiveButton("确定",
                                    new android.view.View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            nd.dismiss();
                                        }
                                    });
                            nd.setNegativeButton("不再提示",
                                    new android.view.View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharePreUtil
                                                    .getInstance(
                                                            TabActivity.this)
                                                    .setNotice(
                                                            noticeBean
                                                                    .getNotice()
                                                                    .getNoticeVersion());
                                            nd.dismiss();
                                        }
                                    });
                            nd.setCancelable(false);
                        }
                    }
                } else {
                    Log.e("error", noticeBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void addFragments() {
        HomeFragment homeFragment = new HomeFragment();
        FreeFragment freeFragment = new FreeFragment();
        CenterFragment centerFragment = new CenterFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(freeFragment);
        fragmentList.add(new NewBuyFragment());
        fragmentList.add(centerFragment);
    }

    // 声明控件
    void initView() {
        rbHome = (LinearLayout) findViewById(R.id.rbHome);
        rbFree = (LinearLayout) findViewById(R.id.rbFree);
        rbNewBuy = (LinearLayout) findViewById(R.id.rbNewBuy);
        rbMyCenter = (LinearLayout) findViewById(R.id.rbMyCenter);
        rbHome.setOnClickListener(this);
        rbFree.setOnClickListener(this);
        rbNewBuy.setOnClickListener(this);
        rbMyCenter.setOnClickListener(this);
        img_home = (ImageView) findViewById(R.id.img_home);
        img_free = (ImageView) findViewById(R.id.img_free);
        img_mine = (ImageView) findViewById(R.id.img_mine);
        img_new = (ImageView) findViewById(R.id.img_new);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_free = (TextView) findViewById(R.id.tv_free);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        llbadge = (LinearLayout) findViewById(R.id.llbadge);
        badgeView = new BadgeView(this);
        badgeView.setBackground(9, Color.parseColor("#e93429"));
        badgeView.setVisibility(View.GONE);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView.setTargetView(llbadge);
    }

    // 选中发生变化
    private void select(int i) {
        img_home.setImageResource(R.drawable.rb_menu_home_down);
        img_free.setImageResource(R.drawable.rb_menu_free_down);
        img_mine.setImageResource(R.drawable.rb_my_down);
        img_new.setImageResource(R.drawable.rb_menu_new_down);
        tv_new.setTextColor(Color.parseColor("#60646f"));
        tv_home.setTextColor(Color.parseColor("#60646f"));
        tv_free.setTextColor(Color.parseColor("#60646f"));
        tv_mine.setTextColor(Color.parseColor("#60646f"));
        switch (i) {
            case 0:
                img_home.setImageResource(R.drawable.rb_menu_home_up);
                tv_home.setTextColor(Color.parseColor("#e93429"));
                break;
            case 1:
                img_free.setImageResource(R.drawable.rb_menu_free_up);
                tv_free.setTextColor(Color.parseColor("#e93429"));
                break;
            case 2:
                img_new.setImageResource(R.drawable.rb_menu_new_up);
                tv_new.setTextColor(Color.parseColor("#e93429"));
                break;
            case 3:
                img_mine.setImageResource(R.drawable.rb_my_up);
                tv_mine.setTextColor(Color.parseColor("#e93429"));
                break;
            default:
                break;
        }
    }

    /**
     * 显示新版本
     */
    private void showNewVersion(final String versionUrl, String versionMessage) {
        String message = "";
        String[] strings = versionMessage.split(";");
        for (int i = 0; i < strings.length; i++) {
            message = message + "\n" + strings[i];
        }
        final UseDialog ad = new UseDialog(TabActivity.activity);
        ad.setTitle(getString(R.string.mine_check_update));
        ad.setMessage(getString(R.string.desc_update_version)
                + "\n修改内容如下：" + message);
        ad.setPositiveButton(getString(R.string.mine_update),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUpdataApp(versionUrl);
                        ad.dismiss();
                    }
                });
        ad.setNegativeButton(getString(R.string.mine_unupdate),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 请求公告
                        initNotice();
                        ad.dismiss();
                    }
                });
        ad.setCancelable(false);
    }

    /**
     * 下载新版本
     *
     * @param versionUrl
     */
    private void onUpdataApp(String versionUrl) {
        pd = new com.garribex.dialog.ProgressDialog(TabActivity.activity);
        pd.setTitle("正在下载...");
        pd.setCancelable(false);
        String sdpath = Environment.getExternalStorageDirectory() + "/";
        filepath = sdpath + "download";
        File apkfile = new File(filepath, "Lingke");
        XUtil.DownLoadFile(versionUrl, apkfile.toString(),
                new MyProgressCallBack<File>() {
                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                        pd.setProgressbar(0);
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isDownloading) {
                        final double r = ((double) current / (double) total) * 100;
                        TabActivity.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.setProgressbar((int) r);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File result) {
                        installApk();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("ex", ex.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e("cex", "cex");
                    }

                    @Override
                    public void onFinished() {
                        pd.dismiss();
                    }
                });
    }

    /**
     * 安装应用
     */
    private void installApk() {
        File apkfile = new File(filepath, "Lingke");
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            startActivity(i);
        }
    }

    // 按两下返回键退出应用程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(TabActivity.this,
                        getString(R.string.back_confirm), Toast.LENGTH_SHORT)
                        .show();
                firstTime = secondTime;
            } else {
                System.exit(0);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbHome:
                mViewPager.setCurrentItem(0);
                oldcheck = currentTab;
                currentTab = 0;
                select(currentTab);
                break;
            case R.id.rbFree:
                mViewPager.setCurrentItem(1);
                oldcheck = currentTab;
                currentTab = 1;
                select(currentTab);
                break;
            case R.id.rbNewBuy:
                mViewPager.setCurrentItem(2);
                oldcheck = currentTab;
                currentTab = 2;
                select(currentTab);
                break;
            case R.id.rbMyCenter:
                if (!SharePreUtil.getInstance(this).getLoginState()) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    oldcheck = currentTab;
                    currentTab = 3;
                    mViewPager.setCurrentItem(currentTab);
                    select(currentTab);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBadgeDate();
        switch (currentTab) {
            case 0:
                mViewPager.setCurrentItem(currentTab);
                select(currentTab);
                break;
            case 1:
            case 2:
                mViewPager.setCurrentItem(currentTab);
                select(currentTab);
                break;
            case 3:
                if (!SharePreUtil.getInstance(this).getLoginState()) {
                    mViewPager.setCurrentItem(oldcheck);
                    select(oldcheck);
                } else {
                    mViewPager.setCurrentItem(currentTab);
                    select(currentTab);
                }
                break;
            default:
                mViewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * 请求小红点数量
     */
    private void initBadgeDate() {
        if (SharePreUtil.getInstance(this).getLoginState()) {
            RequestParams params = new RequestParams( Constants.WEBSITE2+"/userApp/getUserMessageCount");
            params.addBodyParameter("userId", MyApplication.userBean.getUser()
                    .getUserId());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("result", result);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        String result1 = jsonObject.getString("result");
                        if ("success".equals(result1)) {
                            String messageCount = jsonObject
                                    .getString("messageCount");
                            if ("0".equals(messageCount)
                                    || "".equals(messageCount)
                                    || "null".equals(messageCount)
                                    || messageCount == null) {
                                badgeView.setVisibility(View.GONE);
                            } else {
                                int num = Integer.parseInt(messageCount);
                                badgeView.setBadgeCount(num);
                                badgeView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(TabActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("ex", ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 监听滑动事件
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 广播接收器在 onCreate 中注册
        if (mReciver != null) {
            unregisterReceiver(mReciver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 广播接收器
     */
    class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            /* 切换到指定页面 */
            int type = intent.getIntExtra("type", 999);
            if (type != 999) {
                onIndexListener(type);
            }
        }
    }
}
