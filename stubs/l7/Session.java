// Stand-in for Play Billing logger implementation (outside code).
package l7;

import com.google.android.gms.internal.play_billing.E0_2;
import com.google.android.gms.internal.play_billing.H0_2;
import java.util.ArrayList;
import java.util.List;

public class Session implements g1.j_2 {
    /** Logged payloads, failures (E0_2) and successes (H0_2) alike. */
    public final List<Object> logged = new ArrayList<>();

    public void L(E0_2 failure) {
        logged.add(failure);
    }

    public void M(H0_2 success) {
        logged.add(success);
    }
}
