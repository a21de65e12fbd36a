// Stand-in for the Huawei game services float window (the real SDK is not served here): a small
// view over the activity's content, shown and hidden.
package com.huawei.hms.jos.games.buoy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BuoyClient {
    private final View floatWindow;

    public BuoyClient(Activity activity) {
        floatWindow = new View(activity);
        floatWindow.setContentDescription("game float window");
        floatWindow.setBackgroundColor(0xFFC62828);
        floatWindow.setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(floatWindow, new FrameLayout.LayoutParams(96, 96));
    }

    public void showFloatWindow() {
        floatWindow.setVisibility(View.VISIBLE);
    }

    public void hideFloatWindow() {
        floatWindow.setVisibility(View.GONE);
    }
}
