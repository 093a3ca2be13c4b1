package com.renlera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.activity.HomeActivity;
import com.renlera.services.MyDownloaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private HomeActivity home(String email, String password) throws Exception {
        AppStart.startServer();
        AppStart.logIn(email, password);
        unnamed.AppUtils.putPrefString(ApplicationProvider.getApplicationContext(), "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        App.allFeaturesAllowed = true;
        HomeActivity home = (HomeActivity) AppStart.startLauncher().get();
        AppStart.idle(1000);
        return home;
    }

    private DialogFragment downloadSheet(HomeActivity home, String slug) throws Exception {
        unnamed.AppUtils.openMediaDetails(home, 1, slug, null, null);
        AppStart.idle(1500);
        DialogFragment details = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("media_details");
        details.getDialog().findViewById(R.id.downloadLl).performClick();
        AppStart.idle(500);
        return (DialogFragment) details.getParentFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void exploreInApp() throws Exception {
        HomeActivity home = home("demo@example.com", "demo1234");
        Application app = ApplicationProvider.getApplicationContext();
        unnamed.AppUtils.putPrefString(app, "KEY_URL_PREFIX_BUNNY", AppStart.startServer().baseUrl() + "/stream/");
        while (shadowOf(app).getNextStartedService() != null) { }
        DialogFragment type = downloadSheet(home, "river-of-stars");
        type.getDialog().findViewById(R.id.btn_in_app_action).performClick();
        AppStart.idle(500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("SERVICE " + started + " " + (started == null ? "" : started.getAction()));
        ServiceController<com.renlera.services.DownloadServiceExo> controller = Robolectric.buildService(com.renlera.services.DownloadServiceExo.class, started).create().startCommand(0, 1);
        AppStart.idle(2000);
        System.out.println("DOWNLOADS " + unnamed.DownloadRegistry.getDownloadNotifier(app).downloads);
        MyDownloaderService ext = Robolectric.buildService(MyDownloaderService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyDownloaderService.class), ext.onBind(null));
        home.bottomNav.setSelectedItemId(R.id.nav_downloads);
        AppStart.idle(1500);
        System.out.println(AppStart.describe(home.findViewById(R.id.container)));
        System.out.println("STATE " + ((androidx.media3.exoplayer.offline.Download) unnamed.DownloadRegistry.getDownloadNotifier(app).downloads.values().iterator().next()).state);
    }

    @Test
    public void explore() throws Exception {
        AppStart.startServer();
        ApiServer.setExternalDownloads("friend@example.com", 2);
        HomeActivity home = home("friend@example.com", "friend1234");
        Application app = ApplicationProvider.getApplicationContext();
        for (String slug : new String[]{"iron-harbour", "river-of-stars"}) {
            DialogFragment type = downloadSheet(home, slug);
            System.out.println("TYPE " + type + " " + (type == null ? "" : AppStart.describe(type.getDialog().getWindow().getDecorView())));
            type.getDialog().findViewById(R.id.btn_external_action).performClick();
            AppStart.idle(1500);
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            home.getSupportFragmentManager().findFragmentByTag("media_details");
            ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("media_details")).dismiss();
            AppStart.idle(300);
        }
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("SERVICE " + started);
        ServiceController<MyDownloaderService> controller = Robolectric.buildService(MyDownloaderService.class, started).create();
        MyDownloaderService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyDownloaderService.class), service.onBind(started));
        ApiServer.holdFiles(true);
        controller.startCommand(0, 1);
        home.bottomNav.setSelectedItemId(R.id.nav_downloads);
        AppStart.idle(1000);
        home.findViewById(R.id.btn_external_downloads).performClick();
        AppStart.idle(1500);
        System.out.println(AppStart.describe(home.findViewById(R.id.container)));
        home.findViewById(R.id.bt_pause_all).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ApiServer.holdFiles(false);
        AppStart.idle(1500);
        System.out.println(AppStart.describe(home.findViewById(R.id.container)));
        System.out.println("RANGES " + ApiServer.fileRanges);
        home.findViewById(R.id.bt_start_all).performClick();
        AppStart.idle(1500);
        System.out.println(AppStart.describe(home.findViewById(R.id.container)));
        System.out.println("RANGES " + ApiServer.fileRanges);
    }
}
