package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdProgressStateImplTest {

    @Test
    public void levelBandsAreLowerBoundInclusive() {
        AdProgressStateImpl state = new AdProgressStateImpl();
        state.setRatio(0.79f);
        assertEquals(0, state.getLevel());
        state.setRatio(0.8f);
        assertEquals(1, state.getLevel());
        state.setRatio(1.0f);
        assertEquals(2, state.getLevel());
    }
}
