/*
 * Future that also accepts a DispatchTask together with an r_2 via onResult.
 */
package app.dispatch3;

import A2.r_2;

import java.util.concurrent.Future;

public abstract interface ResultFuture extends Future {
    void onResult(DispatchTask dispatchTask, r_2 dispatchTaskHolder);
}
