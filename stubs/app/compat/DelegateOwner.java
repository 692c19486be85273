// Stand-in for appcompat ActionBarDrawerToggle.DelegateProvider (outside code).
package app.compat;

public interface DelegateOwner {
}
