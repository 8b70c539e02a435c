/*
 * Plain checked exception carrying an optional detail message and no extra state.
 */
package unnamed;

public class SettingsException extends Exception {

    public SettingsException() {
        super();
    }

    public SettingsException(String detailMessage) {
        super(detailMessage);
    }

}
