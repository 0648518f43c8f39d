package app.data.repo

import app.data.api.ApolloClientHolder
import v3.ApolloClient

/**
 * Supplies the given ApolloClient wherever an ApolloClientHolder is expected.
 */
class ApolloRepository(private val apolloClient: ApolloClient) : ApolloClientHolder
