/*
 * Abstract holder that may or may not contain a value, with a fallback accessor.
 */
package base;

import java.io.Serializable;

public abstract class Optional implements Serializable {
	public abstract boolean isPresent();
	
	public abstract Object or(Object arg0); 

	public abstract Object get();
	
}
