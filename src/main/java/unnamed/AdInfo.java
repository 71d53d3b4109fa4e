package unnamed;

/**
 * What a loaded ad is: its platform, position id, ad type and price (the SDK's, else the
 * configured one).
 */
public class AdInfo {

    private final String sourceType;
    private final String positionId;
    private final int adType;
    private final double ecpm;

    public AdInfo(String sourceType, String positionId, int adType, double ecpm) {
        this.sourceType = sourceType;
        this.positionId = positionId;
        this.adType = adType;
        this.ecpm = ecpm;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdType() {
        return adType;
    }

    public double getEcpm() {
        return ecpm;
    }
}
