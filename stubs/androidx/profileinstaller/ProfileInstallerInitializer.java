// Stand-in for androidx profileinstaller's ProfileInstallerInitializer (outside code).
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
