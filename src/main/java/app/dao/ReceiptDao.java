package app.dao;

import java.util.List;

import v4.Receipt2;

/**
 * Data access for the receipt table; every query keys on shopRunId except getAll.
 */
public interface ReceiptDao {


    void insertAll(List<Receipt2> itmes);

    void deleteAll(List<Receipt2> itmes);

        List<Receipt2> getByShopRun(String shopRun);

        List<Receipt2> getByShopRunIn();


    /**
     * A null argument, or rows with NULL shopRunId, never match here.
     */
    List<Receipt2> getByOtherShopRun(String shopRun);
        List<Receipt2> getAll();


        void delete(Receipt2 items);

        List<Receipt2> getCompletedByShopRun(String shopRun);

       public int markTransmittedByShopRun(String shopRunId);

        public int detachShopRun(String shopRunId);

        void deleteTransmittedByShopRun(String shopRun);
    }
