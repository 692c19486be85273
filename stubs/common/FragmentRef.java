// Stand-in for a fragment reference printed by TaggedHolder kind 1 (outside code).
package common;

public class FragmentRef {
}
