/*
 * Builds auth requests from a RequestContext whose config answers three client id paths and whose
 * service lookup offers a ChannelInfo only when asked to. The tests check which requests take the
 * base ids and the channel from that context, the defaults they set, and that RegisterRequest only
 * takes the base ids once initBase is called.
 */
package auth

import channel.ChannelInfo
import core.RequestContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AuthRequestTest {
    /**
     * Config lookups outside the three paths return null, and getService returns null for any type
     * other than ChannelInfo or when withChannel is false.
     */
    private fun context(withChannel: Boolean) = object : RequestContext {
        private val config = mapOf("/client/app_id" to "app-1", "/client/product_id" to "prod-2", "/client/cp_id" to "cp-3")
        override fun getConfig() = RequestContext.Config { config[it] }
        override fun <T : Any?> getService(type: Class<T>): T? =
            if (withChannel && type == ChannelInfo::class.java) type.cast(ChannelInfo { "huawei-store" }) else null
    }

    @Test
    fun contextRequestsFillTheBaseIdsAndTheChannel() {
        // Building from the context fills appId, productId, cpId and channelId at once;
        // autoCreateUser starts at 0 and useJwt at 1.
        val request = ThirdPartySignInRequest(context(true))
        request.setToken("tok")
        request.setProvider(4)
        assertEquals("app-1", request.appId)
        assertEquals("prod-2", request.productId)
        assertEquals("cp-3", request.cpId)
        assertEquals("huawei-store", request.channelId)
        assertEquals(0, request.autoCreateUser)
        assertEquals(1, request.useJwt)
        assertEquals("tok", request.token)
        // Without a ChannelInfo service, channelId stays null rather than failing.
        assertNull(TokenSignInRequest(context(false)).channelId)
        // the provider goes out as a query value, so it is kept as its decimal string
        val query = ProviderQueryRequest()
        // The integer 12 is stored as "12".
        query.setProvider(12)
        assertEquals("12", query.provider)
    }

    @Test
    fun registerTakesTheChannelButNotTheBaseIds() {
        // Construction takes the channel from the context but leaves appId null.
        val request = RegisterRequest(context(true), "a@b.c", "13800000000", "pw", "1234")
        assertEquals("huawei-store", request.channelId)
        assertEquals("1234", request.verifyCode)
        assertNull(request.appId)
        // initBase fills the base ids even from a context with no channel service.
        request.initBase(context(false))
        assertEquals("cp-3", request.cpId)
        assertEquals("app-1", request.appId)
    }
}
