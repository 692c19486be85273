// Stand-in for an androidx fragment-state holder shown by toString (outside code).
package app.core;

public class FragmentHolder {
}
