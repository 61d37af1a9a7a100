package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val colors = lightColors(
    primary = Color(0xFF30A0FF),
    primaryVariant = Color(0xFF1A7FD6),
    secondary = Color(0xFFFFA030),
    onPrimary = Color.White,
)

/**
 * The app's Material colours: the blue of its buttons and check boxes, with white text on them.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = colors, content = content)
}
