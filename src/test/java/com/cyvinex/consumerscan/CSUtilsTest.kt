/*
 * Exercises CSUtils under Robolectric: activation codes and what they store in CSPreference,
 * household XML both ways, unpacking an icon zip, the query maps for the server, and the wipe
 * after a refused token. Work that finishes on other threads is awaited with
 * ScreensTestSupport.idleUntil, and database reads go through inBackground.
 */
package com.cyvinex.consumerscan

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.facebook.react.bridge.Callback
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class CSUtilsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Records what the old API's DoConnect answered. */
    private class Answer : ComIdCallback {
        @Volatile var result: String? = null
        override fun onSuccess(comId: String?) { result = "ok:$comId" }
        override fun onError(errorMessage: String?) { result = "error:$errorMessage" }
        override fun onWrongAuthentication() { result = "403" }
    }

    @Test
    fun activationCodeWithAndWithoutCountryIsStored() {
        // Five fields: household id, token, country and environment follow the first; each is
        // stored as given.
        assertTrue(CSUtils.activate("gfk-csm;4712;ACTIVATE4712;de;staging"))
        assertEquals("4712", CSPreference.getHhid())
        assertEquals("ACTIVATE4712", CSPreference.getAuthTokenValue())
        assertEquals("de", CSPreference.getCountry())
        assertEquals("staging", CSPreference.getEnvironment())

        // Four fields carry no country; the country then reads back as csm.
        assertTrue(CSUtils.activate("gfk-csm;4711;ACTIVATE4711;PROD"))
        assertEquals("4711", CSPreference.getHhid())
        assertEquals("csm", CSPreference.getCountry())
        assertEquals("PROD", CSPreference.getEnvironment())
        assertFalse(CSPreference.getUuid().isEmpty())
    }

    @Test
    fun malformedActivationCodeIsRefusedAndStoresNothing() {
        CSPreference.setHhid("kept")
        CSPreference.setAuthTokenValue("KEPTTOKEN01")
        // Refused: a short token, a live environment after the country, and a code of two fields;
        // nothing stored changes.
        assertFalse(CSUtils.activate("gfk-csm;4711;SHORT;prod"))
        assertFalse(CSUtils.activate("gfk-csm;4711;ACTIVATE4711;csm;live"))
        assertFalse(CSUtils.activate("gfk-csm;ACTIVATE4711"))
        assertEquals("kept", CSPreference.getHhid())
        assertEquals("KEPTTOKEN01", CSPreference.getAuthTokenValue())
    }

    @Test
    fun householdXmlReadsIntoTheModelAndWritesBack() {
        val xml = File("stubs/server/files/households/4711.xml").readText()
        // The household stub parses into the model: type, two individuals, a user list referencing
        // answers 1 and 2, and the first variable.
        val model = CSUtils.getModelObjectFromXml(HouseHoldXmlResponseModel::class.java, xml) as HouseHoldXmlResponseModel
        assertEquals("hh", model.type)
        assertEquals(listOf("Anna", "Ben"), model.individuals.answers.map { it.text })
        assertEquals(listOf("1", "2"), model.individuals.userLists[0].answerReferences.map { it.answerId })
        assertEquals("DashboardUrl", model.variables[0].name)

        // A write-and-reparse round trip keeps the individuals and the first variable's value;
        // unclosed XML yields null.
        val again = CSUtils.getModelObjectFromXml(HouseHoldXmlResponseModel::class.java,
            CSUtils.modelObjectToXml(model)!!) as HouseHoldXmlResponseModel
        assertEquals(listOf("Anna", "Ben"), again.individuals.answers.map { it.text })
        assertEquals(model.variables[0].value, again.variables[0].value)
        assertEquals(null, CSUtils.getModelObjectFromXml(HouseHoldXmlResponseModel::class.java, "<Gfk><Individuals>"))
    }

    @Test
    fun iconPackIsUnpackedIntoItsFolderAndNothingEscapesIt() {
        val root = app.getExternalFilesDir(null)!!.absolutePath
        val zip = File(app.cacheDir, "csutils-icons.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("shop.png")); it.write("icon".toByteArray()); it.closeEntry()
            // The second entry's name climbs out of the target folder with ../.
            it.putNextEntry(ZipEntry("../escaped.png")); it.write("bad".toByteArray()); it.closeEntry()
        }

        CSUtils.unzip(root, zip, "csutilsicons")

        val icon = File(root, "CSFilesUnZip/csutilsicons/shop.png")
        assertEquals("icon", icon.readText())
        // The ../ entry would resolve to CSFilesUnZip/escaped.png; nothing may be written there.
        assertFalse(File(root, "CSFilesUnZip/escaped.png").exists())
        val paths = { ScreensTestSupport.inBackground<List<String?>> {
            ConsumerScanDatabase.getInstance().dbImageDao().getAllImages().map { it.iconPath } } }
        // Unpacking also records the icon path in the image table, possibly after unzip returns,
        // so the read is polled.
        ScreensTestSupport.idleUntil { paths().any { it != null && File(it) == icon } }
        assertTrue(paths().any { it != null && File(it) == icon })
    }

    @Test
    fun queryMapsCarryTheSessionValuesTheOldApiExpects() {
        ScreensTestSupport.serverData()
        assertTrue(CSUtils.activate("gfk-csm;4711;ACTIVATE4711;csm;prod"))
        // The init map carries comtype init, the household, the code's country, the device uuid as
        // devid and a mobileType prefix; the data map differs in comtype.
        val init = CSUtils.getQueryMapInit()
        assertEquals("init", init["comtype"])
        assertEquals("data", CSUtils.getQueryMapData()["comtype"])
        assertEquals("4711", init["hhid"])
        assertEquals("csm", init["country"])
        assertEquals(CSPreference.getUuid(), init["devid"])
        assertTrue(init["mobileType"]!!.startsWith("ConsumerScanMobile_"))

        val answer = Answer()
        ApiUtils.doConnect(init, answer)
        // doConnect answers later through the callback; a success with a com id starting with c is
        // expected.
        ScreensTestSupport.idleUntil { answer.result != null }
        assertTrue(answer.result, answer.result!!.startsWith("ok:c"))

        CSPreference.setComIdForData("cdata")
        CSPreference.setReceiptComId("creceipt")
        // Send-data maps use the data com id and type XML, image maps the receipt com id and type
        // IMG.
        val send = CSUtils.getQuerySendData("run.xml")
        assertEquals(listOf("cdata", "XML", "run.xml", "4711"), listOf(send["comid"], send["type"], send["filename"], send["hhid"]))
        val image = CSUtils.getSendImageData("r.jpg")
        assertEquals(listOf("creceipt", "IMG", "r.jpg"), listOf(image["comid"], image["type"], image["filename"]))
    }

    @Test
    fun wrongAuthenticationAt403WipesTheAppData() {
        ScreensTestSupport.serverData()
        // The token is accepted locally; the server refuses it with 403, which triggers the wipe.
        assertTrue(CSUtils.activate("gfk-csm;4711;WRONGTOKEN99;csm;prod"))
        CSPreference.setComIdForData("")
        val shopruns = MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao()
        ScreensTestSupport.inBackground { shopruns.insert(DbLocalShopruns().apply { xml = "<CSUtils403/>"; fileName = "csutils403.xml" }) }
        val leftOver = File(app.filesDir, "csutils-left.txt").apply { writeText("x") }
        val invoked = ArrayList<Any?>()

        try {
            // The callback is expected to get the single argument 1, and the wipe is over once the
            // file left in filesDir is gone.
            CSUtils.fetchPendingShoprunsAndUpload(Callback { args -> invoked.addAll(args) })
            ScreensTestSupport.idleUntil { !leftOver.exists() }

            assertEquals(listOf<Any?>(1), invoked)
            assertFalse(leftOver.exists())
            assertEquals("", CSPreference.getHhid())
            assertEquals("", CSPreference.getAuthTokenValue())
        } finally {
            // Removes the inserted shoprun in case the wipe did not.
            ScreensTestSupport.inBackground { shopruns.allResources.filter { it.xml == "<CSUtils403/>" }.forEach { shopruns.delete(it) } }
        }
    }
}
