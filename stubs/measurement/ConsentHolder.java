// Stand-in for Google measurement's consent owner (outside code): service holds the settings;
// applyConsent applies the data collection state (nothing is collected here).
package measurement;

public class ConsentHolder {
    public Object service = new ConsentSettings();

    public void applyConsent() {
    }
}
