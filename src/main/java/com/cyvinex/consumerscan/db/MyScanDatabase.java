package com.cyvinex.consumerscan.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvinex.consumerscan.AppContextHolder;
import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.db.dao.DbLocalShoprunsDao;
import com.cyvinex.consumerscan.db.dao.DbPurchaseHistoryDao;
import com.cyvinex.consumerscan.db.dao.DbReceiptDao;

import app.dao.ReceiptDao;
import app.dao.ReminderDao;

/**
 * The second database of the app (MyScanDatabase_Impl holds the schema): receipts, shop runs
 * waiting to be sent, the purchase history and the reminders. Receipts, shop runs and purchases of
 * ConsumerScanDatabase are moved in here.
 */
public abstract class MyScanDatabase extends RoomDatabase {
    private static volatile MyScanDatabase instance;

    // One DAO per table.

    public abstract DbReceiptDao dbReceiptDao();

    public abstract DbLocalShoprunsDao dbLocalShoprunsDao();

    public abstract DbPurchaseHistoryDao dbPurchaseHistoryDao();

    public abstract ReminderDao dbReminderDao();

    // Other names callers use for the same DAOs; each returns the same instance as the getter
    // above it names.

    /** The receipt table through its fuller DAO of the other version. */
    public abstract ReceiptDao receiptDao();

    /** Same as receiptDao(). */
    public abstract ReceiptDao getReceiptDao();

    /** Same as dbLocalShoprunsDao(). */
    public abstract DbLocalShoprunsDao getShoprunDao();

    /** Same as dbLocalShoprunsDao(). */
    public abstract DbLocalShoprunsDao itemDao();

    /** Same as dbPurchaseHistoryDao(). */
    public abstract DbPurchaseHistoryDao lastPurchaseDao();

    protected MyScanDatabase() {
    }

    /**
     * synchronized plus volatile keeps one instance per process. The file name is
     * CSUtils.getMyScanDbName(), read at the first call. A schema version with no migration path
     * drops and recreates every table, losing their rows. Queries are not allowed on the main
     * thread.
     */
    public static synchronized MyScanDatabase getInstanceOfMyScan() {
        if (instance == null) {
            instance = Room.databaseBuilder(AppContextHolder.getContext(), MyScanDatabase.class, CSUtils.INSTANCE.getMyScanDbName())
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /**
     * Same instance as getInstanceOfMyScan().
     */
    public static MyScanDatabase getInstance() {
        return getInstanceOfMyScan();
    }

    /**
     * Same instance as getInstanceOfMyScan().
     */
    public static MyScanDatabase getDatabase() {
        return getInstanceOfMyScan();
    }
}
