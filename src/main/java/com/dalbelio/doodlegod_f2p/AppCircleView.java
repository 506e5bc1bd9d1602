/*
 * Activity that shows the app_circle_view layout and, when created, opens the Flurry AppCircle
 * catalog under the "test" tag.
 */
package com.dalbelio.doodlegod_f2p;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;

public class AppCircleView extends Activity
{
    public AppCircle appCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_circle_view);

        appCircle = FlurryAgent.getAppCircle();
        appCircle.openCatalog(this, "test");
    }
}
