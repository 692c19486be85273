/*
 * Optional that always holds a reference; or ignores any non-null fallback and returns that
 * reference.
 */
package base;

public final class Present extends Optional {    
	public final Object reference;    

	/**
	 * There is no null check, so a null reference makes equals and hashCode throw
	 * NullPointerException.
	 */
	public Present(Object reference) {        
		this.reference = reference;    
		}    

	@Override
	public final boolean isPresent() {        
		return true;    
	}    

	
	public final Object get() {        
		return this.reference;    
	}    

	
	public final Object or(Object defaultValue) {        
	// A null fallback is rejected even though it would never be returned.
	if(defaultValue == null) {
		throw new NullPointerException(
				"use Optional.orNull() instead of Optional.or(null)");}
	return this.reference;    
	}    

	
	public final boolean equals(Object object) {        
		if (object instanceof Present) {            
			Present other = (Present)object;            
			return this.reference.equals(other.reference);        
			}        
		return false;    
		}    

	
	public final int hashCode() { 
		// Adds a fixed constant to the reference's hash, shifting it away from the bare
		// reference's hash.
		return 0x598DF91C + this.reference.hashCode();
	}    

	
	public final String toString() {        
		String referenceString = String.valueOf(this.reference);
		// 13 is "Optional.of(" (12 chars) plus ")".
		int capacity = referenceString.length() + 13;
		return new StringBuilder(capacity).append("Optional.of(").append(referenceString).append(")").toString();
	}    
	}
