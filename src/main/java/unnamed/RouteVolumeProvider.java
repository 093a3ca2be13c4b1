/*
 * Passes volume requests on to a MediaRouter route. f asks for an absolute volume level, and i
 * asks for a relative change by the given amount.
 */
package unnamed;

import android.media.MediaRouter;

public final class RouteVolumeProvider extends fe1 {
    public final MediaRouter.RouteInfo route;

    public RouteVolumeProvider(MediaRouter.RouteInfo route) {
        this.route = route;
    }

    @Override
    public final void f(int volume) {
        this.route.requestSetVolume(volume);
    }

    @Override
    public final void i(int direction) {
        this.route.requestUpdateVolume(direction);
    }
}
