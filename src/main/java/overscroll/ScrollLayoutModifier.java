/*
 * Layout and semantics for a container scrolling along one axis, chosen by vertical. Measuring
 * lets the child grow along that axis and clamps the reported size to the incoming maximum. It
 * then writes the excess into the shared state as the maximum scroll value, lowers the current
 * value if needed, and records the viewport length. Intrinsic queries lift the scroll-axis extent
 * to Integer.MAX_VALUE. Semantics mark the node as a container and store a range under the
 * vertical or horizontal key.
 */
package overscroll;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import app.ui2.ScrollConstraints;

import gestures.ScrollAxis;

import layout.MeasurableChild;
import layout.MeasureContext;
import layout.MeasureOutcome;
import layout.MeasuredContent;

import modifier.ModifierNode;

import node.IntrinsicScope;
import node.MeasuringNode;
import node.SemanticsProvider;

import androidx.compose.runtime.MutableIntState;

import semantics.PrintConfigBuilder;
import semantics.PrintConfigHelper;
import semantics.SemanticsKey;
import semantics.SemanticsKeys;
import semantics.TextSizeHolder;

import snapshot.Snapshots;
import snapshot.StateSnapshot;

import unit.PackedConstraints;

public final class ScrollLayoutModifier extends ModifierNode implements MeasuringNode, SemanticsProvider {
    public boolean vertical;
    public ScrollLayoutState state;

    /**
     * The argument is the available height. For vertical scrolling the content may be any height,
     * so Integer.MAX_VALUE is passed instead.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int extent;
        if (this.vertical) {
            extent = Integer.MAX_VALUE;
        } else {
            extent = i;
        }
        return measurable.minIntrinsicWidth(extent);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int extent;
        if (this.vertical) {
            extent = Integer.MAX_VALUE;
        } else {
            extent = i;
        }
        return measurable.maxIntrinsicWidth(extent);
    }

    /**
     * The argument is the available width, which horizontal scrolling lifts to Integer.MAX_VALUE.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int extent;
        if (this.vertical) {
            extent = i;
        } else {
            extent = Integer.MAX_VALUE;
        }
        return measurable.minIntrinsicHeight(extent);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int i) {
        int extent;
        if (this.vertical) {
            extent = i;
        } else {
            extent = Integer.MAX_VALUE;
        }
        return measurable.maxIntrinsicHeight(extent);
    }

    @Override
    public final void applySemantics(PrintConfigBuilder config) {
        KProperty[] properties = PrintConfigHelper.properties;
        SemanticsKey containerFlag = SemanticsKeys.containerFlag;
        KProperty[] properties1 = PrintConfigHelper.properties;
        KProperty property = properties1[6];
        containerFlag.set(config, Boolean.valueOf(true));
        // One range object serves either axis; only the key it is stored under depends on
        // vertical.
        TextSizeHolder range = new TextSizeHolder(new ScrollValueProvider(this, 0), new ScrollValueProvider(this, 1));
        if (this.vertical) {
            PrintConfigHelper.setVerticalRange(config, range);
        } else {
            SemanticsKey horizontalRange = SemanticsKeys.horizontalRange;
            KProperty property1 = properties1[10];
            horizontalRange.set(config, range);
        }
    }

    /* Measures the content unbounded along the scroll axis and updates the scroll state. */
    @Override
    public final MeasureOutcome measure(MeasureContext scope, MeasurableChild measurable, long constraints) {
        // Rejects constraints unsuited to the scroll axis before anything is measured.
        ScrollConstraints.check(constraints, this.vertical ? ScrollAxis.Vertical : ScrollAxis.Horizontal);
        int maxHeight = this.vertical ? Integer.MAX_VALUE : PackedConstraints.maxHeight(constraints);
        // Minimum sizes are reset to zero, and the incoming maximum is kept across the scroll
        // axis.
        MeasuredContent content = measurable.measure(PackedConstraints.copy(constraints, 0,
                this.vertical ? PackedConstraints.maxWidth(constraints) : Integer.MAX_VALUE, 0, maxHeight, 5));
        // The reported size is the child size capped at the incoming maximum, and the excess
        // becomes the scroll range: a 500 px tall child in a 300 px vertical viewport gives height
        // 300 and overflow 200.
        int width = content.width;
        int constraintWidth = PackedConstraints.maxWidth(constraints);
        if (width > constraintWidth) {
            width = constraintWidth;
        }
        int height = content.height;
        int constraintHeight = PackedConstraints.maxHeight(constraints);
        if (height > constraintHeight) {
            height = constraintHeight;
        }
        int overflow = content.height - height;
        int widthOverflow = content.width - width;
        if (!this.vertical) {
            overflow = widthOverflow;
        }
        ScrollLayoutState scrollState = this.state;
        MutableIntState maxValue = scrollState.maxValue;
        MutableIntState value = scrollState.value;
        maxValue.set(overflow);
        // The current snapshot and its read observer are captured so the finally block can restore
        // them even if the clamp throws.
        StateSnapshot snapshot = Snapshots.current();
        Function1 observer;
        if (snapshot != null) {
            observer = snapshot.readObserver();
        } else {
            observer = null;
        }
        StateSnapshot previous = Snapshots.enter(snapshot);
        try {
            // A value past the new maximum, such as 250 against an overflow of 200, is pulled back
            // to 200; smaller values stay.
            if (value.get() > overflow) {
                value.set(overflow);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            Snapshots.restore(snapshot, previous, observer);
        }
        ScrollLayoutState scrollState1 = this.state;
        // The viewport is the clamped length along the scroll axis, 300 in the example above.
        int viewport = this.vertical ? height : width;
        scrollState1.viewportSize.set(viewport);
        // The layout reports the clamped size, while the child keeps its full measured size inside
        // it.
        return MeasureContext.layout(scope, width, height, new ScrollPlacement(overflow, 0, this, content));
    }
}
