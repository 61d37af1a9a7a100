/*
 * Shows a modal filter dialog for the host list, built as a DialogFragment whose whole view is one
 * ComposeView that renders Screen. Screen seeds one Compose state per checkbox from strings stored
 * in TinyDB. It lets the user change them under exclusivity rules for the host-type and pet-type
 * groups, and hands the state holders to ApplyFilterClickAction when 确定 is pressed, while 取消 goes
 * to DismissClickAction. The lifecycle overrides only shape the window: a transparent, title-less
 * background so the rounded Surface is the visible frame, a slide animation, and no closing on
 * outside taps.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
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
import theme.AppTheme
import app.util.ActionHandler
import util.TinyDB

class df_hostfilter : DialogFragment() {

    lateinit var myClipboard: ClipboardManager
    /**
     * Built when the fragment is constructed, from application.appContext, so that context has to
     * be available before instantiation. Screen only reads from it; none of the checkbox handlers
     * below write back.
     */
    val tinyDB = TinyDB(application.appContext)

    @Composable
    fun Screen()
    {
        // Only the exact string "true" turns this on, so an empty string leaves it off. remember
        // keeps the value read on first composition, so later recompositions do not re-read
        // TinyDB.
        var onlyOwnProvince = remember {
            mutableStateOf( if (tinyDB.getString("filterOnlyShowOwnProvinceChecked") == "true") true else false) }
        // host type
        var hostAll = remember {
            // The 全部 boxes default the other way: an empty string or "true" checks them, and any
            // other text, such as "false", leaves them clear.
            mutableStateOf( if (tinyDB.getString("filterHostTypeAllChecked") == "" || tinyDB.getString("filterHostTypeAllChecked") == "true") true else false) }
        var hostAma = remember {
            // The specific boxes are checked by any stored text other than empty or "false", so
            // "true" or even "1" checks hostAma. With nothing stored, the host group therefore
            // starts as hostAll on and hostAma and hostPro off.
            mutableStateOf( if (tinyDB.getString("filterHostTypeAmaChecked") == "" || tinyDB.getString("filterHostTypeAmaChecked") == "false") false else true) }
        var hostPro = remember {
            mutableStateOf( if (tinyDB.getString("filterHostTypeProChecked") == "" || tinyDB.getString("filterHostTypeProChecked") == "false") false else true) }
        // pet type
        var petAll = remember {
            // Pet types follow the same two patterns: petAll is on when blank or "true", and each
            // specific pet is on unless blank or "false".
            mutableStateOf( if (tinyDB.getString("filterPetTypeAllChecked") == "" || tinyDB.getString("filterPetTypeAllChecked") == "true") true else false) }
        var petCat = remember {
            mutableStateOf( if (tinyDB.getString("filterPetTypeCatChecked") == "" || tinyDB.getString("filterPetTypeCatChecked") == "false") false else true) }
        var petDog = remember {
            mutableStateOf( if (tinyDB.getString("filterPetTypeDogChecked") == "" || tinyDB.getString("filterPetTypeDogChecked") == "false") false else true) }
        var petBird = remember {
            mutableStateOf( if (tinyDB.getString("filterPetTypeBirdChecked") == "" || tinyDB.getString("filterPetTypeBirdChecked") == "false") false else true) }
        var petFish = remember {
            mutableStateOf( if (tinyDB.getString("filterPetTypeFishChecked") == "" || tinyDB.getString("filterPetTypeFishChecked") == "false") false else true) }
        var petOther = remember {
            mutableStateOf( if (tinyDB.getString("filterPetTypeOtherChecked") == "" || tinyDB.getString("filterPetTypeOtherChecked") == "false") false else true) }
        // RoundedCornerShape(10) is ten percent of the smaller side. The corners only show because
        // onCreateView makes the window background transparent.
        Surface(
            modifier = Modifier.clip(RoundedCornerShape(10)),
            color = Color.LightGray) {
            Box(
                modifier = Modifier
                    .clipToBounds()
                    .padding(35.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "筛选托管人", fontSize = 24.sp)
                    Spacer(modifier = Modifier.height(25.dp))
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                        // The own-province row appears only when ownerProvince is non-empty. When
                        // it is hidden, onlyOwnProvince keeps its stored value and is still passed
                        // to the apply action.
                        if (tinyDB.getString("ownerProvince") != "")
                        {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(text = "只显示本省")
                                Spacer(modifier = Modifier.width(15.dp))
                                Checkbox(
                                    checked = onlyOwnProvince.value,
                                    onCheckedChange = { onlyOwnProvince.value = it },
                                )
                                Spacer(modifier = Modifier.width(37.dp))
                            }
                            Spacer(modifier = Modifier.height(20.dp))
                        }
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(text = "托管人类型")
                            Spacer(modifier = Modifier.width(15.dp))
                            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                // The three host-type boxes act like a radio group that can also
                                // be emptied: checking one clears the other two, but unchecking
                                // leaves all three off. For example, from hostAll on, tapping 专业
                                // gives hostPro on with hostAll and hostAma off, and tapping 专业
                                // again leaves none checked.
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Checkbox(
                                        checked = hostAll.value,
                                        onCheckedChange = {
                                            hostAll.value = it
                                            if (it) {
                                                hostAma.value = false
                                                hostPro.value = false
                                            }
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "全部")
                                }
                                Spacer(modifier = Modifier.height(5.dp))
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // 专业 drives hostPro and is listed before 兼职, which drives
                                    // hostAma. The apply action receives them in the same order,
                                    // hostPro before hostAma.
                                    Checkbox(
                                        checked = hostPro.value,
                                        onCheckedChange = {
                                            hostPro.value = it
                                            if (it) {
                                                hostAll.value = false
                                                hostAma.value = false
                                            }
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "专业")
                                }
                                Spacer(modifier = Modifier.height(5.dp))
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Checkbox(
                                        checked = hostAma.value,
                                        onCheckedChange = {
                                            hostAma.value = it
                                            if (it) {
                                                hostAll.value = false
                                                hostPro.value = false
                                            }
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "兼职")
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(text = "宠物类型")
                            Spacer(modifier = Modifier.width(15.dp))
                            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Checking 全部 clears all five specific pets, while checking a
                                    // specific pet only clears 全部, so several pets can be on
                                    // together. For example, checking 猫 and then 狗 leaves both on
                                    // with 全部 off, and checking 全部 afterwards turns both off.
                                    // Unchecking everything leaves no pet box set.
                                    Checkbox(
                                        checked = petAll.value,
                                        onCheckedChange = {
                                            petAll.value = it
                                            if (it) {
                                                petCat.value = false
                                                petDog.value = false
                                                petBird.value = false
                                                petFish.value = false
                                                petOther.value = false
                                            }
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "全部")
                                }
                                Spacer(modifier = Modifier.height(5.dp))
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Checkbox(
                                        checked = petCat.value,
                                        onCheckedChange = {
                                            petCat.value = it
                                            if (it) petAll.value = false
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "猫")
                                }
                                Spacer(modifier = Modifier.height(5.dp))
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Checkbox(
                                        checked = petDog.value,
                                        onCheckedChange = {
                                            petDog.value = it
                                            if (it) petAll.value = false
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "狗")
                                }
                                Spacer(modifier = Modifier.height(5.dp))
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // On screen, fish comes before bird, which matches the order
                                    // in which petFish and petBird are passed to
                                    // ApplyFilterClickAction.
                                    Checkbox(
                                        checked = petFish.value,
                                        onCheckedChange = {
                                            petFish.value = it
                                            if (it) petAll.value = false
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "鱼")
                                }
                                Spacer(modifier = Modifier.height(5.dp))
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Checkbox(
                                        checked = petBird.value,
                                        onCheckedChange = {
                                            petBird.value = it
                                            if (it) petAll.value = false
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "鸟")
                                }
                                Spacer(modifier = Modifier.height(5.dp))
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Checkbox(
                                        checked = petOther.value,
                                        onCheckedChange = {
                                            petOther.value = it
                                            if (it) petAll.value = false
                                        },
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    Text(text = "其它")
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(30.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The apply action gets the MutableState holders themselves, not their
                            // current Boolean values, plus this fragment. The arguments share one
                            // type and are positional: host all, pro, ama, then the pets, then
                            // province. Swapping two therefore still compiles but exchanges their
                            // meaning. A new action object is built on every recomposition of
                            // Screen.
                            button(
                                "确定", R.drawable.art_deco_ornament, null,
                                ApplyFilterClickAction(hostAll, hostPro, hostAma, petAll, petCat, petDog, petFish, petBird, petOther, onlyOwnProvince, this@df_hostfilter)
                            )
                            Spacer(modifier = Modifier.width(30.dp))
                            // 取消 hands only the fragment to DismissClickAction; none of the
                            // checkbox states are passed to it.
                            button("取消", R.drawable.art_deco_ornament, null, DismissClickAction(this@df_hostfilter))
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a pill-shaped clickable button with an icon and an optional label. clickable invokes
     * onClick directly on each tap.
     */
    @Composable
    fun button(buttonText: String, iconId: Int, itemWidth: Int?, onClick: () -> Unit) {
        // Modifier order matters here. clip comes before background, so the fill takes the 50
        // percent (pill) shape. width is added only when itemWidth is given; both callers pass
        // null, so the button wraps its content. padding comes last, so the 10dp sits inside the
        // coloured area.
        val modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colors.primary)
            .let {
                if (itemWidth == null)
                    it
                else
                    it.width(itemWidth.dp)
            }
            .padding(10.dp)

        // clickable is chained onto the already clipped modifier, so the touch feedback stays
        // within the pill outline.
        Box(modifier = modifier.clickable(onClick = onClick)) {

            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon is always drawn at 20dp with an empty content description. An empty
                // buttonText drops both the label and its spacer, which leaves an icon-only
                // button.
                Image(painter = painterResource(id = iconId), contentDescription = "", modifier = Modifier.size(20.dp))
                if (buttonText != "") {
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(text = buttonText, color = MaterialTheme.colors.onPrimary, fontSize = 16.sp)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // dialog!! throws if the fragment is used without a dialog. The windowAnimations value set
        // here applies the slide style to this dialog's window when it appears and disappears.
        dialog!!.window?.attributes?.windowAnimations = R.style.AppTheme_dfslide
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both steps need the dialog's window and are skipped when there is none. The transparent
        // background lets the Surface's rounded corners show through. requestFeature has to run
        // before the dialog's content is set, which DialogFragment does only after this view is
        // returned.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        val phone = arguments?.getString("phone")
        val wechat = arguments?.getString("wechat")
        val hostname = arguments?.getString("hostname")

        // requireContext throws if the fragment is not attached. The returned ComposeView is the
        // whole dialog content, with Screen wrapped in AppTheme so that MaterialTheme.colors in
        // button resolve against that theme.
        return requireContext().let {
            ComposeView(it).apply {
                setContent {
                    AppTheme {
                        Screen()
                    }
                }
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Both flags are set on the dialog right after the base class builds it. With
        // canceled-on-touch-outside set to false, taps beside the rounded panel do not close it.
        d.setCancelable(false)
        d.setCanceledOnTouchOutside(false)
        return d
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Stays null until initListener is called, and each later call replaces the previous handler.
     * Nothing in this class reads it, so any use happens outside this code.
     */
    var hostFilterListener : ActionHandler? = null

    fun initListener(listener: ActionHandler)
    {
        hostFilterListener = listener
    }
}
