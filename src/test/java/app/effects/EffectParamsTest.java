/*
 * Checks that an EffectParams built with type 3 creates face params and that getParams returns
 * that same object.
 */
package app.effects;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EffectParamsTest {

    @Test
    public void faceOnlyTypeHandsOutItsFaceParams() {
        EffectParams params = new EffectParams(3);
        assertNotNull(params.faceParams);
        assertSame(params.faceParams, params.getParams());
    }
}
