/*
 * Checks a pet-host sign-up or edit form and, when every check passes, builds a Host and hands it
 * to HostRegistrationCoroutine on a GlobalScope coroutine. invoke first turns the checked pet
 * types and their daily prices into comma-joined strings kept in caller-owned refs, and derives
 * plan and service labels. It then walks an ordered chain of checks. The first failing check shows
 * a df_notification dialog with its message for three seconds and stops there. isModify decides
 * whether the Host is new or carries the host id stored in the activity's tinyDB.
 */
package com.evlevel.pethosting

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import app.util.AppHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The MutableState fields are read when invoke runs, so each press sees the latest input.
 * petTypes, priceSummary, priceInvalid, planType and serviceType are caller-owned refs that invoke
 * appends to or sets without clearing first.
 */
class SubmitHostSignUpAction(
    private val isModify: Boolean,
    private val activity: MainActivity,
    private val petTypes: Ref.ObjectRef<String>,
    private val priceSummary: Ref.ObjectRef<String>,
    private val priceInvalid: Ref.BooleanRef,
    private val planType: Ref.ObjectRef<String>,
    private val serviceType: Ref.ObjectRef<String>,
    private val licenseUri: androidx.compose.runtime.MutableState<android.net.Uri?>,
    private val avatarUri: androidx.compose.runtime.MutableState<android.net.Uri?>,
    private val hasCat: androidx.compose.runtime.MutableState<Boolean>,
    private val catPrice: androidx.compose.runtime.MutableState<String>,
    private val hasDog: androidx.compose.runtime.MutableState<Boolean>,
    private val dogPrice: androidx.compose.runtime.MutableState<String>,
    private val hasFish: androidx.compose.runtime.MutableState<Boolean>,
    private val fishPrice: androidx.compose.runtime.MutableState<String>,
    private val hasBird: androidx.compose.runtime.MutableState<Boolean>,
    private val birdPrice: androidx.compose.runtime.MutableState<String>,
    private val hasOther: androidx.compose.runtime.MutableState<Boolean>,
    private val otherPrice: androidx.compose.runtime.MutableState<String>,
    private val shortTermChecked: androidx.compose.runtime.MutableState<Boolean>,
    private val longTermChecked: androidx.compose.runtime.MutableState<Boolean>,
    private val bothTermsChecked: androidx.compose.runtime.MutableState<Boolean>,
    private val partTimeChecked: androidx.compose.runtime.MutableState<Boolean>,
    private val professionalChecked: androidx.compose.runtime.MutableState<Boolean>,
    private val qualificationBitmap: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    private val nickname: androidx.compose.runtime.MutableState<String>,
    private val phone: androidx.compose.runtime.MutableState<String>,
    private val wechat: androidx.compose.runtime.MutableState<String>,
    private val address: androidx.compose.runtime.MutableState<String>,
    private val selfIntro: androidx.compose.runtime.MutableState<String>,
    private val avatarBitmap: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    private val area: androidx.compose.runtime.MutableState<String>,
    private val avatarHolder: Ref.ObjectRef<Bitmap?>,
    private val qualificationHolder: Ref.ObjectRef<Bitmap?>,
    private val ageConfirmed: androidx.compose.runtime.MutableState<Boolean>,
    private val lawConfirmed: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    // Runs on each submit press and re-evaluates the whole chain. At most one outcome fires: a
    // single warning dialog or one registration launch.
    override fun invoke() {
        // Records the press with a mode-specific label before any check, so rejected submits are
        // recorded as well.
        if (isModify) activity.setButtonClicked("host modify") else activity.setButtonClicked("host register")
        // Each selected pet appends its name and a trailing comma to petTypes. Its price must be
        // non-empty and all digits; otherwise priceInvalid is raised instead of a price entry
        // being added, so "12.5" or "-3" are rejected.
        if (hasCat.value) {
            petTypes.element += "猫,"
            if (catPrice.value == "" || !TextUtils.isDigitsOnly(catPrice.value)) priceInvalid.element = true else priceSummary.element += "猫:${catPrice.value}元/天,"
        }
        if (hasDog.value) {
            petTypes.element += "狗,"
            if (dogPrice.value == "" || !TextUtils.isDigitsOnly(dogPrice.value)) priceInvalid.element = true else priceSummary.element += "狗:${dogPrice.value}元/天,"
        }
        if (hasFish.value) {
            petTypes.element += "鱼,"
            if (fishPrice.value == "" || !TextUtils.isDigitsOnly(fishPrice.value)) priceInvalid.element = true else priceSummary.element += "鱼:${fishPrice.value}元/天,"
        }
        if (hasBird.value) {
            petTypes.element += "鸟,"
            if (birdPrice.value == "" || !TextUtils.isDigitsOnly(birdPrice.value)) priceInvalid.element = true else priceSummary.element += "鸟:${birdPrice.value}元/天,"
        }
        if (hasOther.value) {
            petTypes.element += "其它,"
            if (otherPrice.value == "" || !TextUtils.isDigitsOnly(otherPrice.value)) priceInvalid.element = true else priceSummary.element += "其它:${otherPrice.value}元/天,"
        }
        // The plan is picked by precedence: short term beats long term, which beats both. If none
        // is checked, planType keeps its incoming value, which the plan branch below then tests.
        if (shortTermChecked.value) planType.element = "短期托管" else if (longTermChecked.value) planType.element = "长期托管" else if (bothTermsChecked.value) planType.element = "长短期托管"
        // The service type follows the same precedence, with part-time before professional. If
        // nothing is checked, serviceType keeps its incoming value, which the first branch below
        // tests.
        if (partTimeChecked.value) serviceType.element = "兼职托管" else if (professionalChecked.value) serviceType.element = "专业托管"

        // Drops the trailing comma, and a string without a comma is returned unchanged. Example:
        // cat priced 30 and dog priced 25 give petTypes "猫,狗" and priceSummary "猫:30元/天,狗:25元/天".
        petTypes.element = petTypes.element.substringBeforeLast(",")
        priceSummary.element = priceSummary.element.substringBeforeLast(",")
        // One dialog and one argument bundle are built up front and shared by every warning
        // branch. Each branch only adds its own text.
        val notificationDialog = df_notification()
        val args = Bundle()
        args.putString("title", "温馨提示")
        // Branches run in this order and the first true one wins. A form with several problems
        // therefore reports only the earliest, and service type is checked before the pet list.
        when {
            serviceType.element == "" -> {
                // Each warning branch shows the dialog with an empty tag and launches a
                // GlobalScope coroutine that dismisses it after 3000 ms.
                args.putString("text", "请选择您是兼职托管还是专业托管");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            // Uses non-short-circuit and: only professional hosts are stopped here, and only when
            // neither a picked license URI nor a qualification bitmap is present.
            professionalChecked.value and (licenseUri.value == null) and (qualificationBitmap.value == null) -> {
                args.putString("text", "请选择您的营业资质照片");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            petTypes.element == "" -> {
                args.putString("text", "请选择您能托管的宠物种类");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            // A single empty or non-numeric price among the selected pets is enough to land here.
            priceInvalid.element -> {
                args.putString("text", "请把收费标准(元/天)输入完整");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            planType.element == "" -> {
                args.putString("text", "请选择您是做短期托管还是长期托管");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            nickname.value == "" -> {
                args.putString("text", "请输入您的昵称");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            (phone.value == "") or !AppHelper.isValidPhone(phone.value) -> {
                args.putString("text", "请输入您的手机号(11位数字)");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            wechat.value == "" -> {
                args.putString("text", "请输入您的微信号");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            address.value == "" -> {
                args.putString("text", "请输入或获取您的详细地址");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            selfIntro.value == "" -> {
                args.putString("text", "请输入您的自我推介");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            // The two confirmations come last, so they are checked only once every field is
            // filled.
            !ageConfirmed.value -> {
                args.putString("text", "请确认您的年龄是18岁以上");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            !lawConfirmed.value -> {
                args.putString("text", "请确认您所在地区的法规允许您托管宠物");notificationDialog.arguments = args;notificationDialog.show(activity.supportFragmentManager, "");kotlinx.coroutines.GlobalScope.launch { delay(3000);notificationDialog.dismiss() }
            }
            else -> {
                val newHost = Ref.ObjectRef<Host>()
                newHost.element = Host("", "", "", "", "", "", "", 0F, 0, "", 0, "", "", "", "", "", "")
                // 根据头像输入框来确定头像类型
                val imageType = if ((avatarUri.value == null) and (avatarBitmap.value == null)) "default" else "custom"
                // A new host gets null as its first argument. The edit branch differs only by
                // passing the stored host id there, and both set the status "可接单" and the chosen
                // imageType.
                if (!isModify) newHost.element = Host(null, nickname.value, serviceType.element, address.value, petTypes.element, planType.element, priceSummary.element, null, 0, selfIntro.value, 0, "", phone.value, wechat.value, area.value, "可接单", imageType)
                else {
                    // Reads the id from the activity's tinyDB under "hostid", so this branch
                    // depends on that key having been stored before an edit is submitted.
                    val modifyHostId = activity.tinyDB.getString("hostid")
                    newHost.element = Host(modifyHostId, nickname.value, serviceType.element, address.value, petTypes.element, planType.element, priceSummary.element, null, 0, selfIntro.value, 0, "", phone.value, wechat.value, area.value, "可接单", imageType)
                }
                // invoke returns right away. HostRegistrationCoroutine receives the built host
                // plus the avatar and qualification state by reference, and reads that state after
                // this call returns.
                GlobalScope.launch {
                    HostRegistrationCoroutine(
                        newHost,
                        isModify,
                        activity,
                        avatarUri,
                        avatarHolder,
                        qualificationHolder,
                        professionalChecked,
                        qualificationBitmap
                    ).invoke()
                }
            }
        }
    }
}
