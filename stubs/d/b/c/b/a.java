/* Stand-in for the ad SDK's ad info (not served by any registry): only the members this app calls, plain values of a shown ad. The stand-in loaders never show an ad, so none is made. */
package d.b.c.b;

/**
 * Facts about a shown ad, handed to the show and click callbacks.
 */
public class a {

    private String networkType = "";
    private String adSourceId = "";
    private String currency = "";
    private double ecpm;
    private int networkFirmId;
    private String networkPlacementId = "";
    private double publisherRevenue;
    private String scenarioCode = "";
    private String adFormat = "";
    private String placementId = "";
    private int headerBidding;

    /** Network type. */
    public String a() {
        return networkType;
    }

    /** Ad source id. */
    public String b() {
        return adSourceId;
    }

    /** Currency of the revenue. */
    public String c() {
        return currency;
    }

    /** eCPM. */
    public double d() {
        return ecpm;
    }

    /** Network firm id. */
    public int e() {
        return networkFirmId;
    }

    /** Placement id on the network. */
    public String f() {
        return networkPlacementId;
    }

    /** Publisher revenue. */
    public double g() {
        return publisherRevenue;
    }

    /** Scenario code. */
    public String h() {
        return scenarioCode;
    }

    /** Ad format. */
    public String i() {
        return adFormat;
    }

    /** Placement id. */
    public String j() {
        return placementId;
    }

    /** 1 for a header-bidding ad, else 0. */
    public int k() {
        return headerBidding;
    }

    /** All values in one line. */
    public String l() {
        return "placement=" + placementId + ", format=" + adFormat + ", ecpm=" + ecpm + ", network=" + networkFirmId
                + ", source=" + adSourceId;
    }
}
