// Stand-in for appcompat AppCompatDelegateImpl as a drawer toggle delegate provider (outside code).
package app.compat;

public interface ActionBarImpl {
    ToggleDelegate getDrawerToggleDelegate();
}
