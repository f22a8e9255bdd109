package alert;

import x4.i_2;
import x4.j_2;

/**
 * Turns ticks 0 to 10 into the countdown 10 to 0 that ReconnectTick shows; tick 4 shows 6.
 */
final class DelayOffsetMapper extends j_2 implements w4.l_2 {
    public static final DelayOffsetMapper INSTANCE = new DelayOffsetMapper();

    DelayOffsetMapper() {
        super(1);
    }

    // Maps the elapsed tick count to the seconds left in the countdown.
    public final Long negateOffset(Long value) {
        i_2.g(value, "v");
        return 10L - value;
    }

    @Override
    public Object invoke(Object value) {
        return this.negateOffset((Long) value);
    }
}
