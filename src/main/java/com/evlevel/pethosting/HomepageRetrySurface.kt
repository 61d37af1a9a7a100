/*
 * Wraps HomepageRetryContent in a Material Surface filled with the theme's background color, and
 * builds a new content object on every recomposition.
 */
package com.evlevel.pethosting

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

class HomepageRetrySurface internal constructor(
	private val activity : MainActivity
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Surface(color = MaterialTheme.colors.background) {
			HomepageRetryContent(activity).invoke()
		}
	}
}
