/*
 * Runs FileCache under Robolectric with the app context. Sessions form a directory chain under the
 * app data directory, starting at .cesium, and write and read text either plain or encoded. A
 * chain can be rebuilt under another base directory once. The tests also fix the failure results:
 * a missing file, or a plain file read as encoded, gives an empty string, and a write with an
 * unknown charset returns false.
 */
package storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.evlevel.pethosting.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileCacheTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun sessionsWriteAndReadTextUnderTheDataDirectory() {
        // the resource apk aapt built is the one the context reads
        assertEquals("宠物托管", context.getString(R.string.app_name))
        val cache = FileCache(context)
        assertTrue(cache.cacheDir.isDirectory)
        // child adds one directory name to the session chain; the dir assertion below shows it
        // lands at dataDir/.cesium/notes.
        val session = cache.session.child("notes")
        assertTrue(session.writeText("plain.txt", "托管 ok", false))
        assertTrue(session.writeText("coded.txt", "托管 ok", true))
        assertEquals("托管 ok", session.readText("plain.txt", false))
        assertEquals("托管 ok", session.readText("coded.txt", true))
        // the encoded file does not hold the text as it is
        assertFalse(File(session.dir, "coded.txt").readText().contains("ok"))
        assertEquals(File(File(context.applicationInfo.dataDir, ".cesium"), "notes"), session.dir)
        // a missing file and a plain file read as encoded both give ""
        assertEquals("", session.readText("missing.txt", false))
        assertEquals("", session.readText("plain.txt", true))
    }

    @Test
    fun resolveRebuildsTheChainUnderAnotherBaseAndOnlyOnce() {
        val cache = FileCache(context)
        val base = File(context.cacheDir, "base")
        // resolve rebuilds the whole a/b chain beneath base instead of the data directory.
        val resolved = cache.session.child("a").child("b").resolve(base)
        assertEquals(File(base, ".cesium/a/b"), resolved.dir)
        assertTrue(resolved.writeText("x.txt", "1", false))
        assertEquals("1", FileCache.readFile(File(base, ".cesium/a/b"), "x.txt", "UTF-8", false))
        // A session that was already resolved rejects a second resolve with this exact message, so
        // the test breaks if the wording changes.
        assertEquals("isolate session is not support",
            runCatching { resolved.resolve(base) }.exceptionOrNull()!!.message)
    }

    @Test
    fun writeFailsOnAnUnknownCharset() {
        assertFalse(FileCache.writeFile(context.cacheDir, "y.txt", "1", "no-such-charset", false))
    }
}
