/*
 * Holds one view's full set of constraint, motion, visibility and transform values in four
 * settings objects, and fills every field with a default when built. applyTo copies only the
 * layout values onto a ConstraintLayoutParams and validates it. clone makes a new default instance
 * and copies fields across one by one, so any field it skips keeps its default in the copy. The
 * four settings objects are final and owned by each instance. Changes made to one instance or its
 * clone after cloning therefore do not reach the other through those objects.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ConstraintSet
{
    /**
     * The constructor never sets this, so it starts at 0. clone carries it over, but applyTo does
     * not read it.
     */
    public int layoutId;
    /**
     * Raw map that the constructor creates empty. clone does not copy its entries, so a clone
     * always starts with its own empty map.
     */
    public HashMap customAttributes;
    /**
     * Each settings object is created with the instance and is never replaced, so callers can hold
     * on to it. The constructor overwrites its fields right after creation.
     */
    public final ViewPropertySet propertySet = new ViewPropertySet();
    public final MotionSettings motionSet = new MotionSettings();
    public final LayoutSettings layoutSet = new LayoutSettings();
    public final TransformSettings transformSet = new TransformSettings();

    public ConstraintSet()
    {
        // Alpha starts at full opacity (1.0). Progress starts at NaN, which never equals itself,
        // so code testing for it must use Float.isNaN.
        propertySet.visibility = 0;
        propertySet.visibilityMode = 0;
        propertySet.alpha = 1.0F;
        propertySet.progress = Float.NaN;
        // Integer motion fields start at -1 and float ones at NaN. The exceptions are
        // animateCircleAngleTo, which starts at 0, and the interpolator string, which starts at
        // null.
        motionSet.animateRelativeTo = -1;
        motionSet.animateCircleAngleTo = 0;
        motionSet.pathMotionArc = -1;
        motionSet.motionStagger = Float.NaN;
        motionSet.pathRotate = Float.NaN;
        motionSet.quantizeMotionPhase = Float.NaN;
        motionSet.quantizeMotionSteps = -1;
        motionSet.quantizeInterpolatorString = null;
        motionSet.quantizeInterpolatorId = -1;
        // A new instance is not a guideline. All three guide positions start negative (-1 for
        // begin and end, -1.0 for percent), and applyTo copies them unchanged.
        layoutSet.isGuideline = false;
        layoutSet.guideBegin = -1;
        layoutSet.guideEnd = -1;
        layoutSet.guidePercent = -1.0F;
        layoutSet.guidelineUseRtl = true;
        // All 15 anchor ids start at -1. A default instance therefore writes -1 into every one of
        // the matching fields of lp in applyTo.
        layoutSet.leftToLeft = -1;
        layoutSet.leftToRight = -1;
        layoutSet.rightToLeft = -1;
        layoutSet.rightToRight = -1;
        layoutSet.topToTop = -1;
        layoutSet.topToBottom = -1;
        layoutSet.bottomToTop = -1;
        layoutSet.bottomToBottom = -1;
        layoutSet.baselineToBaseline = -1;
        layoutSet.baselineToTop = -1;
        layoutSet.baselineToBottom = -1;
        layoutSet.startToEnd = -1;
        layoutSet.startToStart = -1;
        layoutSet.endToStart = -1;
        layoutSet.endToEnd = -1;
        // Both biases start halfway, at 0.5.
        layoutSet.horizontalBias = 0.5F;
        layoutSet.verticalBias = 0.5F;
        layoutSet.dimensionRatio = null;
        // The circle anchor starts at -1, with zero radius and angle.
        layoutSet.circleConstraint = -1;
        layoutSet.circleRadius = 0;
        layoutSet.circleAngle = 0.0F;
        layoutSet.editorAbsoluteX = -1;
        layoutSet.editorAbsoluteY = -1;
        layoutSet.orientation = -1;
        // Ordinary margins start at 0.
        layoutSet.leftMargin = 0;
        layoutSet.rightMargin = 0;
        layoutSet.topMargin = 0;
        layoutSet.bottomMargin = 0;
        layoutSet.endMargin = 0;
        layoutSet.startMargin = 0;
        layoutSet.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE, so they can be told apart from a margin
        // explicitly set to 0. applyTo carries over only the start, end, top and bottom ones.
        layoutSet.goneLeftMargin = Integer.MIN_VALUE;
        layoutSet.goneTopMargin = Integer.MIN_VALUE;
        layoutSet.goneRightMargin = Integer.MIN_VALUE;
        layoutSet.goneBottomMargin = Integer.MIN_VALUE;
        layoutSet.goneEndMargin = Integer.MIN_VALUE;
        layoutSet.goneStartMargin = Integer.MIN_VALUE;
        layoutSet.goneBaselineMargin = Integer.MIN_VALUE;
        // Both chain weights start at -1.0, and both chain styles start at 0.
        layoutSet.verticalWeight = -1.0F;
        layoutSet.horizontalWeight = -1.0F;
        layoutSet.horizontalChainStyle = 0;
        layoutSet.verticalChainStyle = 0;
        // Sizing limits start at 0 and the size percents at 1.0. applyTo writes these into lp's
        // matchConstraint fields, for example widthMax into matchConstraintMaxWidth.
        layoutSet.widthDefault = 0;
        layoutSet.heightDefault = 0;
        layoutSet.widthMax = 0;
        layoutSet.heightMax = 0;
        layoutSet.widthMin = 0;
        layoutSet.heightMin = 0;
        layoutSet.widthPercent = 1.0F;
        layoutSet.heightPercent = 1.0F;
        // Barrier direction and helper type start at -1. Gone widgets are allowed in barriers by
        // default.
        layoutSet.barrierDirection = -1;
        layoutSet.barrierMargin = 0;
        layoutSet.helperType = -1;
        layoutSet.constrainedWidth = false;
        layoutSet.constrainedHeight = false;
        layoutSet.barrierAllowsGoneWidgets = true;
        layoutSet.wrapBehavior = 0;
        // Zero rotation and translation with a scale of 1 leave the view unmoved. Pivots start at
        // NaN, with no pivot target (-1).
        transformSet.rotation = 0.0F;
        transformSet.rotationX = 0.0F;
        transformSet.rotationY = 0.0F;
        transformSet.scaleX = 1.0F;
        transformSet.scaleY = 1.0F;
        transformSet.pivotX = Float.NaN;
        transformSet.pivotY = Float.NaN;
        transformSet.pivotTarget = -1;
        transformSet.translationX = 0.0F;
        transformSet.translationY = 0.0F;
        transformSet.translationZ = 0.0F;
        transformSet.applyElevation = false;
        transformSet.elevation = 0.0F;
        customAttributes = new HashMap();
    }

    /**
     * Writes only layoutSet values onto lp; motion, visibility and transform settings are not
     * applied here. Most fields are copied one to one. Sizing fields are renamed on the way:
     * widthDefault goes to matchConstraintDefaultWidth, and the max, min and percent fields follow
     * the same pattern.
     */
    public final void applyTo(ConstraintLayoutParams lp)
    {
        lp.leftToLeft = layoutSet.leftToLeft;
        lp.leftToRight = layoutSet.leftToRight;
        lp.rightToLeft = layoutSet.rightToLeft;
        lp.rightToRight = layoutSet.rightToRight;
        lp.topToTop = layoutSet.topToTop;
        lp.topToBottom = layoutSet.topToBottom;
        lp.bottomToTop = layoutSet.bottomToTop;
        lp.bottomToBottom = layoutSet.bottomToBottom;
        lp.baselineToBaseline = layoutSet.baselineToBaseline;
        lp.baselineToTop = layoutSet.baselineToTop;
        lp.baselineToBottom = layoutSet.baselineToBottom;
        lp.startToEnd = layoutSet.startToEnd;
        lp.startToStart = layoutSet.startToStart;
        lp.endToStart = layoutSet.endToStart;
        lp.endToEnd = layoutSet.endToEnd;
        lp.leftMargin = layoutSet.leftMargin;
        lp.rightMargin = layoutSet.rightMargin;
        lp.topMargin = layoutSet.topMargin;
        lp.bottomMargin = layoutSet.bottomMargin;
        lp.goneStartMargin = layoutSet.goneStartMargin;
        lp.goneEndMargin = layoutSet.goneEndMargin;
        lp.goneTopMargin = layoutSet.goneTopMargin;
        lp.goneBottomMargin = layoutSet.goneBottomMargin;
        lp.horizontalBias = layoutSet.horizontalBias;
        lp.verticalBias = layoutSet.verticalBias;
        lp.circleConstraint = layoutSet.circleConstraint;
        lp.circleRadius = layoutSet.circleRadius;
        lp.circleAngle = layoutSet.circleAngle;
        lp.dimensionRatio = layoutSet.dimensionRatio;
        lp.editorAbsoluteX = layoutSet.editorAbsoluteX;
        lp.editorAbsoluteY = layoutSet.editorAbsoluteY;
        lp.verticalWeight = layoutSet.verticalWeight;
        lp.horizontalWeight = layoutSet.horizontalWeight;
        lp.verticalChainStyle = layoutSet.verticalChainStyle;
        lp.horizontalChainStyle = layoutSet.horizontalChainStyle;
        lp.constrainedWidth = layoutSet.constrainedWidth;
        lp.constrainedHeight = layoutSet.constrainedHeight;
        lp.matchConstraintDefaultWidth = layoutSet.widthDefault;
        lp.matchConstraintDefaultHeight = layoutSet.heightDefault;
        lp.matchConstraintMaxWidth = layoutSet.widthMax;
        lp.matchConstraintMaxHeight = layoutSet.heightMax;
        lp.matchConstraintMinWidth = layoutSet.widthMin;
        lp.matchConstraintMinHeight = layoutSet.heightMin;
        lp.matchConstraintPercentWidth = layoutSet.widthPercent;
        lp.matchConstraintPercentHeight = layoutSet.heightPercent;
        lp.orientation = layoutSet.orientation;
        lp.guidePercent = layoutSet.guidePercent;
        lp.guideBegin = layoutSet.guideBegin;
        lp.guideEnd = layoutSet.guideEnd;
        // The constructor does not set width and height, so they arrive as whatever LayoutSettings
        // gives them.
        lp.width = layoutSet.width;
        lp.height = layoutSet.height;
        // A null tag leaves lp's existing constraintTag in place instead of clearing it.
        if(layoutSet.constraintTag != null)
            lp.constraintTag = layoutSet.constraintTag;
        // wrapBehavior is stored under a different name on lp.
        lp.wrapBehaviorInParent = layoutSet.wrapBehavior;
        lp.setMarginStart(layoutSet.startMargin);
        lp.setMarginEnd(layoutSet.endMargin);
        // Runs after every field above has been written, so validation sees the complete copied
        // state.
        lp.validate();
    }

    /**
     * Builds a default instance and copies values into it. Every layoutSet field is copied, along
     * with all propertySet and transformSet fields and layoutId. motionSet is copied only in part,
     * and customAttributes is not copied. Returns Object, so callers must cast.
     */
    @Override
    public final Object clone()
    {
        ConstraintSet copy = new ConstraintSet();
        // Only dereferences the field. It is final and set at construction, so this never throws,
        // and the result is discarded.
        copy.layoutSet.getClass();
        copy.layoutSet.isGuideline = layoutSet.isGuideline;
        copy.layoutSet.width = layoutSet.width;
        copy.layoutSet.height = layoutSet.height;
        copy.layoutSet.guideBegin = layoutSet.guideBegin;
        copy.layoutSet.guideEnd = layoutSet.guideEnd;
        copy.layoutSet.guidePercent = layoutSet.guidePercent;
        copy.layoutSet.guidelineUseRtl = layoutSet.guidelineUseRtl;
        copy.layoutSet.leftToLeft = layoutSet.leftToLeft;
        copy.layoutSet.leftToRight = layoutSet.leftToRight;
        copy.layoutSet.rightToLeft = layoutSet.rightToLeft;
        copy.layoutSet.rightToRight = layoutSet.rightToRight;
        copy.layoutSet.topToTop = layoutSet.topToTop;
        copy.layoutSet.topToBottom = layoutSet.topToBottom;
        copy.layoutSet.bottomToTop = layoutSet.bottomToTop;
        copy.layoutSet.bottomToBottom = layoutSet.bottomToBottom;
        copy.layoutSet.baselineToBaseline = layoutSet.baselineToBaseline;
        copy.layoutSet.baselineToTop = layoutSet.baselineToTop;
        copy.layoutSet.baselineToBottom = layoutSet.baselineToBottom;
        copy.layoutSet.startToEnd = layoutSet.startToEnd;
        copy.layoutSet.startToStart = layoutSet.startToStart;
        copy.layoutSet.endToStart = layoutSet.endToStart;
        copy.layoutSet.endToEnd = layoutSet.endToEnd;
        copy.layoutSet.horizontalBias = layoutSet.horizontalBias;
        copy.layoutSet.verticalBias = layoutSet.verticalBias;
        copy.layoutSet.dimensionRatio = layoutSet.dimensionRatio;
        copy.layoutSet.circleConstraint = layoutSet.circleConstraint;
        copy.layoutSet.circleRadius = layoutSet.circleRadius;
        copy.layoutSet.circleAngle = layoutSet.circleAngle;
        copy.layoutSet.editorAbsoluteX = layoutSet.editorAbsoluteX;
        copy.layoutSet.editorAbsoluteY = layoutSet.editorAbsoluteY;
        copy.layoutSet.orientation = layoutSet.orientation;
        copy.layoutSet.leftMargin = layoutSet.leftMargin;
        copy.layoutSet.rightMargin = layoutSet.rightMargin;
        copy.layoutSet.topMargin = layoutSet.topMargin;
        copy.layoutSet.bottomMargin = layoutSet.bottomMargin;
        copy.layoutSet.endMargin = layoutSet.endMargin;
        copy.layoutSet.startMargin = layoutSet.startMargin;
        copy.layoutSet.baselineMargin = layoutSet.baselineMargin;
        copy.layoutSet.goneLeftMargin = layoutSet.goneLeftMargin;
        copy.layoutSet.goneTopMargin = layoutSet.goneTopMargin;
        copy.layoutSet.goneRightMargin = layoutSet.goneRightMargin;
        copy.layoutSet.goneBottomMargin = layoutSet.goneBottomMargin;
        copy.layoutSet.goneEndMargin = layoutSet.goneEndMargin;
        copy.layoutSet.goneStartMargin = layoutSet.goneStartMargin;
        copy.layoutSet.goneBaselineMargin = layoutSet.goneBaselineMargin;
        copy.layoutSet.verticalWeight = layoutSet.verticalWeight;
        copy.layoutSet.horizontalWeight = layoutSet.horizontalWeight;
        copy.layoutSet.horizontalChainStyle = layoutSet.horizontalChainStyle;
        copy.layoutSet.verticalChainStyle = layoutSet.verticalChainStyle;
        copy.layoutSet.widthDefault = layoutSet.widthDefault;
        copy.layoutSet.heightDefault = layoutSet.heightDefault;
        copy.layoutSet.widthMax = layoutSet.widthMax;
        copy.layoutSet.heightMax = layoutSet.heightMax;
        copy.layoutSet.widthMin = layoutSet.widthMin;
        copy.layoutSet.heightMin = layoutSet.heightMin;
        copy.layoutSet.widthPercent = layoutSet.widthPercent;
        copy.layoutSet.heightPercent = layoutSet.heightPercent;
        copy.layoutSet.barrierDirection = layoutSet.barrierDirection;
        copy.layoutSet.barrierMargin = layoutSet.barrierMargin;
        copy.layoutSet.helperType = layoutSet.helperType;
        copy.layoutSet.constraintTag = layoutSet.constraintTag;
        // The id array is duplicated, so the copy never shares it. The array is kept only when
        // referenceIdString is null. For example, ids {3, 5} with no string give a new {3, 5}, but
        // if a string is set the copy gets null ids and only the string.
        int[] referenceIds = layoutSet.referenceIds;
        if(referenceIds != null && layoutSet.referenceIdString == null)
            copy.layoutSet.referenceIds = Arrays.copyOf(referenceIds, referenceIds.length);
        else
            copy.layoutSet.referenceIds = null;
        copy.layoutSet.referenceIdString = layoutSet.referenceIdString;
        copy.layoutSet.constrainedWidth = layoutSet.constrainedWidth;
        copy.layoutSet.constrainedHeight = layoutSet.constrainedHeight;
        copy.layoutSet.barrierAllowsGoneWidgets = layoutSet.barrierAllowsGoneWidgets;
        copy.layoutSet.wrapBehavior = layoutSet.wrapBehavior;
        // Only four motion fields are carried over. The quantize fields and animateCircleAngleTo
        // keep the constructor defaults in the copy.
        copy.motionSet.getClass();
        copy.motionSet.animateRelativeTo = motionSet.animateRelativeTo;
        copy.motionSet.pathMotionArc = motionSet.pathMotionArc;
        copy.motionSet.pathRotate = motionSet.pathRotate;
        copy.motionSet.motionStagger = motionSet.motionStagger;
        copy.propertySet.visibility = propertySet.visibility;
        copy.propertySet.alpha = propertySet.alpha;
        copy.propertySet.progress = propertySet.progress;
        copy.propertySet.visibilityMode = propertySet.visibilityMode;
        copy.transformSet.getClass();
        copy.transformSet.rotation = transformSet.rotation;
        copy.transformSet.rotationX = transformSet.rotationX;
        copy.transformSet.rotationY = transformSet.rotationY;
        copy.transformSet.scaleX = transformSet.scaleX;
        copy.transformSet.scaleY = transformSet.scaleY;
        copy.transformSet.pivotX = transformSet.pivotX;
        copy.transformSet.pivotY = transformSet.pivotY;
        copy.transformSet.pivotTarget = transformSet.pivotTarget;
        copy.transformSet.translationX = transformSet.translationX;
        copy.transformSet.translationY = transformSet.translationY;
        copy.transformSet.translationZ = transformSet.translationZ;
        copy.transformSet.applyElevation = transformSet.applyElevation;
        copy.transformSet.elevation = transformSet.elevation;
        copy.layoutId = layoutId;
        return copy;
    }
}
