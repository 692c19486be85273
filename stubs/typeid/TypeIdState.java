// Stand-in for Jackson WritableTypeId (outside code).
package typeid;

public class TypeIdState {
    public Object typeId;
    public Object value;
    public Object valueType;
    public Object valueShape;
    public boolean wrapperWritten;
    public int inclusion;
    public Object propertyName;
}
