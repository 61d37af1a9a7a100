/*
 * Shows MyHostingsContent for the activity inside a Material Surface that uses the theme's
 * background color, and creates a new content object on each call.
 */
package com.evlevel.pethosting

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

class MyHostingsSurface internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Surface(color = MaterialTheme.colors.background) {
			MyHostingsContent(activity).invoke()
		}
	}
}
