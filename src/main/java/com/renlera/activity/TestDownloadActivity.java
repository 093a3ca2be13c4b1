/*
 * Sets the window up for edge-to-edge drawing, then inflates activity_test_download. Two M_2
 * styles are built: the status bar style with zero scrims and the navigation bar style with q_2's
 * scrims. Each style is paired with the result of L.a on the decor view's resources. A d_2
 * implementation is chosen by API level unless q_2.c already holds one. Its u and then a methods
 * are applied to the window before the layout is set.
 */
package com.renlera.activity;

import Y3.d_2;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.L;
import androidx.activity.M_2;
import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.activity.s_2;
import androidx.activity.t_2;
import androidx.activity.u_2;
import androidx.activity.v_2;
import androidx.activity.w_2;

import com.renlera.R;

import g.l_2;

public class TestDownloadActivity extends  l_2{
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draw the activity edge to edge behind the system bars
        int defaultLightScrim = q_2.a;
        a7.l_2 detectDarkMode = L.a;
        M_2 statusBarStyle = new M_2(0, 0, detectDarkMode);
        int darkScrim = q_2.b;
        int lightScrim = q_2.a;
        M_2 navigationBarStyle = new M_2(lightScrim, darkScrim, detectDarkMode);
        View decorView = getWindow().getDecorView();
        Resources statusBarResources = decorView.getResources();
        // Both booleans come from the same decor view resources, so they always hold the same
        // value.
        boolean statusBarIsDark = (Boolean) detectDarkMode.invoke(statusBarResources);
        Resources navigationBarResources = decorView.getResources();
        boolean navigationBarIsDark = (Boolean) detectDarkMode.invoke(navigationBarResources);
        d_2 edgeToEdge = q_2.c;
        // On API 31 the choice is w_2, on API 29 it is v_2 and on API 22 it is r_2. Only the r_2
        // branch stores its instance in q_2.c for reuse on later calls.
        if (edgeToEdge == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                edgeToEdge = new w_2();
            } else if (sdkInt >= 29) {
                edgeToEdge = new v_2();
            } else if (sdkInt >= 28) {
                edgeToEdge = new u_2();
            } else if (sdkInt >= 26) {
                edgeToEdge = new t_2();
            } else if (sdkInt >= 23) {
                edgeToEdge = new s_2();
            } else {
                r_2 baseEdgeToEdge = new r_2();
                edgeToEdge = baseEdgeToEdge;
                q_2.c = baseEdgeToEdge;
            }
        }
        Window window = getWindow();
        // u and then a run before setContentView, so the window is set up before the content is
        // inflated.
        edgeToEdge.u(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        Window layoutWindow = getWindow();
        edgeToEdge.a(layoutWindow);
        setContentView(R.layout.activity_test_download);
    }
}
