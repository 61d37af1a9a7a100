/*
 * Shows a caretaker's name, phone number and WeChat ID in a dialog drawn with Compose. The three
 * values come from the fragment's arguments and are read in onCreateView, so the caller must set
 * arguments before the dialog is shown. onCreateDialog turns off back-press and outside-tap
 * cancelling, so the close button built in Screen is how the user leaves. Screen lays out the rows
 * and uses button for each action: the phone button opens the dialer, and the WeChat button copies
 * the ID to the clipboard and then shows a df_notification that closes itself after three seconds.
 */
package com.evlevel.pethosting

import theme.AppTheme
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import app.util.NotificationConfirmListener
import util.TinyDB
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The argument keys read here are "hostname", "phone" and "wechat", and each is read once when the
 * view is created. A key that is missing gives null rather than an error.
 */
class df_contactinfo : DialogFragment() {
        val tinyDB = TinyDB(application.appContext)
        /**
         * Assigned only inside the WeChat button's click handler, so reading it before the first
         * click throws UninitializedPropertyAccessException.
         */
        lateinit var myClipboard: ClipboardManager
        /**
         * Stays null until initListener is called with a listener.
         */
        var notificationListener: NotificationConfirmListener? = null
        /**
         * Takes nullable strings, and the string templates below turn a null into the text "null".
         * For example, a missing "phone" argument shows "null" in the row and dials "tel:null".
         */
        @Composable
        fun Screen(
                hostname: String?,
                phone: String?,
                wechat: String?
        ) {
                val open = remember { mutableStateOf(false) }
                // RoundedCornerShape with an Int takes a percent of the shape's size, so the
                // corners scale with the dialog instead of staying a fixed dp radius.
                Surface (
                        color = Color.LightGray,
                        modifier = Modifier
                                .clip(RoundedCornerShape(10)),
                ){
                                // The 35dp padding sits inside the clipped Surface, so the gray
                                // background shows as a margin around all the content.
                                Box(
                                        modifier = Modifier.clipToBounds().padding(35.dp),
                                        contentAlignment = Alignment.TopStart
                                )
                                {
                                        // Centers the block of contact rows and the close button
                                        // under it on one vertical axis.
                                        Column(Modifier,
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                                // Aligns the rows to the start inside the centered
                                                // block, so rows of different widths still line up
                                                // on their left edges.
                                                Column(
                                                        Modifier,
                                                        verticalArrangement = Arrangement.Center,
                                                        horizontalAlignment = Alignment.Start
                                                ) {
                                                        // The name row has a fixed 50dp height, so a long
                                                        // name is laid out within that height and does not
                                                        // push the rows below it down.
                                                        Row(
                                                                Modifier.fillMaxWidth().height(50.dp).padding(5.dp),
                                                                Arrangement.Center,
                                                                Alignment.CenterVertically
                                                        ) {
                                                                Text(text = "托管人", fontSize = 20.sp)
                                                                Spacer(Modifier.width(15.dp))
                                                                Text(text = "$hostname", fontSize = 20.sp,fontWeight = FontWeight.Black)
                                                        }
                                                        Spacer(Modifier.height(15.dp))
                                                        // The fixed widths of the label (60dp), the value
                                                        // (120dp) and the icon button (45dp) line up the
                                                        // phone row with the WeChat row below it. Adding
                                                        // 10dp of padding on each side gives 245dp for each
                                                        // row.
                                                        Row(Modifier.clip(RoundedCornerShape(20)).background(Color(0xFFB7B7B7)).padding(10.dp),
                                                                Arrangement.Start,
                                                                Alignment.CenterVertically)
                                                        {
                                                                Text(text = "手机号",modifier = Modifier.width(60.dp))
                                                                Text(text = "$phone",modifier = Modifier.width(120.dp), fontWeight = FontWeight.Black)
                                                                // An empty buttonText makes button draw only the
                                                                // icon, and the width of 45 selects its fixed-width
                                                                // branch.
                                                                button("", R.drawable.ic_baseline_phone_24, 45){
                                                                        // ACTION_DIAL opens the dialer with the number
                                                                        // filled in but does not place the call, so no call
                                                                        // permission is needed here.
                                                                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                                                                        startActivity(intent)
                                                                }
                                                        }
                                                        Spacer(Modifier.height(10.dp))
                                                        Row(Modifier.clip(RoundedCornerShape(20)).background(Color(0xFFB7B7B7)).padding(10.dp),
                                                                Arrangement.Start,
                                                                Alignment.CenterVertically)
                                                        {
                                                                Text(text = "微信号",modifier = Modifier.width(60.dp))
                                                                Text(text = "$wechat",modifier = Modifier.width(120.dp), fontWeight = FontWeight.Black)
                                                                button("", R.drawable.ic_wechat, 45){
                                                                        // activity is null once the fragment has been
                                                                        // detached, and the non-null cast then throws. The
                                                                        // clipboard is looked up again on every click rather
                                                                        // than when the dialog is created.
                                                                        myClipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                                        // "wechat" is only the label of the clip. The text
                                                                        // the user pastes is the wechat value.
                                                                        val clip: ClipData = ClipData.newPlainText("wechat", wechat)
                                                                        myClipboard.setPrimaryClip(clip)
                                                                        //notification
                                                                        val mDlg = df_notification()
                                                                        // df_notification reads its heading and message from
                                                                        // the "title" and "text" argument keys.
                                                                        val b= Bundle()
                                                                        b.putString("title","微信号")
                                                                        b.putString("text","已复制到剪贴板")
                                                                        mDlg.arguments = b
                                                                        // kept across a rotation, so that it is the same
                                                                        // notice that closes
                                                                        mDlg.retainInstance = true
                                                                        // Shown through parentFragmentManager, so the notice
                                                                        // sits beside this dialog rather than inside it.
                                                                        // Each click creates and shows a new instance with
                                                                        // the same tag.
                                                                        mDlg.show(parentFragmentManager, "wechat copied")
                                                                        //dismiss after 3 sec, on the main thread
                                                                        mDlg.lifecycleScope.launch {
                                                                                delay(3000)
                                                                                mDlg.dismiss()
                                                                        }
                                                                }
                                                        }
                                                }
                                        // Separates the contact rows from the close button.
                                        Spacer(Modifier.height(30.dp))
                                        // A null width selects the branch of button that sizes
                                        // itself to the icon and the label.
                                        button("关闭", R.drawable.ic_baseline_close_24, null) {
                                                dismiss()
                                        }
                                }
                        }
                }
        }

