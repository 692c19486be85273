// Stand-in for Play Billing BillingFlowParams (outside code).
package g1;

import java.util.List;

public class c_2 {
    public List skuDetails;
    public b_2 update;
    public String accountId;
    public String profileId;
}
