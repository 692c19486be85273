/*
 * Lazily computes a value once from a delegate supplier using double-checked locking, then drops
 * the delegate so that it and anything it references can be garbage collected.
 */
package base;

import java.util.Objects;

public final class ClearingMemoizer implements Supplier {
	public volatile Supplier delegate;
	public volatile boolean initialized;
	public Object value;

	@Override
	public final Object get() {
		// value is written before the volatile flag, so a thread that sees true also sees the
		// value and skips the lock.
		if (!initialized) {
			synchronized(this) {
 				if (!initialized) {
 					Supplier supplier = delegate;
 					Objects.requireNonNull(supplier);
 					Object t = supplier.get();
 					value = t;
 					initialized = true;
 					delegate = null;
 		                
 					return t;
 				}
 			}
		}
		return value;
	}

	@Override
	public final String toString() {
		// A non-null delegate means get has not finished, so the delegate is described; afterwards
		// the cached value is.
		Object description = this.delegate;
		if (description == null) {
			String valueString = String.valueOf(this.value);
			description = new StringBuilder(valueString.length() + 25)
					.append("<supplier that returned ").append(valueString).append(">").toString();
		}
		String descriptionString = String.valueOf(description);
		return new StringBuilder(descriptionString.length() + 19).append("Suppliers.memoize(")
				.append(descriptionString)
				.append(")").toString();
	} 
	
}
