package unnamed;

/**
 * 引导金币事件: posted when the news guide-coin state changes (type 1: a guide coin was
 * collected).
 */
public class GuideCoinEvent extends CapacityList<Integer> {

    public static final int TYPE_COIN_CHANGED = 1;

    public GuideCoinEvent(int type, int coinCount) {
        super(type, coinCount);
    }

    public int getType() {
        return getWhat();
    }
}
