package config

/** The backend environments: production, development and staging. */
enum class Environment2 : AppEnvSource {
    Production, Development, Staging
}
