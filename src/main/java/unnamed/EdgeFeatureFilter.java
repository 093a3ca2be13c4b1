/*
 * A singleton Function1 predicate over SidecarDisplayFeature that returns true when the feature's
 * bounds start at x 0 or y 0. A null feature throws NullPointerException.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class EdgeFeatureFilter extends LambdaFunction implements Function1 {
  public static final EdgeFeatureFilter INSTANCE = new EdgeFeatureFilter(1);

  public EdgeFeatureFilter(int i) {
    super(i);
  }

  public final Boolean isAtEdge(SidecarDisplayFeature sidecarDisplayFeature) {
    sidecarDisplayFeature.getClass();
    return sidecarDisplayFeature.getRect().left == 0 || sidecarDisplayFeature.getRect().top == 0;
  }

  @Override
  public final Object invoke(Object obj) {
    return isAtEdge((SidecarDisplayFeature) obj);
  }
}
