/*
 * ChargeStateImpl maps a battery ratio to a stage: 0.79 gives 0, 0.8 gives 1 and 1.0 gives 2, so
 * each band includes its lower bound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChargeStateImplTest {

    @Test
    public void levelBandsAreLowerBoundInclusive() {
        ChargeStateImpl state = new ChargeStateImpl();
        state.setBatteryRatio(0.79f);
        assertEquals(0, state.getChargeStage());
        state.setBatteryRatio(0.8f);
        assertEquals(1, state.getChargeStage());
        state.setBatteryRatio(1.0f);
        assertEquals(2, state.getChargeStage());
    }
}
