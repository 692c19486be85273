// Stand-in for gms tasks OnCompleteListener (outside code).
package app.purchase;

import com.google.android.gms.tasks.Task;

public interface PurchaseCallback {
    void onTaskComplete(Task task);
}
