/*
 * Hosts the game activity and links it to Android and HMS services. On creation it shows a splash
 * image for three seconds, starts Umeng analytics, sets up the interstitial and banner ads and
 * initialises the game SDK, and on API 23 and up it asks for missing permissions. A successful
 * game SDK init leads to hms_login, whose result comes back through onActivityResult under request
 * code 8888. Each failure path shows a non-cancelable dialog whose buttons retry the step or end
 * the process. Methods prefixed jni_ post their work to myHandler, and get_my_blocks exposes the
 * instance stored by onCreate.
 */
package tgame.cc.blocks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2dx.javascript.SignInCenter;
import org.cocos2dx.lib.Cocos2dxActivity;

public class Blocks extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    
    /**
     * Splash image that init_jkzg adds to the game's container and hides after 3000 ms.
     */
    ImageView jkzg_view;
    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on the main
     * looper, where views, dialogs and toasts must be touched.
     */
    Handler myHandler;

    /**
     * Uptime in ms of the last interstitial load request. onCreate sets it, so jni_show_chaping
     * loads nothing in the first 3000 ms after creation.
     */
    public long last_show_ad_time = 0;
    
    /**
     * Ranking id, sent as the string "922" by both jni_show_paihang and jni_checkin_score.
     */
    int paihang_id = 922;
    
    /**
     * Set in onCreate and returned by get_my_blocks. It is null until the first onCreate, and each
     * later instance overwrites it.
     */
    public static Activity my_blocks;
    
    /**
     * Random 0 or 1, drawn anew in each onCreate.
     */
    int ad_which=0;
    /**
     * Created in init_hw_ad_sdk. jni_show_chaping loads it, and its listener shows it once loaded.
     */
    private InterstitialAd interstitialAd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        my_blocks = this;
        ad_which = new Random().nextInt(2);
        
        // Takes the first child of the content frame as the container for overlays, so it must run
        // after super.onCreate has set the content view.
        ViewGroup mViewGroup = (ViewGroup) ((ViewGroup)this
                .findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM;
        
        Log.i("cgj_test", "cgj_test oncreate");
        // Must be created before init_jkzg, which posts the hide step to it.
        myHandler = new Handler();
        
        init_jkzg(mViewGroup);
    
        // Starts the 3000 ms interstitial cooldown from creation time.
        last_show_ad_time = SystemClock.uptimeMillis();
        
        init_umeng_sdk();
        
        // Also sets up the banner, because init_hw_ad_sdk ends by calling init_hw_banner_ad.
        init_hw_ad_sdk();
        
        init_hw_game_sdk();
        
        // checkSelfPermission and requestPermissions are Activity methods from API 23, the level
        // where runtime grants begin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // buoyClient stays null until game SDK init succeeds, so the float window is shown or
        // hidden only after that.
        if(buoyClient!=null){
            buoyClient.showFloatWindow();
        }
        Log.d("cgj_test", "cgj_test onResume buoyClient="+buoyClient);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if(buoyClient!=null){
            buoyClient.hideFloatWindow();
        }
        Log.d("cgj_test", "cgj_test onPause buoyClient="+buoyClient);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    //banner广告代码
    public void init_hw_banner_ad(){
        // Adds the banner to the same root container as the splash image, at full width and pinned
        // to the bottom by the gravity set below.
        ViewGroup mViewGroup = (ViewGroup) ((ViewGroup)this
                .findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM;
    
        BannerView banner = new BannerView(this);
        banner.setAdId(aabbcc.bannerid);
        // Fixed 360x57 banner size.
        banner.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        mViewGroup.addView(banner, params);
        // 设置广告轮播时间。
        banner.setBannerRefresh(30);
        AdParam adParam = new AdParam.Builder().build();
        // Requests the first banner; later ones follow the 30-second refresh set above.
        banner.loadAd(adParam);
        // The listener only logs, so a failed load leaves the empty banner view attached.
        banner.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.d("cgj_test","cgj_test HW AD banner onAdLoaded");
            }
            
            public void onAdFailed(int errorCode) {
                Log.d("cgj_test", "cgj_test HW AD banner onAdFailed errorCode="+errorCode);
            }
            
            public void onAdOpened() {
                Log.d("cgj_test","cgj_test HW AD banner onAdOpened");
            }
            
            public void onAdClicked() {
                Log.d("cgj_test","cgj_test HW AD banner onAdClicked");
            }
            
            public void onAdLeave() {
                Log.d("cgj_test","cgj_test HW AD banner onAdLeave");
            }
            
            public void onAdClosed() {
                Log.d("cgj_test","cgj_test HW AD banner onAdClosed");
            }
        });
    }
  
  
  
    //友盟统计sdk
    public void init_umeng_sdk(){
    
        // Completes the Umeng setup that MyApplication starts with preInit, using the same app id
        // and channel.
        UMConfigure.init(this,  aabbcc.umeng_app_id, aabbcc.umeng_channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    
    }
    
    
    /**
     * Obtained in the init success callback; null before that, or if init fails.
     */
    BuoyClient buoyClient;
    //华为游戏sdk
    public void init_hw_game_sdk(){
    
    
        AccountAuthParams param = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // 初始化接口成功之后，再拉起登录页。
        JosApps.getJosAppsClient(this).init(new AppParams(param, new AntiAddictionCallback() {
            @Override
            public void onExit() { //防沉迷要求退出时，游戏必须退出。
                Log.d("cgj_test", "cgj_test hw_game_sdk onExit");
                // finish closes the activity, and System.exit(0) then ends the whole process.
                finish();
                System.exit(0);
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // 初始化接口成功之后，登录华为帐号。
                Log.d("cgj_test", "cgj_test hw_game_sdk init success");
                // Sign-in starts only after init succeeds, and buoyClient is fetched in the same
                // callback.
                hms_login();
                buoyClient = Games.getBuoyClient(Blocks.this);
            
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures with the two status codes below get a dialog. Any
                // other failure just returns, with no sign-in started.
                if (e instanceof ApiException) {
                    int code = ((ApiException) e).getStatusCode();
                    Log.d("cgj_test", "cgj_test hw_game_sdk OnFailureListener code="+code);
                    // Status 7401 is logged as a rejected agreement. The dialog lets the user
                    // retry init or quit.
                    if(code==7401){
                        Log.d("cgj_test", "cgj_test hw_game_sdk has reject the protocol");
                        show_hw_ys_pop();
                    }
                    // HMS Core未安装
                    if(code ==907135003){
                        show_hw_hms_anzhuang_pop();
                    }
                
                }
            }
        });
    
    }
    
    /**
     * Non-cancelable prompt for a missing HMS Core. The positive button reruns init_hw_game_sdk,
     * and the negative one finishes and exits the process.
     */
    private void show_hw_hms_anzhuang_pop() {
    
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setCancelable(false); //设置弹窗以外的空白部分，不能取消
        builder.setTitle("游戏提示");     //设置标题
        builder.setMessage("您必须安装最新版本的华为HMS Core才可进入游戏！");     //设置内容区
        
        builder.setPositiveButton("确定安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                init_hw_game_sdk();
            }
        });
        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });        //取消的按钮
        builder.show();
        
        
    }
    
    /**
     * Same shape as show_hw_hms_anzhuang_pop, shown after status 7401. Agreeing reruns
     * init_hw_game_sdk from the start.
     */
    private void show_hw_ys_pop() {
        
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setCancelable(false); //设置弹窗以外的空白部分，不能取消
        builder.setTitle("游戏提示");     //设置标题
        builder.setMessage("您必须同意联运游戏服务和隐私的声明才可进入游戏！");     //设置内容区
        
        builder.setPositiveButton("确定同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                init_hw_game_sdk();
            }
        });
        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });        //取消的按钮
        builder.show();
        
    }
    
    
    
    
    /**
     * Shown on sign-in status 7021. The positive button restarts sign-in with hms_login rather
     * than repeating SDK init.
     */
    private void show_hw_shiming_pop() {
        
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setCancelable(false); //设置弹窗以外的空白部分，不能取消
        builder.setTitle("游戏提示");     //设置标题
        builder.setMessage("请进行实名认证后才可以进入游戏！");     //设置内容区
        
        builder.setPositiveButton("开始认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hms_login();
            }
        });
        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });        //取消的按钮
        builder.show();
    }
    
    /**
     * Shown for every sign-in failure other than 7021. The positive button calls hms_login again,
     * so the user can loop here until they sign in or quit.
     */
    private void show_hw_denglu_pop() {
    
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setCancelable(false); //设置弹窗以外的空白部分，不能取消
        builder.setTitle("游戏提示");     //设置标题
        builder.setMessage("请登录华为账号才可以进入游戏！");     //设置内容区
        
        builder.setPositiveButton("登录账号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hms_login();
            }
        });
        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });        //取消的按钮
        builder.show();
    
    }
    /**
     * Opens the account sign-in page with the game defaults. The result returns to
     * onActivityResult under request code 8888, so the two numbers must stay the same.
     */
    public void hms_login(){
        
        AccountAuthParams param = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AccountAuthParamsHelper accountAuthParamsHelper = new AccountAuthParamsHelper(param);
        AccountAuthParams authParams = accountAuthParamsHelper.createParams();
        // 获取登录相关类。
        AccountAuthService authService = AccountAuthManager.getService(Blocks.this, authParams);
        // 拉起登录页。
        startActivityForResult(authService.getSignInIntent(), 8888);
    }
    
    /**
     * Fetches the signed-in player asynchronously. The token, nickname and ids are read into
     * locals inside the callback. On failure the status code is read only from an ApiException and
     * otherwise stays 0.
     */
    public void  getGamePlayer(){
        Games.getPlayersClient(Blocks.this)
                .getGamePlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        // 获取接口Token。
                        String accessToken = player.getAccessToken();
                        // 获取用户昵称。
                        String displayName = player.getDisplayName();
                        // 获取用户统一ID。
                        String unioid = player.getUnionId();
                        // 获取用户OpenID。
                        String openid = player.getOpenId();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        int errCode = 0;
                        if (e instanceof ApiException) {
                            errCode = ((ApiException) e).getStatusCode();
                        }
                    }
                });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request is handled here; other request codes reach only super.
        if (requestCode == 8888) {
            // 处理登录返回结果。
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            // Success passes the account to SignInCenter and then loads the player. The
            // authorization code is fetched, but only a fixed message is logged.
            if (authAccountTask.isSuccessful()) {
                // 登录成功。
                AuthAccount authAccount =  authAccountTask.getResult();
                String serverAuthCode = authAccount.getAuthorizationCode();
                Log.i("cgj_test", "cgj_test hms login serverAuthCode received");
                SignInCenter.get().updateAuthAccount(authAccount);
                getGamePlayer();
            } else {
                // 登录失败。
                Log.e("cgj_test", "cgj_test hms login sign in failed:" + ((ApiException) authAccountTask.getException()).getStatusCode());
                
                // 7021 leads to the real-name dialog; 2012 and every other code lead to the login
                // dialog.
                int errCode =((ApiException) authAccountTask.getException()).getStatusCode();
                if(errCode==7021){		//还没有进行实名认证
                    show_hw_shiming_pop();
                }else if(errCode==2012){			//还没有进行登录账号
                    show_hw_denglu_pop();
                }else{
                    show_hw_denglu_pop();
                }
            }
        }
    }
    
    public void init_hw_ad_sdk(){
        // The interstitial is only configured here; loading starts in jni_show_chaping.
        interstitialAd = new InterstitialAd(this);
    
        interstitialAd.setAdId(aabbcc.cpid);
    
        AdListener adListener = new AdListener() {
            // 广告加载成功。
            @Override
            public void onAdLoaded() {
                Log.d("cgj_test","cgj_test HW AD CP onAdLoaded");
                // Shows the ad as soon as it loads, so each successful load request from
                // jni_show_chaping ends in a display.
                show_hw_cp();
            }
            
            
            // 广告加载失败。errorCode为错误码。
            @Override
            public void onAdFailed(int errorCode) {
                Log.d("cgj_test","cgj_test HW AD CP onAdFailed errorCode="+errorCode);
            }
            
            // 广告关闭，用户关闭广告详情页时触发。
            @Override
            public void onAdClosed() {
                Log.d("cgj_test","cgj_test HW AD CP onAdClosed");
            }
            
            // 当发生广告点击行为时触发。
            @Override
            public void onAdClicked() {
                Log.d("cgj_test","cgj_test HW AD CP onAdClicked");
            }
            
            // 用户点击广告后离开当前应用时触发。
            @Override
            public void onAdLeave() {
                Log.d("cgj_test","cgj_test HW AD CP onAdLeave");
            }
            
            // 广告打开详情页时触发。
            @Override
            public void onAdOpened() {
                Log.d("cgj_test","cgj_test HW AD CP onAdOpened");
            }
            
            // 广告曝光时触发。
            @Override
            public void onAdImpression() {
                Log.d("cgj_test","cgj_test HW AD CP onAdImpression");
            }
        };
        interstitialAd.setAdListener(adListener);
        // Banner setup is chained here, so one call to this method sets up both kinds of ad.
        init_hw_banner_ad();
        
    }
    public void show_hw_cp(){
        // Covers a call before init_hw_ad_sdk has run or before a load has finished; in that case
        // only a log line is written.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.d("cgj_test","cgj_test HW AD interstitialAd show");
        } else {
            Log.d("cgj_test","cgj_test HW AD interstitialAd == no load");
        }
    }
    /**
     * Builds a new aabbcc bound to this activity and returns the result of its dd method.
     */
    public String jni_xxxxx(){
        aabbcc aa =new aabbcc(this);
        return aa.dd();
    }
    
    /**
     * Appends the splash image to the container and posts a step that hides it after 3000 ms. The
     * view stays attached, only set to GONE.
     */
    public void init_jkzg(final ViewGroup mViewGroup){
        jkzg_view = new ImageView(this);
        jkzg_view.setBackgroundResource(R.drawable.jkzg);
        mViewGroup.addView(jkzg_view);
        myHandler.postDelayed(new Runnable(){
            public void run(){
                jkzg_view.setVisibility(View.GONE);
            }
        }, 3000);
        
    }
    
    /**
     * Like jni_xxxxx, but returns the ee result of a fresh aabbcc.
     */
    public String jni_yyyyy(){
        aabbcc aa =new aabbcc(this);
        return aa.ee();
    }
    public void jni_show_exit_pop(){
    
        // Dialogs must be built on the main thread, so the work is posted to myHandler instead of
        // run on the caller's thread.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                show_exit_pop();
            }
        });
    
    }
    /**
     * Must run on the main thread; jni_show_exit_pop arranges that.
     */
    public void show_exit_pop(){
        
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage("您确定退出游戏吗?");
        normalDialog.setTitle("温馨提示");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming ends the process directly, without calling finish.
                        System.exit(0);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.create().show();
        
        
    }
    
    /**
     * Posts a throttled load request. With last_show_ad_time at 10000 ms, a call at 12500 sees a
     * gap of 2500 and is ignored. A call at 13500 sees 3500, loads an ad, logs the blocks_hw_cp
     * event and moves the mark to 13500. The mark moves on the request, not on display, so a
     * failed load still starts a new 3000 ms wait.
     */
    public void jni_show_chaping(){
        Log.d("cgj_test","cgj_test jni_test");
        myHandler.post(new Runnable() {
            @Override
            public void run() {
    
                long cur_time = SystemClock.uptimeMillis();
                if(cur_time-last_show_ad_time>3000){
                    AdParam adParam = new AdParam.Builder().build();
                    // interstitialAd is set during onCreate by init_hw_ad_sdk, before any runnable
                    // posted here can run.
                    interstitialAd.loadAd(adParam);
                    MobclickAgent.onEvent(Blocks.this, "blocks_hw_cp");
                    last_show_ad_time = SystemClock.uptimeMillis();
                }
            
            }
        });
    }
    
  
    
    /**
     * Fetches the ranking screen intent for paihang_id and starts it. No failure listener is
     * attached, so a failed fetch shows nothing.
     */
    public void jni_show_paihang(){
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                Games.getRankingsClient(Blocks.this).getRankingIntent(String.valueOf(paihang_id))
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivity(intent);
                            }
                        });
            }
        });
    }
    
    /**
     * score is final so the posted runnable can capture it. The score goes to the same ranking
     * that jni_show_paihang opens.
     */
    public void jni_checkin_score(final int score){
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                Games.getRankingsClient(Blocks.this).submitRankingScore(String.valueOf(paihang_id), score);
            }
        });
    }
    
    
    static{
        // Runs once when the class is initialised, so the native library is loaded before onCreate
        // runs.
        System.loadLibrary("blocks");
    }
    
    public void jni_suggest(){
        Log.d("cgj_test","cgj_test jni_test");
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                user_suggest();
            }
        });
    
    }
    
    public void jni_share(){
        Log.d("cgj_test","cgj_test jni_test");
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                share_friends();
            }
        });
    }
    
    /**
     * Static accessor that returns the instance stored by onCreate as a plain Object; null before
     * any onCreate.
     */
    public static Object get_my_blocks(){
        Log.i("cppCall","test~~~~!!!");
        return my_blocks;
    }
    
    public void user_suggest(){
        // Builds a market URI from this app's package name and asks the system to open it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    
   
   
   
    
    public void share_friends(){
        // Shares the app name as plain text through a chooser, which the system shows even when
        // only one app can handle it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }
    
    
    public void show_lock_warming(){
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                // Long toast centred on screen; posted so it runs on the main thread.
                Toast toast = Toast.makeText(Blocks.this,"本关尚未解锁，请先完成前面关卡后，本关会自动 解锁！",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0,0);
                //显示Toast
                toast.show();
            }
        });
        
    }
    
    
    //运行时权限
    private static final int REQUEST_CODE = 1024;
    
    /**
     * Collects only the permissions not yet granted. For example, if phone state is granted but
     * storage is not, the request holds just WRITE_EXTERNAL_STORAGE. With both granted, nothing is
     * requested.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        
        if (lackedPermission.size() != 0) {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, REQUEST_CODE);
        }
    }
    
    /**
     * Returns false on the first denial. An empty array, as after an interrupted request, counts
     * as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request code other than REQUEST_CODE, or any denial, shows the toast and opens this
        // app's settings page so the user can grant access there.
        if (requestCode != REQUEST_CODE || !hasAllPermissionsGranted(grantResults)) {
            Toast toast = Toast.makeText(Blocks.this,"为了更好的游戏体验，请打开游戏所需要的权限。",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0,0);
            //显示Toast
            toast.show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }
    
  
    
    /**
     * Returns "0" when the open_times key has never been written, and "1" after
     * set_first_open_flag.
     */
    public String get_first_open_flag(){
        SharedPreferences preferences = getSharedPreferences("first_open_flag",MODE_PRIVATE);
        String open_times=preferences.getString("open_times","0");
        return open_times;
    }
    public void set_first_open_flag(){
        SharedPreferences preferences = getSharedPreferences("first_open_flag", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("open_times","1");
        // commit writes synchronously before returning, so the flag is stored before the banner
        // setup that follows it in show_yhxy_pop.
        editor.commit();
    }
    
    
    //判断是否首次打开游戏，如果是显示用户协议信息，
    public void show_yhxy_pop(){
        if(get_first_open_flag()=="0"){
            AlertDialog.Builder builder= new AlertDialog.Builder(this);
            View view =View.inflate(this,R.layout.yhxy_pop,null);
            Button btn_yhxy = view.findViewById(R.id.btn_yhxy);
            Button btn_yszc = view.findViewById(R.id.btn_yszc);
            Button btn_start = view.findViewById(R.id.btn_start);
            TextView title = new TextView(this);
            title.setText("请阅读用户协议和隐私政策");
            title.setGravity(Gravity.CENTER);//居中显示
            
            // The dialog is not cancelable and has no dialog buttons, so only btn_start can close
            // it.
            builder.setCustomTitle(title)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            
            // show creates and displays the dialog; the reference is kept so btn_start can dismiss
            // it.
            final AlertDialog dialog = builder.show();
            
            btn_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );//下划线
            btn_yszc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );//下划线
            
            //点击监听
            btn_yhxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open_yhxy();
                }
            });
            btn_yszc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open_yszc();
                }
            });
            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog, then stores the flag so the next call takes the other
                    // branch, then sets up the banner.
                    dialog.dismiss();
                    set_first_open_flag();
                    init_hw_banner_ad();
                }
            });
        
        }else{
            // Both branches end in init_hw_banner_ad, so the banner is added either way.
            init_hw_banner_ad();
        }
    }
    
    
    public void jni_open_yhxy(){
    
        // Posts open_yhxy to the main thread, like the other jni_ methods.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                open_yhxy();
            }
        });
    
    }
    public void jni_open_yszc(){
    
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                open_yszc();
            }
        });
    
    }
    
    /**
     * Opens the fixed http page in whichever app handles the view intent.
     */
    public void open_yhxy(){
        Uri uri = Uri.parse("http://game-terms.example/yhxy/");
        Intent myIntent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(myIntent);
    }
    
    public void open_yszc(){
        // Same as open_yhxy, with the yszc page address.
        Uri uri = Uri.parse("http://game-terms.example/yszc/");
        Intent myIntent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(myIntent);
    }
    
    
   

}