        /**
         * Draws a pill-shaped primary-colored button with an icon and an optional label. The two
         * branches differ only in whether a fixed width is applied. Because clickable comes after
         * padding in the modifier chain, the tap area is the region inside the 10dp padding.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        @Composable
        fun button(
                buttonText:String,
                @DrawableRes image: Int,
                buttonWidth: Int?,
                onClick:()->Unit
        ){
                // With no width given, the button wraps its content plus 10dp of padding on every
                // side.
                if(buttonWidth==null){
                        Box(modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(MaterialTheme.colors.primary)
                                .padding(10.dp)
                                .clickable {
                                        onClick()
                                },
                                contentAlignment = Alignment.TopStart
                        )
                        {
                                // Centers the icon and label inside the Box, even though the Box's
                                // default content alignment is TopStart.
                                Row(modifier = Modifier.align(Alignment.Center),
                                        Arrangement.Start,
                                        Alignment.Top )
                                {
                                        Image(
                                                painter = painterResource(image),
                                                contentDescription = "",
                                                modifier = Modifier
                                                        .size(20.dp)
                                        )
                                        // An empty label leaves out both the text and the 10dp
                                        // spacer, so an icon-only button carries no gap after the
                                        // icon.
                                        if(buttonText!="") {
                                                Spacer(modifier = Modifier.width(10.dp))
                                                Text(
                                                        text = buttonText,
                                                        color = MaterialTheme.colors.onPrimary,
                                                        fontSize = 16.sp)
                                        }
                                }
                        }
                }
                else{
                        // The width is set before the padding, so it includes the padding. With
                        // 45, the content area is 45 − 20 = 25dp, which fits the 20dp icon.
                        Box(modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(MaterialTheme.colors.primary)
                                .width(buttonWidth.dp)
                                .padding(10.dp)
                                .clickable {
                                        onClick()
                                },
                                contentAlignment = Alignment.TopStart
                        )
                        {
                                Row(modifier = Modifier.align(Alignment.Center),
                                        Arrangement.Start,
                                        Alignment.Top )
                                {
                                        Image(
                                                painter = painterResource(image),
                                                contentDescription = "",
                                                modifier = Modifier
                                                        .size(20.dp)
                                        )
                                        if(buttonText!="") {
                                                Spacer(modifier = Modifier.width(10.dp))
                                                Text(
                                                        text = buttonText,
                                                        color = MaterialTheme.colors.onPrimary,
                                                        fontSize = 16.sp)
                                        }
                                }
                        }
                }
        }

        /**
         * Stores the listener in notificationListener and replaces any listener set earlier.
         */
        fun initListener(listener: NotificationConfirmListener) {
                notificationListener=listener
        }

        /**
         * The dialog exists by this point because onCreateDialog has already run, which is why the
         * window's animation style can be set here.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
                super.onActivityCreated(savedInstanceState)
                // Applies R.style.DialogAnimation as the window's enter and exit animations.
                dialog!!.window?.attributes?.windowAnimations= R.style.DialogAnimation

        }

        /**
         * With cancelling turned off, neither the back key nor a tap outside the window closes the
         * dialog, so it closes only through a dismiss call such as the close button's.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                val dialog = super.onCreateDialog(savedInstanceState)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                return dialog
        }

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View {
                // The window settings are made here, before the returned view is placed in the
                // dialog, because requestFeature has to be called before the window's content is
                // set.
                if(dialog!=null &&dialog!!.window!=null) {
                        // A transparent window background means only the rounded gray Surface is
                        // visible, with no default dialog frame around it.
                        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                }
                // The arguments are read once when the view is created, so changing them after
                // this point has no effect on what is shown.
                val phone=arguments?.getString("phone")
                val wechat=arguments?.getString("wechat")
                val hostname=arguments?.getString("hostname")
                // The content is a ComposeView that wraps Screen in AppTheme, so
                // MaterialTheme.colors inside button resolve to the app theme's colors.
                val view = ComposeView(requireContext()).apply {
                        setContent {
                                AppTheme {
                                        Screen(hostname,phone, wechat)
                                }
                        }
                }
                return view
        }
        /**
         * Only forwards to DialogFragment's onDismiss, so dismissing this dialog adds no behavior
         * of its own.
         */
        override fun onDismiss(dialog: DialogInterface) {
                super.onDismiss(dialog)
        }
}
