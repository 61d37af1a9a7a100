/*
 * Shows a fixed, non-cancelable update prompt drawn with Compose inside a DialogFragment. onAttach
 * keeps the host as a listener, onCreateDialog blocks back and outside taps, and onCreateView
 * strips the window's title and background before returning a ComposeView that renders Screen in
 * AppTheme. Each button ends in finish, which dismisses the dialog and then reports which choice
 * was made.
 */
package com.evlevel.pethosting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import theme.AppTheme

/**
 * Tells that a newer version is out. 立即更新 opens the app's store page and reports "updateNow";
 * 以后再说 reports "updateLater". The report goes to the host activity when it is a
 * PromptUpdateListener.
 */
class df_prompt_update : DialogFragment() {

    /**
     * The message is "updateNow" or "updateLater", the only two strings finish receives here.
     */
    interface PromptUpdateListener {
        fun onFinishUpdatePrompt(message: String?)
    }

    /**
     * Stays null when the host context does not implement the interface, and the choice is then
     * not reported.
     */
    private var listener: PromptUpdateListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null for other hosts instead of throwing.
        listener = context as? PromptUpdateListener
    }

    /**
     * Dismisses first and reports afterwards, so the listener runs with the prompt already
     * closing.
     */
    private fun finish(message: String) {
        dismiss()
        listener?.onFinishUpdatePrompt(message)
    }

    @Composable
    fun Screen() {
        // The 10 percent corner clip only shows as rounded because onCreateView makes the window
        // background transparent.
        Surface(modifier = Modifier.clip(RoundedCornerShape(10)), color = Color.LightGray) {
            Column(modifier = Modifier.padding(35.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = "发现新版本", color = Color.DarkGray, fontSize = 18.sp)
                Spacer(modifier = Modifier.height(20.dp))
                Text(text = "新版本已经发布，建议您现在更新", color = Color.DarkGray, fontSize = 15.sp)
                Spacer(modifier = Modifier.height(25.dp))
                Row(horizontalArrangement = Arrangement.Center) {
                    button("立即更新") {
                        // The store link is built from this app's own package name at run time, so
                        // it follows whatever id the app is installed under.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
                        finish("updateNow")
                    }
                    Spacer(modifier = Modifier.width(25.dp))
                    button("以后再说") { finish("updateLater") }
                }
            }
        }
    }

    @Composable
    fun button(buttonText: String, onClick: () -> Unit) {
        Text(text = buttonText, color = MaterialTheme.colors.onPrimary, fontSize = 16.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.colors.primary)
                .clickable(onClick = onClick)
                .padding(10.dp))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // It closes only through its buttons.
        dialog.setCancelable(false)
        // Together with setCancelable(false), back presses and outside taps cannot close the
        // dialog, leaving finish as the way out.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The window is only present when the fragment is shown as a dialog, hence the null-safe
        // calls.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // The title feature must be requested before the window receives its content, which
            // onCreateView precedes.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        // The ComposeView becomes the dialog's content, with AppTheme supplying the primary colors
        // the buttons read.
        return ComposeView(requireContext()).apply { setContent { AppTheme { Screen() } } }
    }
}
