/*
 * A component type that adds no members to NetworkComponent.
 */
package ru.telvolin.cashback_sdk.di.components.network

interface DataComponent : NetworkComponent
