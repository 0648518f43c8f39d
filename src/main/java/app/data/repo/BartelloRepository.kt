/*
 * Gets a service-provider token through a GraphQL mutation and serves it as a TokenSource. A token
 * is returned only when the response carries no errors.
 */
package app.data.repo

import app.data.api.TokenSource
import errors.ApiErrorException
import app.graphql.GetBartelloTokenMutation
import com.apollographql.apollo3.ApolloClient

class BartelloRepository(
    private val apolloClient: ApolloClient,
) : TokenSource {

    override suspend fun fetchToken(): String {
        val response = apolloClient.mutation(GetBartelloTokenMutation()).execute()
        val token = response.data?.getServiceProviderToken?.token

        // A token that comes with errors is still rejected. When the token is null and there are
        // no errors, the exception carries an empty list.
        return if (!response.hasErrors() && token != null) {
            token
        } else {
            throw ApiErrorException(response.errors.orEmpty())
        }
    }
}
