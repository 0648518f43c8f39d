package ru.telvolin.design

import app.ui.model.TabStyle

/**
 * Top-level alias for TabStyle.STROKE, usable without naming the enum.
 */
val stroke: TabStyle = TabStyle.STROKE

/** The tab style a TabLayout starts with. */
fun defaultTabStyle(): TabStyle = stroke
