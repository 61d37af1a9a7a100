/*
 * Runs a phone-number login screen built on a four-digit verification code. Tapping the get-code
 * control, once the agreement toggle is on and the phone passes AppHelper.isValidPhone, makes a
 * random code, posts it with the phone through sendCode and starts CodeCountdownTimer to lock the
 * control for sixty seconds. The login button compares the typed code with the stored one, then
 * asks the server through loginVcode for an account id, passing the role that came in the
 * launching Intent. A reply of "fail" either registers a new owner by posting JSON or sends a host
 * to a sign-up screen. Any other reply is stored in AppHelper.dataStore as the id before
 * MainActivity opens. The phone and outputcodestring fields carry state from the first click to
 * the second, and the shared ktor client is closed in onDestroy.
 */
package com.evlevel.pethosting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.evlevel.pethosting.databinding.ActivityLoginBinding
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.readText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.util.AppHelper
import java.io.IOException
import java.security.SecureRandom
import java.util.HashMap
import java.util.concurrent.CountDownLatch

/**
 * Login activity for owners and hosts.
 */
@Suppress("DEPRECATION")
class activity_login : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    /**
     * Set on each accepted code request and cancelled in onDestroy, so its callbacks stop touching
     * the views once the activity is gone.
     */
    private var time: CodeCountdownTimer? = null
    var phone: String? = null
    var password: String? = null
    private var sharedPreferences: SharedPreferences? = null
    var inputcode: String? = null
    var outputcode = 0
    /**
     * Stays null until a code has been requested, so the equality check on login fails for any
     * typed code before that.
     */
    var outputcodestring: String? = null
    var hashedPassword: String? = null
    var fm: FragmentManager? = null
    var finalResult: String? = null
    /**
     * Shared by loginVcode and the owner registration post, and closed in onDestroy, so it cannot
     * be used after the activity is destroyed.
     */
    val httpClient = HttpClient(CIO)
    var roleInt: Int? = null
    /**
     * The login button acts only when this, trimmed, equals "vericode"; nothing in this class
     * changes it, and any other value would make the button do nothing.
     */
    var loginMethod = "vericode"
    /**
     * Flipped by buttonAgree; both the code request and the login button show a message and do
     * nothing else while it is false.
     */
    var agreed = false
    val serverPortNumber = "8443"
    /**
     * Ends with a slash, so endpoint paths are appended directly without one of their own.
     */
    val serverDomain = "https://server.example:$serverPortNumber/"
    val endpointAddOwner = "API/PetHosting/AddOwner"
    var hashMap: HashMap<String, String> = HashMap()

    /**
     * True only when fine location permission has already been granted; it does not ask for it.
     */
    private fun checkIfAlreadyhavePermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @Throws(InterruptedException::class)
    fun loginVcode(phone: String?) : String{
        // Read from the launching Intent, not from AppHelper.dataStore, which the login listener
        // uses to pick its branch.
        var role = roleInt
        var roleString = "unknown"
        if(role != null){
            // Maps the role number to the word the server expects, and falls back to "unknown"
            // when roleInt is null or matches neither AppHelper constant.
            roleString = if(role == AppHelper.roleOwner){
                "owner"
            }else if(role == AppHelper.roleHost){
                "host"
            }else{
                "unknown"
            }
        }
        // The phone and role are inserted into the query string exactly as given.
        val urlLoginVcode = serverDomain + "API/PetHosting/LoginVcode?phone=$phone&" + "role=$roleString"
        var responseBodyAsText = ""

        // Blocks the calling thread until the whole body has been read; any network exception
        // propagates to the caller, whose catch leaves the user on this screen.
        runBlocking {
            val response: io.ktor.client.statement.HttpResponse = httpClient.get(urlLoginVcode)
            responseBodyAsText = response.readText()
        }
        return responseBodyAsText
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        // Null only when the Intent has no extras at all; if extras exist but lack "role",
        // Bundle.getInt yields 0.
        roleInt = bundle?.getInt("role")

        try {
            // When the theme gives no action bar, the !! throws and the empty catch lets the
            // screen load anyway.
            this.supportActionBar!!.hide()
        } catch (e: NullPointerException) {
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        fm = supportFragmentManager

        // request for verification code, button listener
        binding.textViewGetcode.setOnClickListener {
            if(agreed) {
                phone = binding.editTextPhone.text.toString()
                // nextInt(8999) gives 0 to 8998, so adding 1000 yields 1000 to 9998, always four
                // digits.
                outputcode = SecureRandom().nextInt(8999) + 1000
                outputcodestring = outputcode.toString()

                // The text from toString is never null, so the !! cannot throw here.
                if (AppHelper.isValidPhone(phone!!)) {
                    snackbarTop(binding.coordinator, "验证码已发送，60秒后可重新发送", Snackbar.LENGTH_LONG)
                    try {
                        // Blocks until the send request finishes or fails; its returned body is
                        // ignored, and a failed send raises no exception, so the countdown starts
                        // in either case.
                        sendCode(phone = phone, code = outputcodestring)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Runs for 60000 ms with a tick every 1000 ms, which drives the seconds shown
                    // on the get-code control.
                    time = CodeCountdownTimer(60000, 1000)
                    time!!.start()

                    // move focus to the verification code field and show the keyboard
                    if (binding.editTextVericodepassword.requestFocus()) {
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.editTextVericodepassword, InputMethodManager.SHOW_IMPLICIT)
                    }
                } else {
                    Snackbar.make(
                        binding.coordinator,
                        "手机号格式有误，请输入正确的手机号",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }else{
                Snackbar.make(
                    binding.coordinator,
                    "您还未同意协议，请您点击同意协议后再登录",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        // the main button, button listener
        binding.buttonLogin.setOnClickListener {
            if(agreed){
                if(loginMethod.trim() == "vericode"){
                    inputcode = binding.editTextVericodepassword.text.toString()
                    // A malformed code shows a length message without comparing it with the sent
                    // one.
                    if(AppHelper.isValidVerifyCode(inputcode!!)){
                        // Compares with the code made on the most recent request, so an older code
                        // no longer matches once a new one has been requested.
                        if(inputcode == outputcodestring){
                            try {
                                // returning "fail" means no user account, meaning new user
                                // in this case, create a new host/owner
                                val string = loginVcode(phone = phone)
                                // for new user
                                if(string.trim() == "fail"){
                                    // The branch is chosen from the role in AppHelper.dataStore;
                                    // when it matches neither owner nor host, a new user stays on
                                    // this screen with no message.
                                    if(AppHelper.dataStore.getInt("role") == AppHelper.roleOwner){
                                        val ownerPhoneFinal = phone.toString()
                                        val ownerCoordinatesFinal = AppHelper.dataStore.getString("ownerCoordinates")
                                        val ownerAddressFinal = AppHelper.dataStore.getString("ownerAddress")
                                        // A new owner has no id yet; the server supplies one in
                                        // its reply.
                                        val ownerid = null
                                        val ownerWechat = ""
                                        val owner = Owner(
                                            id = ownerid,
                                            phone = ownerPhoneFinal,
                                            wechat = ownerWechat,
                                            address = ownerAddressFinal,
                                            coordinates = ownerCoordinatesFinal
                                        )
                                        // ownerid value not need, if it is null
                                        var ownerJson = Json.encodeToString(value = owner)
                                        // The encoder writes the null id as "id":null; this
                                        // removes that text with its trailing comma, which only
                                        // matches when another field follows id. For example
                                        // {"id":null,"phone":"p"} becomes {"phone":"p"}.
                                        ownerJson = ownerJson.replace("\"id\":null,","")
                                        // create and add the owner data
                                        lateinit var finalResult: String
                                        val urlAddOwner = serverDomain + endpointAddOwner
                                        // Whatever text the server returns is stored unchecked as
                                        // the new owner id, together with the phone used to log
                                        // in.
                                        runBlocking {
                                            val response: io.ktor.client.statement.HttpResponse = httpClient.post(urlAddOwner) {
                                                header("Content-Type", "application/json")
                                                body = ownerJson
                                            }
                                            finalResult = response.readText()
                                            AppHelper.dataStore.putString("ownerid", finalResult)
                                            AppHelper.dataStore.putString("ownerPhone", phone)
                                        }

                                        val dialog = df_notification()
                                        val bundle = Bundle()
                                        bundle.putString("title", "您已注册成功")
                                        bundle.putInt("image", R.drawable.ic_success_48)
                                        dialog.arguments = bundle
                                        // kept across a rotation, so that it is the same dialog that closes
                                        dialog.retainInstance = true
                                        dialog.show(supportFragmentManager, "host registered")

                                        // dismiss the dialog after two seconds, on the main thread, then open the main screen
                                        dialog.lifecycleScope.launch {
                                            delay(2000)
                                            dialog.dismiss()
                                            val intent = Intent(applicationContext, MainActivity::class.java)
                                            startActivity(intent)
                                        }
                                    }else if(AppHelper.dataStore.getInt("role") == AppHelper.roleHost){
                                        // No server call is made for a new host; MainActivity
                                        // receives the "HostSignUp" extra and shows the sign-up
                                        // screen from there.
                                        val intent = Intent(applicationContext,MainActivity::class.java)
                                        intent.putExtra("goToScreen", "HostSignUp")
                                        startActivity(intent)
                                    }
                                }else{
                                    // existing user, string is an id
                                    if(AppHelper.dataStore.getInt("role") == AppHelper.roleOwner){
                                        // An owner keeps both the id and the phone, while a host
                                        // keeps only the id.
                                        AppHelper.dataStore.putString("ownerid", string)
                                        AppHelper.dataStore.putString("ownerPhone", phone)
                                    }else if(AppHelper.dataStore.getInt("role") == AppHelper.roleHost){
                                        AppHelper.dataStore.putString("hostid", string)
                                    }
                                    // Opened for every reply other than "fail", whatever the role.
                                    val intent = Intent(applicationContext, MainActivity::class.java)
                                    startActivity(intent)
                                }
                            } catch (e: Exception) {
                                // the server could not be reached: the user stays here and may try again
                                e.printStackTrace()
                            }
                        }else{
                            Snackbar.make(
                                binding.coordinator,
                                "您填写的验证码有误，请填写正确的验证码",
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }else{
                        Snackbar.make(
                            binding.coordinator,
                            "请输入4位验证码",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }else{
                Snackbar.make(
                    binding.coordinator,
                    "您还未同意协议，请您点击同意协议后再登录",
                    Snackbar.LENGTH_LONG
                ).show()
            }

        }

        binding.buttonAgree.setOnClickListener {
            // Each tap inverts the flag and swaps the checkbox icon to match.
            agreed = if(agreed){
                binding.buttonAgree.setImageResource(R.drawable.ic_checkbox_24_empty)
                false
            }else{
                binding.buttonAgree.setImageResource(R.drawable.ic_checkbox_24_filled)
                true
            }
        }

        binding.textViewAgreement.setOnClickListener {
            // Shows the agreement string resource in a dialog whose single button only closes it;
            // the privacy listener below does the same with its own resource.
            val agreement = this.resources.getString(R.string.agreement_text)
            val builder = AlertDialog.Builder(this)
            builder.setMessage(agreement)
            builder.setPositiveButton("确定", { dialog, id ->
                dialog.dismiss()
            })
            builder.show()
        }

        binding.textViewPrivacy.setOnClickListener {
            val agreement = this.resources.getString(R.string.privacyPolicy_text)
            val builder = AlertDialog.Builder(this)
            builder.setMessage(agreement)
            builder.setPositiveButton("确定", { dialog, id ->
                dialog.dismiss()
            })
            builder.show()
        }

    }

    @Throws(InterruptedException::class)
    fun sendCode(phone: String?, code: String?): String{
        // Uses its own endpoint on the default port and a new OkHttpClient for each call, not the
        // shared ktor client.
        val endpoint = "https://server.example/pethosting/php/sendcode.php"
        val client: OkHttpClient = OkHttpClient()
        val formBody = FormBody.Builder()
            .add("phone", phone)
            .add("code", code)
            .build()
        val request = Request.Builder()
            .url(endpoint)
            .post(formBody)
            .build()
        val call = client.newCall(request)
        // Perform the request asynchronously
        val responseBodyString = arrayOfNulls<String>(1) // 1 is the size
        val latch = CountDownLatch(1)
        // The callbacks run on OkHttp's own threads; each path counts the latch down once, which
        // releases the await below.
        call.enqueue(object : Callback {
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The trimmed body is stored for the waiting caller.
                val result = response.body()!!.string()
                responseBodyString[0] = result.trim()
                latch.countDown()
            }
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                latch.countDown()
            }
        })
        // wait until the callback has stored the response body, or has failed and left it empty
        latch.await()
        // Returns the trimmed reply, or an empty string when onFailure ran and nothing was stored.
        return responseBodyString[0]?.trim() ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        time?.cancel()
        httpClient.close()
    }

    /**
     * Moves a Snackbar to the top of the screen with a slide animation, shows it and returns it.
     * The !! on each argument throws on null, and the cast needs the view's parent to be a
     * CoordinatorLayout, which is why callers pass binding.coordinator.
     */
    fun snackbarTop(coordinatorView: View?, text: String?, length: Int?): Snackbar {
        val snackbar = Snackbar.make(coordinatorView!!, text!!, length!!)
        val snackbarView = snackbar.view
        val params = snackbarView.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.TOP
        snackbarView.layoutParams = params
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
        snackbar.show()
        return snackbar
    }

    /**
     * Inner class, so the timer callbacks can reach the activity's binding.
     */
    inner class CodeCountdownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Keeps the control unclickable and grey while time is left, and shows whole seconds,
            // e.g. 45300 ms left shows 45s.
            binding.textViewGetcode.isClickable = false
            binding.textViewGetcode.setTextColor(Color.GRAY)
            binding.textViewGetcode.text = "验证码 (${millisUntilFinished / 1000}s)"
        }
        override fun onFinish() {
            // Restores the label, the blue colour and the click so a new code can be requested.
            binding.textViewGetcode.text = "获取验证码"
            binding.textViewGetcode.setTextColor(Color.parseColor("#30a0ff"))
            binding.textViewGetcode.isClickable = true
        }
    }
}
