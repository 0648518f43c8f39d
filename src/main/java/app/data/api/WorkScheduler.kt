package app.data.api

/** Schedules background work. */
interface WorkScheduler
