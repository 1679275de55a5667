/*
 * Parses one self-closing presence element with TaggedWorker.parseStanza. It checks that the
 * result is a Presence whose type is 2 for type="unavailable".
 */
package app.talvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.push2.ParseResult;
import app.push2.Presence;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push stream's stanza parser. */
@RunWith(RobolectricTestRunner.class)
public class TaggedWorkerTest {
    @Test
    public void presenceStanzaIsParsed() throws Exception {
        TaggedWorker parser = new TaggedWorker(9);

        ParseResult result = parser.parseStanza("<presence type=\"unavailable\"/>".getBytes(StandardCharsets.UTF_8), null);

        assertTrue(result instanceof Presence);
        assertEquals(2, ((Presence) result).type);
    }
}
