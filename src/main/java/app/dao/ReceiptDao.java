/*
 * Declares the receipt operations that the implementation below backs with SQL: bulk and single
 * insert or delete of DbReceipt objects, lookups filtered by shop-run id or status, and
 * per-shop-run updates that return changed-row counts.
 */
package app.dao;

import java.util.List;

import com.cyvinex.consumerscan.db.model.DbReceipt;

public interface ReceiptDao {


    void insertAll(List<DbReceipt> itmes);

    void deleteAll(List<DbReceipt> itmes);

        List<DbReceipt> getByShopRun(String shopRun);

        List<DbReceipt> getByShopRunIn();


    List<DbReceipt> getByOtherShopRun(String shopRun);
        List<DbReceipt> getAll();


        void delete(DbReceipt items);

        List<DbReceipt> getCompletedByShopRun(String shopRun);

       public int markTransmittedByShopRun(String shopRunId);

        public int detachShopRun(String shopRunId);

        void deleteTransmittedByShopRun(String shopRun);
    }
