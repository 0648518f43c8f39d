/*
 * An internal component type that adds no members to BadgeComponent.
 */
package ru.telvolin.cashback_sdk.di.components.badge

internal interface CoreBadgeComponent : BadgeComponent
