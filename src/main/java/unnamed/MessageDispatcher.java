/*
 * Routes a Handler message to a library static method chosen by kind, passing along the stored
 * target. The result of that method becomes the handled flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.ui.PlayerNotificationManager;

public final class MessageDispatcher
implements Handler.Callback
{
    public final int kind;
    public final Object target;

    /**
     * The target must match the kind's cast: 0 ConcatenatingMediaSource, 1
     * ConcatenatingMediaSource2, 2 DownloadManager, 3 ListenerSet, anything else
     * PlayerNotificationManager.
     */
    public MessageDispatcher(Object obj, int kind)
    {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        int kind = this.kind;
        Object target = this.target;
        switch(kind)
        {
        case 0:
            return ConcatenatingMediaSource.b((ConcatenatingMediaSource)target, message);
        case 1:
            return ConcatenatingMediaSource2.b((ConcatenatingMediaSource2)target, message);
        case 2:
            return DownloadManager.b((DownloadManager)target, message);
        case 3:
            return ListenerSet.b((ListenerSet)target, message);
        // Every kind outside 0 to 3 lands here.
        default:
            return PlayerNotificationManager.a((PlayerNotificationManager)target, message);
        }
    }
}
