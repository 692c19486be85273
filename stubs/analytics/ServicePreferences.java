// Stand-in for the Firebase Analytics service preferences (outside code).
package analytics;

public class ServicePreferences {
    public final StoredString appInstanceId = new StoredString();

    public ConsentSettings consentSettings() { return new ConsentSettings(); }

    public static class StoredString {
        public String value;

        public void set(String value) { this.value = value; }
    }

    public static class ConsentSettings {
        public boolean isGranted(ConsentType type) { return false; }
    }
}
