/*
 * Drives the account screens of MainActivity in Robolectric against the stub server and checks
 * both the views and what the server holds afterwards. Each test signs in, starts MainActivity and
 * reaches the screen, either through the bottom navigation's account tab or directly with
 * navigateToOld. Helpers read views from whatever fragment sits in mainContainer. They tap account
 * links and return what each opened, and they fetch server state by subscribing to appService
 * calls while waitFor pumps the main looper. A flavor set by openAccount stays in force until
 * AppTest.stopServer restores the build's flavor after the test.
 */
package com.selsalix.motionvibe

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.databinding.FragmentAccountInfoNativeBinding
import com.selsalix.motionvibe.ui.fragment.AccountFragment
import com.selsalix.motionvibe.ui.fragment.AccountInfoFragment
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import com.selsalix.motionvibe.ui.fragment.account.NativeBillingFragment
import com.selsalix.motionvibe.utils.UserPreferences
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class AccountTest : AppTest() {
    private lateinit var main: MainActivity
    /**
     * Re-read on every access, so after a navigation or popBackStack it names the fragment now in
     * mainContainer; account then throws ClassCastException if that fragment is not an
     * AccountFragment.
     */
    private val current: Fragment? get() = main.supportFragmentManager.findFragmentById(R.id.mainContainer)
    private val account get() = current as AccountFragment

    /**
     * The flavor is changed after MainActivity starts but before the account tab is selected, so
     * the account screen is built under it; null keeps the current flavor. The wait ends only once
     * the home club text is filled, not merely when the view exists.
     */
    private fun openAccount(flavor: Flavor? = null) {
        signIn()
        main = startMain()
        flavor?.let { Flavor.flavor = it }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNavigation).selectedItemId = R.id.navigationAccount
        waitFor("account") { (current as? AccountFragment)?.view != null && text(R.id.account_homeClub).isNotEmpty() }
    }

    /**
     * Throws NullPointerException when no fragment is in the container.
     */
    private fun text(id: Int) = current!!.requireView().findViewById<TextView>(id).text.toString()

    /**
     * The result may be written on another thread while waitFor polls it and runs the main looper;
     * a stream that never emits makes waitFor fail after its ten-second limit.
     */
    private fun <T : Any> fetch(o: Observable<T>): T {
        var result: T? = null
        o.subscribe { result = it }
        waitFor("server") { result != null }
        return result!!
    }

    /**
     * Asks the server rather than the local User store, so logout and upload tests can see what
     * really changed on the server.
     */
    private fun serverUser() = fetch(app.appService.getUserInfoByAppUserId(101, BuildConfig.NETWORK_ID))

    /** Taps the account link at position, returns what opened in the container and goes back. */
    private fun tapLink(position: Int): Fragment {
        val list = account.requireView().findViewById<RecyclerView>(R.id.account_recyclerView)
        // RecyclerView only creates view holders during layout, so the list gets a fixed 720 by
        // 4000 size to lay out the rows under test; without it findViewHolderForAdapterPosition
        // returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.accountLink).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Captured before popping, since after popBackStack current names the account fragment
        // again; the idle after the pop lets the next tapLink find the account fragment.
        val opened = current!!
        main.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        return opened
    }

    /**
     * Only a WebViewFragment carries the URL argument; passing a native screen here throws
     * ClassCastException.
     */
    private fun url(fragment: Fragment) = (fragment as WebViewFragment).requireArguments().getString(WebViewFragment.KEY_URL)

    private fun logOut() {
        // Fires the toolbar's logout item directly, then expects MainActivity to finish,
        // LoginActivity to be started next, and both the stored User and the saved login username
        // to be cleared.
        account.requireView().findViewById<Toolbar>(R.id.toolbarFragmentToolbar).menu.performIdentifierAction(R.id.profileMenuLogout, 0)
        waitFor("login screen") { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertNull(User.get(app))
        assertNull(UserPreferences(app).loginUsername)
    }

    @Test
    fun showsProfileOpensClubsAndLinksAndLogsOut() {
        openAccount()
        assertEquals(listOf("Jane Doe", "jane", "M1001", "Harbourfront Fitness Centre"),
            listOf(R.id.account_userFullName, R.id.account_username, R.id.account_memberBarcode, R.id.account_homeClub).map(::text))
        // The club list opens as a child of the account fragment, so it is looked for in
        // childFragmentManager, not in mainContainer.
        current!!.requireView().findViewById<View>(R.id.account_homeClub).performClick()
        waitFor("clubs") { account.childFragmentManager.fragments.any { it is MoreLocationsFragment } }
        // Each of the first three links is expected to open this URL with its page name filled in,
        // e.g. position 0 gives Timeline?appUserId=101&organizationId=1.
        val base = "https://members.example/%s?appUserId=101&organizationId=1"
        assertEquals(listOf("Timeline", "Account", "Achievement").map { base.format(it) }, (0..2).map { url(tapLink(it)) })
        logOut()
        // After a normal logout the server has no session id for user 101; compare the token case
        // below, where it keeps one.
        assertNull(serverUser().sessionId)
    }

    @Test
    fun tokenSessionAppendsTokenAndLogsOutLocally() {
        openAccount()
        // Set after the account screen is already shown, yet the tapped link must still end in
        // &token=1.
        UserPreferences(app).isUsingToken = true
        assertEquals("https://members.example/Timeline?appUserId=101&organizationId=1&token=1", url(tapLink(0)))
        logOut()
        // With a token session the logout is only local: the server still holds a session id.
        assertNotNull(serverUser().sessionId)
    }

    @Test
    fun accountAndBillingLinksOpenNativeScreens() {
        // Under onelifegoogle the link list differs: the first two links open native fragments and
        // the third opens the ClubCheckins page.
        openAccount(Flavor.onelifegoogle)
        assertTrue(tapLink(0) is AccountInfoFragment)
        assertTrue(tapLink(1) is NativeBillingFragment)
        assertEquals("https://members.example/ClubCheckins?appUserId=101&organizationId=1", url(tapLink(2)))
    }

    @Test
    fun ffcBucksShownOnlyWhenPositive() {
        openAccount(Flavor.fitnessformula)
        val container = account.requireView().findViewById<View>(R.id.ffcBucksContainer)
        val expire = account.requireView().findViewById<View>(R.id.bucksExpire)
        // Each assignment is followed by assertions with no looper run in between. Zero bucks
        // hides the whole container even with an expiry date, and 25 bucks with an empty date
        // shows the container but hides the expiry line.
        app.observedPreferences.ffcBucksData = FFCBucksData(0, "12/31/2026")
        assertEquals(View.GONE, container.visibility)
        app.observedPreferences.ffcBucksData = FFCBucksData(25, "")
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(container.visibility, expire.visibility))
        assertEquals("You have 25 FFC BUCKS", text(R.id.bucksTitle))
        app.observedPreferences.ffcBucksData = FFCBucksData(25, "12/31/2026")
        assertEquals(View.VISIBLE, expire.visibility)
        assertEquals("Expires on 12/31/2026", text(R.id.bucksExpire))
    }

    @Test
    fun pickedImageIsUploaded() {
        openAccount()
        // Both permissions are granted first so that tapping add-image goes straight to the
        // chooser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        account.requireView().findViewById<View>(R.id.account_addImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivityForResult.intent.action)
        // The chooser must be the only activity started for a result: reading the next one returns
        // null.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        val bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Both sources are delivered with the same request code: first a file Uri in the data,
        // then a bitmap in the "data" extra. Each must end with profile file name 101.jpg stored
        // locally, and the first also on the server.
        account.onActivityResult(1000, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("uploaded from uri") { User.get(app)?.profileFileName == "101.jpg" }
        assertEquals("101.jpg", serverUser().profileFileName)
        // Clears the local name so the second wait cannot pass on the first upload's value.
        User.get(app)!!.copy(profileFileName = null).save(app)
        account.onActivityResult(1000, Activity.RESULT_OK, Intent().putExtra("data", bitmap))
        waitFor("uploaded from camera bitmap") { User.get(app)?.profileFileName == "101.jpg" }
    }

    private fun openAccountInfo(): FragmentAccountInfoNativeBinding {
        signIn()
        main = startMain()
        // Goes straight to AccountInfoFragment with navigateToOld, skipping the account list, and
        // binds the generated binding to the view now in mainContainer.
        main.navigateToOld(AccountInfoFragment.instance)
        shadowOf(Looper.getMainLooper()).idle()
        return FragmentAccountInfoNativeBinding.bind(current!!.requireView())
    }

    @Test
    fun accountInfoShowsAndSavesDetails() {
        val b = openAccountInfo()
        assertEquals(listOf("Jane Doe", "100200300", "jane@example.com", "416-555-0199", "jane"),
            listOf(b.firstNameET, b.barcodeET, b.emailET, b.phoneET, b.usernameET).map { it.text.toString() })
        b.emailET.setText("jane.doe@example.com")
        b.phoneET.setText("416-555-0100")
        b.saveEditBtn.performClick()
        // The wait watches the stored email; once it changes, the server must hold both the new
        // email and the new phone.
        waitFor("saved") { User.get(app)?.email == "jane.doe@example.com" }
        assertEquals(listOf("jane.doe@example.com", "416-555-0100"), serverUser().let { listOf(it.email, it.phone) })
        assertEquals("416-555-0100", User.get(app)!!.phone)
    }

    @Test
    fun accountInfoRefusesUnequalPasswordsAndCancelRestores() {
        val b = openAccountInfo()
        b.emailET.setText("other@example.com")
        // These two fields are FloatingLabelEditText, whose text is a plain String property.
        b.passwordET.text = "newpass1"
        b.repeatPasswordET.text = "newpass2"
        b.saveEditBtn.performClick()
        // The mismatch sets an error on the repeat field, and the server email is unchanged, so
        // nothing was saved.
        assertEquals("Passwords don't match", b.repeatPasswordET.error.toString())
        assertEquals("jane@example.com", serverUser().email)
        // Cancel puts back the stored email and empties both password fields.
        b.cancelAccBtn.performClick()
        assertEquals(listOf("jane@example.com", "", ""), listOf(b.emailET.text.toString(), b.passwordET.text, b.repeatPasswordET.text))
    }
}
