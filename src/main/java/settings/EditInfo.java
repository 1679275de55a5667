/*
 * Empty serializable section kept under the edit_info key of AppSettings.
 */
package settings;

import java.io.Serializable;

public final class EditInfo implements Serializable {
}
