/*
 * Applies the filter selections: it reads the host-type, pet-type and own-province flags from
 * Compose state, shows a toast when either group has nothing selected, and otherwise saves every
 * flag as a "true" or "false" string in hostFilter.tinyDB. After saving, it launches a GlobalScope
 * coroutine that waits 500 ms, calls hostFilter's listener with an empty string if one is set, and
 * then dismisses hostFilter.
 */
package com.evlevel.pethosting

import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ApplyFilterClickAction(
    private val hostTypeAll: MutableState<Boolean>,
    private val hostTypePro: MutableState<Boolean>,
    private val hostTypeAma: MutableState<Boolean>,
    private val petTypeAll: MutableState<Boolean>,
    private val petTypeCat: MutableState<Boolean>,
    private val petTypeDog: MutableState<Boolean>,
    private val petTypeFish: MutableState<Boolean>,
    private val petTypeBird: MutableState<Boolean>,
    private val petTypeOther: MutableState<Boolean>,
    private val onlyOwnProvince: MutableState<Boolean>,
    private val hostFilter: df_hostfilter
) : () -> Unit {
    override fun invoke() {
        // Each state is read once here, so the checks and the saved strings all use the same
        // snapshot of the selections.
        val hostAll = hostTypeAll.value
        val hostPro = hostTypePro.value
        val hostAma = hostTypeAma.value
        val petAll = petTypeAll.value
        val cat = petTypeCat.value
        val dog = petTypeDog.value
        val fish = petTypeFish.value
        val bird = petTypeBird.value
        val other = petTypeOther.value
        val ownProvince = onlyOwnProvince.value
        val anyHostType = hostAll || hostPro || hostAma
        val anyPetType = petAll || cat || dog || fish || bird || other
        // The toast shows when either group has no selection; only when both have one does saving
        // go ahead.
        if (!anyHostType || !anyPetType) {
            Toast.makeText(application.appContext, "请至少选择一项", Toast.LENGTH_LONG).show()
        } else {
            // isFilterEnabled is "false" only for the widest choice: for example, with hostAll and
            // petAll checked but ownProvince also checked, "true" is stored.
            if (hostAll && petAll && !ownProvince) {
                hostFilter.tinyDB.putString("isFilterEnabled", "false")
            } else {
                hostFilter.tinyDB.putString("isFilterEnabled", "true")
            }
            // Booleans are stored in their toString() form, so stored values are the strings
            // "true" and "false".
            hostFilter.tinyDB.putString("filterOnlyShowOwnProvinceChecked", ownProvince.toString())
            hostFilter.tinyDB.putString("filterHostTypeAllChecked", hostAll.toString())
            hostFilter.tinyDB.putString("filterHostTypeProChecked", hostPro.toString())
            hostFilter.tinyDB.putString("filterHostTypeAmaChecked", hostAma.toString())
            hostFilter.tinyDB.putString("filterPetTypeAllChecked", petAll.toString())
            hostFilter.tinyDB.putString("filterPetTypeCatChecked", cat.toString())
            hostFilter.tinyDB.putString("filterPetTypeDogChecked", dog.toString())
            hostFilter.tinyDB.putString("filterPetTypeBirdChecked", bird.toString())
            hostFilter.tinyDB.putString("filterPetTypeFishChecked", fish.toString())
            hostFilter.tinyDB.putString("filterPetTypeOtherChecked", other.toString())
            // The listener and dismiss run only after every value above is written and the 500 ms
            // delay has passed.
            GlobalScope.launch {
                delay(500)
                hostFilter.hostFilterListener?.onFilterChanged("")
                hostFilter.dismiss()
            }
        }
    }
}
