/*
 * Shows a startup dialog before the game's Blocks activity, only while the first-open flag reads
 * "0"; otherwise Blocks opens at once. onCreate builds the dialog through show_yhxy_pop, and the
 * start button leads on to the permission check. On API 23 and up, checkAndRequestPermission
 * either opens Blocks directly or asks for the missing permissions, and onRequestPermissionsResult
 * then opens Blocks. The two hidden pages inside the dialog are kept in fields, so open_yhxy and
 * open_yszc work only once show_yhxy_pop has built the dialog. The jni_ methods reach those pages
 * through myHandler.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tgame.cc.blocks.Blocks;
import tgame.cc.blocks.R;
import tgame.cc.blocks.aabbcc;

public class YhxyActivity extends Activity {
    /**
     * Created in onCreate, so it posts to the main thread; it carries the 100 ms delay before the
     * permission check and the page changes asked for by the jni_ methods.
     */
    Handler myHandler;
    /**
     * Assigned only when show_yhxy_pop builds the dialog, and stays null when the flag skips it.
     */
    View yhxy_layout;
    View yszc_layout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task, it closes at once without showing the
        // dialog or starting Blocks.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.yhxy_activity);

        myHandler = new Handler();
        show_yhxy_pop();
    }

    /**
     * Finishing after starting Blocks takes this activity off the back stack, so pressing back in
     * Blocks does not return here.
     */
    public void goto_next() {
        Intent intent = new Intent(YhxyActivity.this, Blocks.class);
        startActivity(intent);
        finish();
    }

    public void show_yhxy_pop() {
        // The dialog shows only while the flag reads exactly "0"; any other value, null included,
        // goes straight to Blocks.
        if (!"0".equals(aabbcc.get_first_open_flag(this))) {
            goto_next();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        View alertDialogView = View.inflate(this, R.layout.yhxy_pop, null);
        // Because the dialog is not cancelable, back presses and outside taps cannot close it;
        // only the start or exit buttons leave it.
        builder.setView(alertDialogView).setCancelable(false).create();
        final AlertDialog alertDialog_pop = builder.show();
        final Button btn_yhxy = alertDialogView.findViewById(R.id.btn_yhxy);
        final Button btn_yszc = alertDialogView.findViewById(R.id.btn_yszc);
        final Button btn_start = alertDialogView.findViewById(R.id.btn_start);
        final Button btn_exit = alertDialogView.findViewById(R.id.btn_exit);
        final Button btn_yhxy_closed = alertDialogView.findViewById(R.id.btn_yhxy_closed);
        final Button btn_yszc_closed = alertDialogView.findViewById(R.id.btn_yszc_closed);

        yhxy_layout = alertDialogView.findViewById(R.id.layout_yhxy);
        yszc_layout = alertDialogView.findViewById(R.id.layout_yszc);
        // Both pages start hidden, and each closed button hides both of them together.
        yhxy_layout.setVisibility(View.GONE);
        yszc_layout.setVisibility(View.GONE);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;

        // Clearing the decor padding and setting the width to MATCH_PARENT lets the dialog span
        // the full screen width, while its height follows the content.
        Window dialogWindow = alertDialog_pop.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // setFlags replaces the paint's flags instead of adding to them, so underline is the only
        // flag left set.
        btn_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_yszc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        btn_yhxy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                open_yhxy();
            }
        });

        btn_yszc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                open_yszc();
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog_pop.dismiss();

                // On API 23 and up, the permission check runs 100 ms after the dismiss, posted
                // through myHandler; on older versions Blocks opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkAndRequestPermission();
                        }
                    }, 100);
                } else {
                    goto_next();
                }

                // Runs on every start tap, on any API level; checkAndRequestPermission calls it
                // again later on the API 23 path.
                aabbcc.set_first_open_flag(YhxyActivity.this);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog_pop.dismiss();
                // Exit closes this activity without setting the first-open flag or starting
                // Blocks.
                finish();
            }
        });

        btn_yhxy_closed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                yhxy_layout.setVisibility(View.GONE);
                yszc_layout.setVisibility(View.GONE);
            }
        });

        btn_yszc_closed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                yhxy_layout.setVisibility(View.GONE);
                yszc_layout.setVisibility(View.GONE);
            }
        });

    }

    public void jni_open_yhxy() {
        // Posting moves the visibility change onto the main thread, whichever thread makes the
        // call.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                open_yhxy();
            }
        });
    }

    public void jni_open_yszc() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                open_yszc();
            }
        });
    }

    /**
     * Works only after show_yhxy_pop has run, since yhxy_layout is assigned only there.
     */
    public void open_yhxy() {

        yhxy_layout.setVisibility(View.VISIBLE);
    }

    public void open_yszc() {
        yszc_layout.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Lists only the permissions not yet granted out of the three checked. For example, if
        // both storage permissions are already granted, the list holds just READ_PHONE_STATE, and
        // only that one is requested.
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
        // With nothing lacking, Blocks opens at once; otherwise the answer comes back in
        // onRequestPermissionsResult.
        if (lackedPermission.size() == 0) {
            goto_next();
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);

            // 1024 is the request code that onRequestPermissionsResult compares against.
            requestPermissions(requestPermissions, 1024);
        }
    }

    // 检测所有权限是否已授予
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // Returns true for an empty array, because no entry in it is denied.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 获取请求权限的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            hasAllPermissionsGranted(grantResults);
        }
        // Blocks opens whatever the request code or the user's answer.
        goto_next();
    }
}
