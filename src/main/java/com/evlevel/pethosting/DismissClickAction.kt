/*
 * Click handler whose only action is calling dismiss() on hostFilter.
 */
package com.evlevel.pethosting

internal class DismissClickAction(private val hostFilter: df_hostfilter) : () -> Unit {
    override fun invoke() {
        hostFilter.dismiss()
    }
}
