// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer (outside code).
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
