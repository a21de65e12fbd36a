/*
 * Shows a first-launch agreement dialog and then leaves for the game, either through a splash-ad
 * screen or directly into Blocks. onCreate reads a stored first-open flag and calls show_yhxy_pop.
 * That method skips the dialog and calls goto_next straight away when the flag fails the != "0"
 * test. Otherwise the start button leads to goto_next, on API 23 and later by way of
 * checkAndRequestPermission and onRequestPermissionsResult. goto_next initializes the ads SDK,
 * picks the next activity from the flag read in onCreate, and finishes this one.
 */
package tgame.cc.blocks;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import java.util.ArrayList;
import java.util.List;

public class YhxyActivity extends Activity {
    Handler myHandler;
    /**
     * Read once in onCreate. goto_next uses this cached copy, so calls to set_first_open_flag made
     * after that point do not change which activity the current launch opens.
     */
    public String first_open_flag = "0";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early keeps an instance that is not the root of its task from showing the
        // dialog or starting another activity.
        if (!isTaskRoot()) { //判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新实例化出来
            finish();
            return;
        }
        first_open_flag = aabbcc.get_first_open_flag(this);
        setContentView(R.layout.yhxy_activity);
        // Created on the main thread in onCreate. The jni_ methods post onto it.
        myHandler = new Handler();
        show_yhxy_pop();
    }

    public void goto_next(){
        Log.i("cgj_test","cgj_test KP goto_next.");

        // The ads SDK is set up here, before either activity starts, so SplashActivity's ad load
        // always runs after initialization.
        HwAds.init(getApplicationContext());
        HuaweiMobileServicesUtil.setApplication(getApplication());
        // A flag that passes the != "0" test leads to the splash ad; otherwise the app goes
        // straight to Blocks.
        if(first_open_flag !="0"){
            startActivity(new Intent(this, SplashActivity.class));
        }else{
            startActivity(new Intent(this, Blocks.class));
        }
        // Finishing means the back button on the next screen does not return to this activity.
        finish();
    }

    public void show_yhxy_pop() {
        if (aabbcc.get_first_open_flag(this) != "0") {
            goto_next();
            return;
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        //将自己写好的布局文件转化为View对象
        View alertDialogView = View.inflate(this, R.layout.yhxy_pop, null);
        // Because the dialog is not cancelable, back presses and outside taps do nothing; only the
        // start or exit button closes it.
        alertBuilder.setView(alertDialogView).setCancelable(false).create();
        final AlertDialog alertDialog_pop = alertBuilder.show();

        Button btn_yhxy = alertDialogView.findViewById(R.id.btn_yhxy);
        btn_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_yhxy();
            }
        });
        Button btn_yszc = alertDialogView.findViewById(R.id.btn_yszc);
        btn_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_yszc();
            }
        });
        Button btn_start = alertDialogView.findViewById(R.id.btn_start);
        Button btn_exit = alertDialogView.findViewById(R.id.btn_exit);

        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        Point outpoint = new Point();
        defaultDisplay.getSize(outpoint);
        int width_chuangkou = outpoint.x;
        int height_chuangkou = outpoint.y;

        Window alertWindow = alertDialog_pop.getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width lets the dialog span the full
        // screen width.
        alertWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = alertWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertWindow.setAttributes(attributes);

        // setFlags replaces all existing paint flags with the underline flag alone, rather than
        // adding it.
        btn_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_yszc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        btn_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                alertDialog_pop.dismiss();
                Log.i("cgj_test", "cgj_test start setOnClickListener0000.");
                if (aabbcc.get_first_open_flag(YhxyActivity.this) != "0") {
                    goto_next();
                } else {
                    // Runtime permission requests exist only from API 23; older devices skip
                    // straight to goto_next.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkAndRequestPermission();
                    } else {
                        goto_next();
                    }
                }
                Log.i("cgj_test", "cgj_test start setOnClickListener11111.");
                // On the API 23+ path, checkAndRequestPermission has already stored the flag
                // before this line runs.
                aabbcc.set_first_open_flag(YhxyActivity.this);
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog_pop.dismiss();
                finish();
            }
        });
    }

    public void jni_open_yhxy() {
        // Posting runs open_yhxy on the thread that created myHandler, so callers on other threads
        // can trigger it.
        myHandler.post(new Runnable() {
            public void run() {
                open_yhxy();
            }
        });
    }

    public void jni_open_yszc() {
        myHandler.post(new Runnable() {
            public void run() {
                open_yszc();
            }
        });
    }

    public void open_yhxy() {
        Uri uri = Uri.parse("http://studio.example/yhxy/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void open_yszc() {
        Uri uri = Uri.parse("http://studio.example/yszc/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Only permissions not yet granted are collected. If only WRITE_EXTERNAL_STORAGE is
        // missing, the request array holds that one entry.
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        aabbcc.set_first_open_flag(YhxyActivity.this);
        Log.i("cgj_test", "cgj_test start setOnClickListener333333.");

        // When nothing is missing, the flow continues at once. Otherwise it resumes in
        // onRequestPermissionsResult under request code 1024.
        if (lackedPermission.size() == 0) {
            goto_next();
        } else {
            String[] request = new String[lackedPermission.size()];
            lackedPermission.toArray(request);
            requestPermissions(request, 1024);
        }
    }


    /**
     * Returns false at the first DENIED entry. An empty results array yields true.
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
        // goto_next runs for any request code and any grant outcome, so the app moves on even when
        // the user denies every permission.
        if (requestCode == 1024) {
            hasAllPermissionsGranted(grantResults);
        }
        goto_next();
    }


}
