// Part of the Huawei Ads stand-in (the real SDK is not served here). There is no ad server: a
// request with an ad id is answered with a blank ad, one with an empty id fails. The answer
// comes on the main thread, as the SDK gives it.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdServer {
    /** The error code of a request the server refuses (an empty ad id). */
    public static final int INVALID_REQUEST = 1;

    public interface Answer {
        void loaded();

        void failed(int errorCode);
    }

    public static void request(final String adId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    answer.failed(INVALID_REQUEST);
                } else {
                    answer.loaded();
                }
            }
        });
    }
}
