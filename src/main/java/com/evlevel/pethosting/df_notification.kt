/*
 * Shows a dialog that cannot be cancelled, drawn with Compose, whose title, message, icon,
 * checkbox and buttons come from the fragment's arguments bundle. onCreateView reads the arguments
 * and passes them to Screen. Screen draws only the parts whose values are present and builds its
 * buttons through button. Confirming can store a per-type flag in TinyDB under "showNoMore_" plus
 * the type. It then calls the listener registered through initListener with the type and
 * dismisses. The listener must be set before the user confirms, because the call is skipped while
 * it is null.
 */
package com.evlevel.pethosting

import theme.AppTheme
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import app.util.NotificationConfirmListener
import util.TinyDB

class df_notification : DialogFragment() {

    /**
     * Null until initListener runs. Because the confirm button uses a safe call, an unset listener
     * means confirming only stores the flag and dismisses.
     */
    var notificationListener : NotificationConfirmListener? = null
    /**
     * Created when the fragment is constructed. Screen writes the "showNoMore_" flag to it on
     * confirm.
     */
    val tinyDB = TinyDB(application.appContext)

    @Composable
    fun Screen(type: String?, title: String?, message: String?, image: Int?,
               confirmText: String?, cancelText: String?, showNoMore: Boolean?) {
        // The checkbox state lives only in this composition and starts unchecked each time the
        // dialog is shown. It is read only when confirm is pressed.
        val showNoMoreState = remember { mutableStateOf(false)}
        // The grey surface is clipped to rounded corners. onCreateView makes the window background
        // transparent so these corners stay visible.
        Surface(
            modifier = Modifier.clip(RoundedCornerShape(10)),
            color = Color.LightGray) {

            Box(modifier = Modifier
                .clipToBounds()
                .padding(vertical = 35.dp, horizontal = 35.dp)) {

                Column(modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    if (title != null) {
                        Text(text = title, color = Color.DarkGray, fontSize = 18.sp)
                    }

                    if (message != null) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(text = message, color = Color.DarkGray, fontSize = 15.sp)
                    }

                    // getInt yields 0 when the "image" key is absent, so 0 is treated like null
                    // and no image is drawn.
                    if (image != null && image != 0) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Image(painter = painterResource(id = image),
                            contentDescription = "",
                            modifier = Modifier
                                .width(50.dp)
                                .height(50.dp))
                    }

                    // Comparing with true means a null showNoMore, which comes from a missing
                    // arguments bundle, hides the checkbox.
                    if (showNoMore == true) {
                        Spacer(modifier = Modifier.height(15.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = showNoMoreState.value,
                                onCheckedChange = { value ->
                                    showNoMoreState.value = value
                                },
                                colors = CheckboxDefaults.colors(
                                    checkedColor = Color(0xFF30A0FF))
                            )
                            Spacer(modifier = Modifier.width(7.dp))
                            Text(text = "不再显示此提示",
                                modifier = Modifier.clickable {
                                    // Tapping the label flips the same state as the checkbox, so
                                    // both controls stay in step.
                                    showNoMoreState.value = !showNoMoreState.value
                                },
                                color = Color.DarkGray)
                        }
                    }

                    // The cancel button is nested in this block, so it appears only when confirm
                    // text is also set. Without confirm text the dialog has no buttons at all.
                    if (confirmText != null) {
                        Spacer(modifier = Modifier.height(25.dp))
                        Row(verticalAlignment = Alignment.Top) {
                            button(confirmText, R.drawable.svg_check_24dp, null) {
                                // Remember that this notification type should no longer be shown
                                if (showNoMoreState.value) {
                                    // The key includes the type, so a null type gives
                                    // "showNoMore_null". Kotlin's toString on null likewise passes
                                    // "null" to the listener below.
                                    tinyDB.putString("showNoMore_$type", "true")
                                    Thread.sleep(500L)
                                }
                                notificationListener?.onNotificationConfirmed(type.toString())
                                // Dismissing through a button is the only way to close the dialog,
                                // because onCreateDialog turns off cancelling by back press and by
                                // outside touch.
                                dismiss()
                            }

                            if (cancelText != null) {
                                Spacer(modifier = Modifier.width(25.dp))
                                // Cancel only dismisses. It neither stores the flag nor notifies
                                // the listener, even when the checkbox is ticked.
                                button(cancelText, R.drawable.svg_close_24dp, null) { dismiss() }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a pill-shaped button with an icon and an optional label. When width is given it is
     * applied in dp; otherwise the box wraps its content.
     */
    @Composable
    fun button(buttonText: String, icon: Int, width: Int?, onClick: () -> Unit) {
        // clip comes before background so the fill takes the rounded shape. RoundedCornerShape(50)
        // rounds each corner by 50 percent, which gives fully round ends.
        Box(modifier = Modifier
            .clip(shape = RoundedCornerShape(50))
            .background(MaterialTheme.colors.primary)
            .then(
                if (width != null) { Modifier.width(width.dp) }
                else { Modifier }
            )
            .padding(vertical = 10.dp, horizontal = 10.dp)
            .clickable(onClick = onClick)) {

            Row(verticalAlignment = Alignment.Top,
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start) {

                Image(painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp))
                // An empty label draws only the icon, with no gap after it.
                if (buttonText != "") {
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(text = buttonText, color = MaterialTheme.colors.onPrimary, fontSize = 16.sp)
                }
            }
        }
    }

    fun initListener(listener: NotificationConfirmListener) {
        notificationListener = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog already exists here because DialogFragment creates it in onCreateDialog
        // before the view is built. The animation style is used when the window shows and hides.
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Neither a back press nor a touch outside closes the dialog, so the user must press a
        // button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The transparent background lets Screen's rounded surface define the visible shape. The
        // title feature is removed before any content is set, as requestFeature requires.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        // A missing arguments bundle makes every value null. Missing keys give null strings, 0 for
        // image and false for showNoMore.
        val type = arguments?.getString("notificationType")
        val title = arguments?.getString("title")
        val message = arguments?.getString("text")
        val image = arguments?.getInt("image")
        val confirmText = arguments?.getString("confirmButtonText")
        val cancelText = arguments?.getString("cancelButtonText")
        val showNoMore = arguments?.getBoolean("showNoMore")

        val context = requireContext()
        val view = ComposeView(context).apply {
            setContent { AppTheme { Screen(type, title, message, image, confirmText, cancelText, showNoMore) } }
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
