// Stand-in for the ad network (not here): every ad view is a plain placeholder that reads "Ad".
package com.raltara.cvcxa.reactive;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raltara.cvcxa.RaltaRaApplication;

public class AdManager {
    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public View getAdView() {
        TextView ad = new TextView(RaltaRaApplication.getInstance());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        return ad;
    }
}
