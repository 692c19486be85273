// Stand-in for appcompat SearchView.OnQueryTextListener (outside code, shrunk copy n.T0_2).
package n;

public interface T0_2 {
    boolean onQueryTextSubmit(String query);

    boolean onQueryTextChange(String newText);
}
