// Stand-in for the Huawei game services entry point (the real SDK is not served here). Init
// fails with 907135003 while HMS Core (package com.huawei.hwid) is not installed on the device,
// and succeeds once it is.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosApps {
    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    public static final int HMS_CORE_NOT_INSTALLED = 907135003;

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient(activity);
    }

    public static class JosAppsClient {
        private final Activity activity;

        JosAppsClient(Activity activity) {
            this.activity = activity;
        }

        public Task<Void> init(AppParams params) {
            try {
                activity.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
                return new Task<Void>(null, null);
            } catch (PackageManager.NameNotFoundException e) {
                return new Task<Void>(null, new ApiException(HMS_CORE_NOT_INSTALLED));
            }
        }
    }
}
