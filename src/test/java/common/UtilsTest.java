package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void normalizeUrlAddsASchemeOnlyWhereNoneIsGiven() {
        assertNull(Utils.normalizeUrl(""));
        assertNull(Utils.normalizeUrl("  "));
        assertEquals("https://example.com/a.apk", Utils.normalizeUrl(" example.com/a.apk "));
        assertEquals("http://example.com/a.apk", Utils.normalizeUrl("http://example.com/a.apk"));
    }
}
