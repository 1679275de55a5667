/*
 * Callback interface whose one method receives a map of integer keys to boolean sampling values.
 */
package app.prepare;

import java.util.Map;

public interface PrepareListener {

	void onPrepared(Map<Integer, Boolean> sampling);

}
