/*
 * Checks BalanceRepositoryImpl against a local JDK HttpServer that records every request body and
 * answers with whatever JSON the test has put in answer. The repository gets an Apollo client
 * aimed at that server's query path. Each test sets answer before it calls, because the handler
 * reads the field only when a request arrives. One test goes through BalanceInteractorImpl to
 * check the mapped badge state and the operation name sent. The other calls the repository
 * directly and checks which exception it throws.
 */
package ru.telvolin.cashback_sdk.data.repositories.balance

import com.apollographql.apollo.ApolloClient
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractorImpl
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.GraphQlException
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.HiddenError

/**
 * The balance query as the badge asks for it: ReceiveBalance through Apollo 2 to the balance
 * host, mapped to the badge's state; GraphQL errors become the SDK's error models.
 */
class BalanceRepositoryImplTest {
    /**
     * Read by the handler at request time, so a test must assign it before it triggers a query.
     */
    private var answer = ""
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free loopback port, which the client URL reads back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/balance-history/graph/query") { exchange ->
            requests += exchange.requestBody.readBytes().decodeToString()
            val body = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length is the exact byte count of the encoded body, so the client reads the
            // whole answer and no more.
            exchange.sendResponseHeaders(200, body.size.toLong())
            // Closing the response stream through use ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * The port is only known once the server has started, which is why the server field is
     * initialised first.
     */
    private val repository = BalanceRepositoryImpl(
        ApolloClient.builder()
            .serverUrl("http://127.0.0.1:${server.address.port}/balance-history/graph/query")
            .okHttpClient(OkHttpClient())
            .build()
    )

    /**
     * JUnit builds a new instance, and so a new server, for each test, and this stops it straight
     * away.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun balanceReachesTheBadgeState() = runBlocking {
        answer = """{"data":{"balance":{"__typename":"Balance","cashbackValue":120.7,"pendingCashbackValue":0,
            |"expiringCashBack":null,"premiumStatus":"PREMIUM","hadCredit":false}}}""".trimMargin()
        val state = BalanceInteractorImpl(repository).receiveBalance()
        // A cashbackValue of 120.7 arrives as 120, so the fraction is cut off rather than rounded
        // to 121.
        assertEquals(120, state.balance)
        assertTrue(state.isPremium)
        // single() also fails if the query was sent more than once.
        assertTrue(requests.single().contains("\"operationName\":\"ReceiveBalance\""))
    }

    @Test
    fun hiddenErrorCodeIsThrown() {
        // The error code sits under extensions.HIDDEN_ERROR, and data is null.
        answer = """{"data":null,"errors":[{"message":"denied","extensions":{"HIDDEN_ERROR":{"code":"UNAUTHORIZED"}}}]}"""
        val error = runCatching { runBlocking { repository.getBalanceState() } }.exceptionOrNull()
        // If nothing was thrown, error is null and this cast fails the test.
        assertEquals("UNAUTHORIZED", ((error as GraphQlException).error as HiddenError).code)
    }
}
