// Stand-in for Jackson BeanProperty (outside code).
package beans;

public class PropertyContext {
}
