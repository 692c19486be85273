// Stand-in for Play Billing log payload factory (outside code).
package g1;

import com.google.android.gms.internal.play_billing.E0_2;
import com.google.android.gms.internal.play_billing.H0_2;

public final class i_2 {
    /** A failure payload: reason, operation and result. */
    public static E0_2 b(int reason, int operation, d_2 result) {
        E0_2 payload = new E0_2();
        payload.reason = reason;
        payload.operation = operation;
        payload.result = result;
        return payload;
    }

    /** A success payload for an operation. */
    public static H0_2 c(int operation) {
        H0_2 payload = new H0_2();
        payload.operation = operation;
        return payload;
    }
}
