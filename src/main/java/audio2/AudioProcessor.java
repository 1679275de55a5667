/*
 * Adds no members; implementers take on DecodeModes alone.
 */
package audio2;

import app.camera.DecodeModes;

public interface AudioProcessor extends DecodeModes {
}
