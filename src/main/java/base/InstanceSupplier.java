/*
 * Supplier that returns the one instance it was built with; equality, hash and string form all
 * derive from that instance.
 */
package base;

import app.camera2.CameraUtils;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements Supplier, Serializable {    
	public final Object instance;    

	public InstanceSupplier(Object instance) {        
		this.instance = instance;    
		}    

	
	public final Object get() {        
		return this.instance;    
		}    

	
	public final boolean equals(Object obj) {        
		if (obj instanceof InstanceSupplier) {            
			InstanceSupplier that = (InstanceSupplier)obj;            
			return CameraUtils.isEqual(this.instance, that.instance);        
			}        
		return false;    
		}    

	
	public final int hashCode() {        
		// Hashing a one-element array gives 31 plus the instance's hash, or exactly 31 when the
		// instance is null.
		return Arrays.hashCode(new Object[]{this.instance});    
		}    

	
	public final String toString() {        
		String instanceString = String.valueOf(this.instance);        
		// 22 is the prefix "Suppliers.ofInstance(" (21 chars) plus the closing parenthesis.
		int capacity = instanceString.length() + 22;        
		return new StringBuilder(capacity).append("Suppliers.ofInstance(").append(instanceString)
				.append(")").toString();
			}

}
