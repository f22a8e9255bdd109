package alert;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns ticks 0 to 10 into the countdown 10 to 0 that ReconnectTick shows; tick 4 shows 6.
 */
final class DelayOffsetMapper extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final DelayOffsetMapper INSTANCE = new DelayOffsetMapper();

    DelayOffsetMapper() {
        super(1);
    }

    // Maps the elapsed tick count to the seconds left in the countdown.
    public final Long negateOffset(Long value) {
        Intrinsics.checkNotNullParameter(value, "v");
        return 10L - value;
    }

    @Override
    public Object invoke(Object value) {
        return this.negateOffset((Long) value);
    }
}
