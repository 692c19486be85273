// Stand-in for appcompat AppCompatActivity's delegate access (outside code).
package app.compat;

public interface DelegateHost {
    Object getDelegate();
}
