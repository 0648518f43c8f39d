package config

/** The backend environment the app talks to. */
interface AppEnvSource
