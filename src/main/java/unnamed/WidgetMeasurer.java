/*
 * Bridges a constraint solver to Android view measurement. For each widget and WidgetMeasure
 * request (per-axis behaviours, dimensions and strategy), it builds a MeasureSpec per axis and,
 * when a cache check passes, reuses the widget's current size. Otherwise it measures the view,
 * clamps to min and max, applies any dimension ratio, re-measures with exact specs where the size
 * moved, and writes size, baseline and a changed flag back. Padding and parent-spec fields are
 * read on each call, so the caller sets them first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WidgetMeasurer {
    public final ConstraintLayout container;
    public int paddingStart;
    public int paddingTop;
    public final ConstraintLayout layout;
    /**
     * Parent specs from which child specs are derived through ViewGroup.getChildMeasureSpec.
     */
    public int parentWidthSpec;
    public int parentHeightSpec;
    public int paddingBottom;
    public int paddingEnd;

    // True when a widget measured with prevSpec would get the same size from the exact newSpec.
    public static boolean isCompatibleSpec(int prevSpec, int newSpec, int newSize) {
        if (prevSpec == newSpec) {
            return true;
        }
        int prevMode = View.MeasureSpec.getMode(prevSpec);
        int newMode = View.MeasureSpec.getMode(newSpec);
        int newDim = View.MeasureSpec.getSize(newSpec);
        // 1073741824 is MeasureSpec.EXACTLY, Integer.MIN_VALUE is AT_MOST and 0 is UNSPECIFIED.
        // For example, a previous AT_MOST 500 with a new EXACTLY 300 on a widget already 300 wide
        // is compatible, while a previous EXACTLY spec that differs is not.
        if (newMode == 1073741824) {
            if (prevMode != Integer.MIN_VALUE && prevMode != 0) {
                return false;
            }
            if (newSize == newDim) {
                return true;
            }
        }
        return false;
    }

    public WidgetMeasurer(ConstraintLayout layout, ConstraintLayout container) {
        this.layout = layout;
        this.container = container;
    }

    public final void measure(ConstraintWidget constraintWidget, WidgetMeasure widgetMeasure) {
        int childMeasureSpec;
        boolean matchConstraintDefaultHeight;
        boolean matchConstraintDefaultHeight2;
        boolean hasBaseline;
        int childMeasureSpec2;
        // A null widget returns without touching widgetMeasure.
        if (constraintWidget == null) {
            return;
        }
        ConstraintAnchor anchor = constraintWidget.rightAnchor;
        ConstraintAnchor anchor2 = constraintWidget.leftAnchor;
        // Visibility 8 is View.GONE, so the view takes no space and has no baseline.
        if (constraintWidget.visibility == 8) {
            widgetMeasure.measuredWidth = 0;
            widgetMeasure.measuredHeight = 0;
            widgetMeasure.measuredBaseline = 0;
            return;
        }
        if (constraintWidget.parent == null) {
            return;
        }
        ConstraintSettingsCache cache = ConstraintLayout.u;
        int horizontalBehavior = widgetMeasure.horizontalBehavior;
        int verticalBehavior = widgetMeasure.verticalBehavior;
        int horizontalDimension = widgetMeasure.horizontalDimension;
        int verticalDimension = widgetMeasure.verticalDimension;
        int verticalPadding = this.paddingTop + this.paddingBottom;
        int horizontalPadding = this.paddingStart;
        View view = constraintWidget.companionView;
        // Ordinal 0 gives an EXACTLY spec of the requested size, 1 gives a wrap-content (-2) spec,
        // and 3 gives a match-parent (-1) spec. Any unknown ordinal gives 0, an UNSPECIFIED spec
        // of size 0.
        switch (DimensionBehaviorMapper.ordinal(horizontalBehavior)) {
            case 0:
                childMeasureSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, 1073741824);
                break;
            case 1:
                childMeasureSpec = ViewGroup.getChildMeasureSpec(this.parentWidthSpec, horizontalPadding, -2);
                break;
            case 2:
                childMeasureSpec = ViewGroup.getChildMeasureSpec(this.parentWidthSpec, horizontalPadding, -2);
                boolean useRatio = constraintWidget.horizontalMatchDefault == 1;
                int strategy = widgetMeasure.measureStrategy;
                if (strategy == 1 || strategy == 2) {
                    boolean sameHeight = view.getMeasuredHeight() == constraintWidget.getHeight();
                    // The current widget width is forced as exact when the strategy is 2, when
                    // there is no ratio default, when the view's height already equals the widget
                    // height, or when the widget is match-constraint wide. For example, strategy
                    // 1, ratio default and heights both 40 gives an exact width.
                    if (widgetMeasure.measureStrategy == 2 || !useRatio || (useRatio && sameHeight) || constraintWidget.isMatchConstraintWidth()) {
                        childMeasureSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getWidth(), 1073741824);
                        break;
                    }
                }
                break;
            case 3:
                int horizontalMargin = anchor2 != null ? anchor2.margin : 0;
                // Left and right margins join the padding that getChildMeasureSpec subtracts:
                // padding 16 with margins 8 and 8 removes 32 from the parent size.
                childMeasureSpec = ViewGroup.getChildMeasureSpec(this.parentWidthSpec, horizontalPadding + (anchor != null ? horizontalMargin + anchor.margin : horizontalMargin), -1);
                break;
            default:
                childMeasureSpec = 0;
                break;
        }
        switch (DimensionBehaviorMapper.ordinal(verticalBehavior)) {
            case 0:
                childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(verticalDimension, 1073741824);
                break;
            case 1:
                childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.parentHeightSpec, verticalPadding, -2);
                break;
            case 2:
                childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.parentHeightSpec, verticalPadding, -2);
                boolean useRatio = constraintWidget.verticalMatchDefault == 1;
                int strategy = widgetMeasure.measureStrategy;
                if (strategy == 1 || strategy == 2) {
                    boolean sameWidth = view.getMeasuredWidth() == constraintWidget.getWidth();
                    // Mirrors the width rule, with the roles of the two axes swapped.
                    if (widgetMeasure.measureStrategy == 2 || !useRatio || (useRatio && sameWidth) || constraintWidget.isMatchConstraintHeight()) {
                        childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(constraintWidget.getHeight(), 1073741824);
                        break;
                    }
                }
                break;
            case 3:
                int verticalMargin = anchor2 != null ? constraintWidget.topAnchor.margin : 0;
                childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.parentHeightSpec, verticalPadding + (anchor != null ? verticalMargin + constraintWidget.bottomAnchor.margin : verticalMargin), -1);
                break;
            default:
                childMeasureSpec2 = 0;
                break;
        }
        ConstraintHelperWidget constraintHelperWidget = (ConstraintHelperWidget) constraintWidget.parent;
        // Cache path, enabled by layout flag 256. When the view already matches the widget's size,
        // is smaller than its parent on both axes, the baseline is unchanged, the widget is not
        // marked invalid and both new specs are compatible with the last ones, the current size is
        // reused without calling view.measure.
        if (constraintHelperWidget != null && AnimationBase.hasFlag(this.layout.n, 256) && view.getMeasuredWidth() == constraintWidget.getWidth() && view.getMeasuredWidth() < constraintHelperWidget.getWidth() && view.getMeasuredHeight() == constraintWidget.getHeight() && view.getMeasuredHeight() < constraintHelperWidget.getHeight() && view.getBaseline() == constraintWidget.lastBaseline && !constraintWidget.isMeasureInvalid() && isCompatibleSpec(constraintWidget.lastWidthSpec, childMeasureSpec, constraintWidget.getWidth()) && isCompatibleSpec(constraintWidget.lastHeightSpec, childMeasureSpec2, constraintWidget.getHeight())) {
            widgetMeasure.measuredWidth = constraintWidget.getWidth();
            widgetMeasure.measuredHeight = constraintWidget.getHeight();
            widgetMeasure.measuredBaseline = constraintWidget.lastBaseline;
            return;
        }
        // Raw behaviour values are compared here rather than mapper ordinals.
        boolean horizontalMatchConstraint = horizontalBehavior == 3;
        boolean verticalMatchConstraint = verticalBehavior == 3;
        boolean verticalFixed = verticalBehavior == 4 || verticalBehavior == 1;
        boolean horizontalFixed = horizontalBehavior == 4 || horizontalBehavior == 1;
        // A ratio drives the width only when the horizontal behaviour is 3 and dimensionRatio is
        // positive; the vertical case follows the same rule.
        if (horizontalMatchConstraint && constraintWidget.dimensionRatio > 0.0f) {
            matchConstraintDefaultHeight = true;
        } else {
            matchConstraintDefaultHeight = false;
        }
        if (verticalMatchConstraint && constraintWidget.dimensionRatio > 0.0f) {
            matchConstraintDefaultHeight2 = true;
        } else {
            matchConstraintDefaultHeight2 = false;
        }
        if (view != null) {
            ConstraintLayoutParams layoutParams = (ConstraintLayoutParams) view.getLayoutParams();
            int strategy = widgetMeasure.measureStrategy;
            int max = 0;
            int height = 0;
            int baseline = 0;
            // Measuring is skipped only when the strategy is neither 1 nor 2 and both axes are
            // behaviour 3 with match default 0. Size and baseline then stay 0, and because 0 is
            // not -1 the widget is treated as having a baseline.
            if (strategy == 1 || strategy == 2 || !horizontalMatchConstraint || constraintWidget.horizontalMatchDefault != 0 || !verticalMatchConstraint || constraintWidget.verticalMatchDefault != 0) {
                if (view instanceof MeasurableView) {
                    MeasurableView measurableView = (MeasurableView) view;
                    if (constraintWidget instanceof MeasurableGuideline) {
                        measurableView.measureWidget((MeasurableGuideline) constraintWidget, childMeasureSpec, childMeasureSpec2);
                    } else {
                        view.measure(childMeasureSpec, childMeasureSpec2);
                    }
                } else {
                    view.measure(childMeasureSpec, childMeasureSpec2);
                }
                // The specs are recorded so that isCompatibleSpec can judge the next request.
                constraintWidget.lastWidthSpec = childMeasureSpec;
                constraintWidget.lastHeightSpec = childMeasureSpec2;
                constraintWidget.needsMeasure = false;
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                baseline = view.getBaseline();
                int minWidth = constraintWidget.minWidth;
                // Min is applied before max, so max wins on conflict: measured 120 with min 150
                // and max 140 ends at 140.
                max = minWidth > 0 ? Math.max(minWidth, measuredWidth) : measuredWidth;
                int maxWidth = constraintWidget.maxWidth;
                if (maxWidth > 0) {
                    max = Math.min(maxWidth, max);
                }
                int minHeight = constraintWidget.minHeight;
                height = minHeight > 0 ? Math.max(minHeight, measuredHeight) : measuredHeight;
                int maxHeight = constraintWidget.maxHeight;
                if (maxHeight > 0) {
                    height = Math.min(maxHeight, height);
                }
                // Ratios apply only while layout flag 1 is clear, and they round half up. Height
                // 100 at ratio 1.5 gives width 150, and width 150 at 1.5 gives height 100.
                if (!AnimationBase.hasFlag(this.layout.n, 1)) {
                    if (matchConstraintDefaultHeight && verticalFixed) {
                        max = (int) ((height * constraintWidget.dimensionRatio) + 0.5f);
                    } else if (matchConstraintDefaultHeight2 && horizontalFixed) {
                        height = (int) ((max / constraintWidget.dimensionRatio) + 0.5f);
                    }
                }
                // Only a changed axis gets a new EXACTLY spec, and the unchanged axis keeps its
                // first spec. Size is then re-read from the view, so the view's answer wins over
                // the computed one.
                if (measuredWidth != max || measuredHeight != height) {
                    if (measuredWidth != max) {
                        childMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, 1073741824);
                    }
                    if (measuredHeight != height) {
                        childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
                    }
                    view.measure(childMeasureSpec, childMeasureSpec2);
                    constraintWidget.lastWidthSpec = childMeasureSpec;
                    constraintWidget.lastHeightSpec = childMeasureSpec2;
                    constraintWidget.needsMeasure = false;
                    max = view.getMeasuredWidth();
                    height = view.getMeasuredHeight();
                    baseline = view.getBaseline();
                }
            }
            // View.getBaseline returns -1 when the view has no baseline.
            if (baseline != -1) {
                hasBaseline = true;
            } else {
                hasBaseline = false;
            }
            // A change is judged against the dimensions that were requested, not against the
            // view's earlier size.
            widgetMeasure.measureChanged = max != widgetMeasure.horizontalDimension || height != widgetMeasure.verticalDimension;
            // needsBaseline marks a baseline as present even when the view reports -1.
            if (layoutParams.needsBaseline) {
                hasBaseline = true;
            }
            // A new baseline that differs from the last one also counts as a change.
            if (hasBaseline && baseline != -1 && constraintWidget.lastBaseline != baseline) {
                widgetMeasure.measureChanged = true;
            }
            widgetMeasure.measuredWidth = max;
            widgetMeasure.measuredHeight = height;
            widgetMeasure.measuredHasBaseline = hasBaseline;
            widgetMeasure.measuredBaseline = baseline;
        }
    }
}
