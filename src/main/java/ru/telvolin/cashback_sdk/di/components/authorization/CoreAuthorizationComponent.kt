/*
 * An internal component type that adds no members to AuthorizationComponent.
 */
package ru.telvolin.cashback_sdk.di.components.authorization

internal interface CoreAuthorizationComponent : AuthorizationComponent
