/*
 * Caches the first result of a delegate supplier behind double-checked locking and, unlike the
 * clearing variant, keeps the delegate. The flag and value are transient, so a deserialized copy
 * starts uninitialized and calls the delegate again on its first get.
 */
package base;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {    
	public final Supplier delegate;    

	public transient volatile boolean initialized;    

	public transient Object value;    

	
	public final Object get() {        
		if (!this.initialized) {            
			synchronized(this) {                
				if (!this.initialized) {                    
				// A null delegate throws NullPointerException here, on first get rather than at
				// construction.
				Object t = this.delegate.get();                    
				this.value = t;                    
				this.initialized = true;                    
				return t;                
				}            
				}        
			}        
		return this.value;    
		}     

	public MemoizingSupplier(Supplier delegate) {        
		this.delegate = delegate;    
		}    

	
	public final String toString() {        
		Object description;
		// Before the first get completes, the delegate's own string is shown instead of a value.
		if (this.initialized) {            
			String valueString = String.valueOf(this.value);            
			// 25 covers "<supplier that returned " (24 chars) plus ">".
			int capacity = valueString.length() + 25;            
			description = new StringBuilder(capacity).append("<supplier that returned ").append(valueString)
					.append(">").toString();
				}        
			else {            
				description = this.delegate;        
				}        
		String descriptionString = String.valueOf(description);        
		// 19 is "Suppliers.memoize(" (18 chars) plus ")".
		int totalCapacity = descriptionString.length() + 19;        
		return new StringBuilder(totalCapacity).append("Suppliers.memoize(").append(descriptionString)
				.append(")").toString();
			}

}
