package com.cyvinex.consumerscan.db

import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.ScreensTestSupport.inBackground
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.model.DbDialogFile
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbReceipt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two databases as the app opens them, and the preference rules their callers rely on. */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
    @Test
    fun dialogFilesRoundTripThroughConsumerScanDatabase() = inBackground {
        val dao = ConsumerScanDatabase.getInstance().dbDialogFileDao()
        dao.insert(DbDialogFile().apply { file = "{}"; fileType = "dbtest"; lastDownloadedChecksum = "c1"; fileName = "dlg.json" })
        assertEquals("{}", dao.getFileOfType("dbtest"))
        assertTrue(dao.getLocalChecksum().contains("c1"))
        // Deletion is two-step: flagged rows are no longer served, then removed.
        dao.updateScheduledForDeletion("c1")
        assertNull(dao.getFileOfType("dbtest"))
        dao.deleteEligibleFiles()
        assertTrue(!dao.getLocalChecksum().contains("c1"))
    }

    @Test
    fun receiptsAndShoprunsRoundTripThroughMyScanDatabase() = inBackground {
        val db = MyScanDatabase.getInstanceOfMyScan()
        db.dbReceiptDao().insert(DbReceipt().apply { imageUuid = "img-db"; shopRunId = "run-db" })
        assertEquals("img-db", db.receiptDao().getByShopRun("run-db").single().imageUuid)
        // A sent shop run's receipts are moved to the "sent" marker 1.
        assertEquals(1, db.dbReceiptDao().updateShoprunStatus("run-db"))
        assertTrue(db.dbReceiptDao().getAllReceiptsWithStatusSent().any { it.imageUuid == "img-db" })
        db.dbReceiptDao().deleteReceiptWithId("1")
        assertTrue(db.dbReceiptDao().getAllReceiptsFromOldTable().none { it.imageUuid == "img-db" })

        val shoprunDao = db.dbLocalShoprunsDao()
        shoprunDao.insertAll(listOf(DbLocalShopruns().apply { xml = "<Sent/>" }, DbLocalShopruns().apply { xml = "<Pending/>" }))
        // Marking one run as sent and cleaning up keeps the pending one.
        shoprunDao.updateShopTripData("<Sent/>")
        shoprunDao.removeAllUsers()
        val left = shoprunDao.allResources.map { it.xml }
        assertTrue(left.contains("<Pending/>") && !left.contains("<Sent/>"))
    }

    @Test
    fun bothPreferenceViewsShareOneFile() {
        CSPreference.setHhid("4711")
        assertEquals("4711", TillrollPreferences.getHhid())
        // No activation yet: callDashboard routes to activation on an empty key, and the tour shows.
        assertEquals("", CSPreference.getAuthTokenValue())
        assertTrue(CSPreference.showGuidedTour())
        CSPreference.setMigrationUrl("https://migrate.example/t")
        assertEquals("https://migrate.example/t", TillrollPreferences.getUseNewApi())
    }
}
