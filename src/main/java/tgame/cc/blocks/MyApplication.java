/*
 * Pre-initialises Umeng with the same app id and channel that Blocks later passes to
 * UMConfigure.init. It runs in Application.onCreate, before any activity starts.
 */
package tgame.cc.blocks;

import android.app.Application;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    private static final String TAG = "cgj_test";

    @Override
    public void onCreate() {

        super.onCreate();

        Log.i(TAG, "onCreate application");

        //友盟预初始化
        UMConfigure.preInit(this,  aabbcc.umeng_app_id, aabbcc.umeng_channel);
    }
}
