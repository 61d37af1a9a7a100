/*
 * Checks that each of CallbackResult's two constructors fills only its own side and leaves the
 * other null, that done starts false, and that a builder created from null begins with the text
 * null.
 */
package app.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CallbackResultTest {
    @Test
    fun eachConstructorFillsOneSideAndNullAppendsAsText() {
        val config = AppConfig()
        val byResponse = CallbackResult(config)
        assertSame(config, byResponse.response)
        assertNull(byResponse.value)
        assertNull(byResponse.callback)
        val entry = ResponseCache.Entry()
        val byValue = CallbackResult("v", entry)
        assertSame(entry, byValue.callback)
        assertNull(byValue.response)
        assertFalse(byValue.done)
        assertEquals("null!", StringBuilderFactory.create(null).append("!").toString())
    }
}
