// Stand-in for common.FragmentRef (outside code).
package common;

public class FragmentRef {
}
