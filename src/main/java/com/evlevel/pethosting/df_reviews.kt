/*
 * Shows a dialog listing reviews for a host, drawn with Compose inside a DialogFragment.
 * onCreateDialog makes the dialog impossible to close by back press or outside touch. onCreateView
 * reads the "reviews" and "hostname" string arguments, makes the window transparent and titleless,
 * and returns a ComposeView that renders Screen under AppTheme. Screen splits the reviews string
 * into one card per entry and ends with a close button, built by button, which calls dismiss.
 * onActivityCreated sets the window animation style once the dialog window exists.
 */
package com.evlevel.pethosting

import android.app.Dialog
import android.content.ClipboardManager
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment

import theme.AppTheme

import app.util.NotificationConfirmListener
import util.TinyDB

class df_reviews : DialogFragment() {
    lateinit var myClipboard : ClipboardManager
    val tinyDB =  TinyDB(application.appContext)
    var notificationListener: NotificationConfirmListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Stores the listener in notificationListener, replacing any listener set earlier.
     */
    fun initListener(listener: NotificationConfirmListener) {
        notificationListener = listener
    }

    @Composable
    fun Screen(hostname: String?, reviews: String?) {
        // The reviews are one string with "|" between entries. For example "Great|Friendly" gives
        // two cards, "a||b" gives three with an empty middle card, and "" gives one empty card. A
        // null string stays null and produces no cards.
        val reviews = reviews?.split(("|"))
        // The grey Surface, clipped to corners of 10 percent, is the only visible backdrop because
        // onCreateView makes the window background transparent.
        Surface(
            modifier = Modifier
                .clip(RoundedCornerShape(10)),
            color = Color.LightGray
        )
        {
            Box(
                modifier = Modifier
                    .clipToBounds()
                    .padding(35.dp)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The header row has a fixed height of 50dp and centres three texts, with
                        // the host name in bold between two fixed strings.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(height = 50.dp)
                                .padding(5.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "宠物主人对",
                                fontSize = 18.sp
                            )
                            Spacer(Modifier.width(3.dp))
                            // The string template turns a null hostname into the literal text
                            // "null" rather than leaving the slot blank.
                            Text(text = "$hostname".toString(), fontWeight = FontWeight.Black, fontSize = 18.sp)
                            Spacer(Modifier.width(3.dp))
                            Text(
                                text = "的评论",
                                fontSize = 18.sp
                            )
                        }
                        Spacer(Modifier.height(15.dp))
                        if (reviews != null) {
                            for (review in reviews) {
                                // Each review gets its own rounded grey card, with a 10dp spacer
                                // after it. The cards stack in the order the entries appear in the
                                // string.
                                Column(
                                    modifier =  Modifier
                                        .clip(RoundedCornerShape(20))
                                        .background(Color(0xFFB7B7B7))
                                        .padding(10.dp),

                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // A fixed width of 170dp makes long reviews wrap onto several
                                    // lines instead of widening the card.
                                    Text(
                                        text = review,
                                        modifier = Modifier
                                            .width(170.dp),
                                        fontWeight = FontWeight.Black,
                                    )
                                }
                                Spacer(Modifier.height(10.dp))
                            }
                        }

                        Spacer(Modifier.height(30.dp))
                        // Passing null as the width lets the button size to its content. Since the
                        // dialog cannot be cancelled, this button's dismiss is the way the user
                        // closes it.
                        button(buttonText = "关闭", icon = R.drawable.ic_baseline_cancel_24, null) {
                            dismiss()
                        }
                    }
                }
            }

        }
    }


    /**
     * Draws a pill-shaped button in the theme's primary colour with an icon and optional text. The
     * whole padded area calls onClick when tapped.
     */
    @Composable
    fun button(buttonText: String, icon: Int, buttonWidth: Int?, onClick: () -> Unit) {

        // When a width is given it is applied before the padding, so the 10dp padding sits inside
        // that width. For example, buttonWidth 120 gives a 120dp button with 100dp of room for
        // content.
        val modifier = if (buttonWidth != null) {
            Modifier
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.colors.primary)
                .width(buttonWidth.dp)
                .padding(10.dp)
                .clickable { onClick() }
        } else {
            Modifier
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.colors.primary)
                .padding(10.dp)
                .clickable { onClick() }
        }
        Box(modifier = modifier) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )
                // An empty buttonText shows only the icon, with no spacer, so the button stays
                // compact.
                if (buttonText != "") {
                    Spacer(Modifier.width(10.dp))
                    Text(text = buttonText, color = MaterialTheme.colors.onPrimary, fontSize = 16.sp)
                }
            }
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window animation style is set here, after the dialog has been created. The !!
        // assumes this fragment is showing as a dialog.
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both calls are needed, so that neither the back button nor a tap outside closes the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature must run before any content is set on the window. This works here because
        // the returned view is attached only after onCreateView returns.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        // Missing arguments give null values, which Screen handles as no review cards and the text
        // "null" in the header.
        val reviews = arguments?.getString("reviews")
        val hostname = arguments?.getString("hostname")
        return ComposeView(requireContext()).apply {

                setContent {
                    AppTheme {
                        Screen(hostname, reviews)
                    }
                }
            }
        }
}
