/*
 * Wraps an ApolloClient as an ApolloClientHolder and adds no members of its own.
 */
package app.data.repo

import app.data.api.ApolloClientHolder
import com.apollographql.apollo3.ApolloClient

class ApolloRepository(private val apolloClient: ApolloClient) : ApolloClientHolder
