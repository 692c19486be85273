/*
 * Holds an int fixed at construction and implements Callback and ValueListener, so one instance
 * serves either interface.
 */
package app.util;

public final class CallbackAdapter implements Callback, ValueListener {
   public final int value;

   public CallbackAdapter(int value) {
      this.value = value;
   }

   private final void reset() {}

   private final void clearValue() {}

   @Override
   public final void call() {
      int value = this.value;
   }

   @Override
   public void accept(Object value) {}
}
