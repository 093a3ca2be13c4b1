package com.renlera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.activity.WatchingMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;
import unnamed.FeedClickListener;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Runs one of the app's workers as WorkManager would, until its future completes. */
    static androidx.work.ListenableWorker.Result runWorker(Class<? extends androidx.work.ListenableWorker> cls) throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        androidx.work.WorkerParameters params = new androidx.work.WorkerParameters(java.util.UUID.randomUUID(),
                androidx.work.Data.EMPTY, java.util.Collections.emptyList(), new androidx.work.WorkerParameters.RuntimeExtras(),
                0, 0, executor, new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(executor),
                androidx.work.WorkerFactory.getDefaultWorkerFactory(), null, null);
        com.google.common.util.concurrent.ListenableFuture<androidx.work.ListenableWorker.Result> future =
                cls.getConstructor(android.content.Context.class, androidx.work.WorkerParameters.class).newInstance(context, params).startWork();
        for (int i = 0; i < 150 && !future.isDone(); i++) {
            AppStart.idle(20);
        }
        return future.get(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void explore() throws Exception {
        AppStart.startServer();
        ApiServer.setPaid("demo@example.com", true);
        AppStart.logIn("demo@example.com", "demo1234");
        Activity home = AppStart.startLauncher().get();
        AppStart.idle(2500);
        runWorker(com.renlera.workers.SyncSettingsWorker.class);
        System.out.println("WORK " + androidx.work.WorkManager.getInstance(home).getWorkInfosByTag(com.renlera.workers.SyncSettingsWorker.class.getName()).get());
        System.out.println("PREFIX " + unnamed.AppUtils.getPrefString(home, "KEY_URL_PREFIX_BUNNY", "none"));
        FeedClickListener.openDetails((AppCompatActivity) home, "iron-harbour", 1);
        AppStart.idle(2500);
        com.renlera.frag.MediaDetailsBottomSheet sheet = (com.renlera.frag.MediaDetailsBottomSheet) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("media_details");
        System.out.println("PLAYTEXT " + sheet.playButtonText.getText());
        sheet.playLayout.performClick();
        AppStart.idle(300);
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? null : next.getExtras()));
        System.out.println("PENDING " + WatchingMediaActivity.pendingStartIntent + " " + (WatchingMediaActivity.pendingStartIntent == null ? null : WatchingMediaActivity.pendingStartIntent.getExtras()));
        WatchingMediaActivity player = Robolectric.buildActivity(WatchingMediaActivity.class, next).setup().get();
        System.out.println("FINISHING " + player.isFinishing() + " items " + player.mediaItems.size());
        for (int i = 0; i < 20; i++) {
            AppStart.idle(200);
            System.out.println("STATE " + (player.player == null ? null : player.player.getPlaybackState() + " uri=" + player.currentUri() + " pos=" + player.player.getCurrentPosition() + " dur=" + player.player.getDuration() + " err=" + player.player.getPlayerError() + " tracks=" + player.player.getCurrentTracks().getGroups().size()));
        }
        player.player.setRepeatMode(androidx.media3.common.Player.REPEAT_MODE_ONE);
        player.player.seekTo(300);
        StringBuilder seq = new StringBuilder();
        for (int i = 0; i < 100 && player.player.getPlaybackState() != 3; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1)); Thread.sleep(5);
            seq.append(player.player.getPlaybackState()).append(player.player.getPlayWhenReady() ? "p" : "-").append(player.player.getCurrentPosition()).append(' ');
        }
        AppStart.idle(2500);
        System.out.println("SEQ " + seq + " after " + player.player.getPlaybackState() + " " + player.player.getCurrentPosition());
        System.out.println("REPORT " + runWorker(com.renlera.workers.ReportPlayBackPositionsWorker.class));
        android.database.Cursor c = unnamed.PlaybackPositionDb.getInstance(player).database.rawQuery("select * from playback_position_table", null);
        while (c.moveToNext()) System.out.println("ROW " + android.database.DatabaseUtils.dumpCurrentRowToString(c));
        c.close();
        System.out.print(AppStart.describe(player.getWindow().getDecorView()));
    }
}
