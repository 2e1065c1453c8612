package com.cyvinex.consumerscan.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvinex.consumerscan.AppContextHolder;
import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.db.dao.DbDialogFileDao;
import com.cyvinex.consumerscan.db.dao.DbImageDao;
import com.cyvinex.consumerscan.db.dao.DbLastPurchasesDao;
import com.cyvinex.consumerscan.db.dao.DbQuestionsDao;
import com.cyvinex.consumerscan.db.dao.DbReceiptDao;

import app.dao.ReceiptDao;
import com.cyvinex.consumerscan.db.dao.DbResourceDao;
import com.cyvinex.consumerscan.db.dao.DbShopTripDataDao;

/**
 * The first database of the app (ConsumerScanDatabase_Impl holds the schema): downloaded
 * resources, dialog files and icon packs, the question sequence, and the old receipt, shop-run and
 * purchase tables whose rows are moved into MyScanDatabase.
 */
public abstract class ConsumerScanDatabase extends RoomDatabase {
    private static volatile ConsumerScanDatabase instance;

    // One DAO per table.

    public abstract DbResourceDao resourceDao();

    public abstract DbImageDao dbImageDao();

    public abstract DbDialogFileDao dbDialogFileDao();

    public abstract DbQuestionsDao questionDao();

    public abstract DbShopTripDataDao dbShopTripDataDao();

    public abstract DbReceiptDao dbReceiptDao();

    public abstract DbLastPurchasesDao dbLastPurchasesDao();

    // Other names callers use for the same DAOs; each returns the same instance as the getter
    // above it names.

    /** Same as dbDialogFileDao(). */
    public abstract DbDialogFileDao getAnswerDao();

    /** Same as dbDialogFileDao(). */
    public abstract DbDialogFileDao imageFileDao();

    /** Same as dbImageDao(). */
    public abstract DbImageDao getCategoryDao();

    /** Same as dbImageDao(). */
    public abstract DbImageDao imageJobDao();

    /** Same as dbLastPurchasesDao(): last_purchases holds this database's purchase history. */
    public abstract DbLastPurchasesDao getDeviceDao();

    /** Same as questionDao(). */
    public abstract DbQuestionsDao getSessionDao();

    /** The receipt table through its fuller DAO of the other version. */
    public abstract ReceiptDao getResponseDao();

    /** Same as getResponseDao(). */
    public abstract ReceiptDao getReceiptDao();

    protected ConsumerScanDatabase() {
    }

    /**
     * synchronized plus volatile keeps one instance per process. The file name is
     * CSUtils.getDbName(), read at the first call. A schema version with no migration path drops
     * and recreates every table, losing their rows. Queries are not allowed on the main thread.
     */
    public static synchronized ConsumerScanDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(AppContextHolder.getContext(), ConsumerScanDatabase.class, CSUtils.INSTANCE.getDbName())
                    .fallbackToDestructiveMigration()
                    .addCallback(new RoomDatabase.Callback() {
                    })
                    .build();
        }
        return instance;
    }
}
