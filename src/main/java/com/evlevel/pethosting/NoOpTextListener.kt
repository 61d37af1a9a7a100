/*
 * Text-change callback that discards every string passed to it.
 */
package com.evlevel.pethosting

private val NoOpTextListener: (String) -> Unit = { }
