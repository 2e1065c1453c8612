package com.cyvinex.consumerscan.db;

import com.cyvinex.consumerscan.AppContextHolder;
import com.cyvinex.consumerscan.ConsumerScanUtils;

import h0.t_2;
import h0.u_2;

import app.dao.DialogFileDao;
import app.dao.ImageDao;
import app.dao.PurchaseHistoryDao;
import dao.QuestionSequenceDao;
import app.dao.ReceiptDao;

public abstract class ConsumerScanDatabase extends u_2 {
    private static volatile ConsumerScanDatabase instance;

    public abstract DialogFileDao getAnswerDao();

    public abstract ImageDao getCategoryDao();

    public abstract PurchaseHistoryDao getDeviceDao();

    public abstract QuestionSequenceDao getSessionDao();

    public abstract ReceiptDao getResponseDao();

    protected ConsumerScanDatabase() {
    }

    /**
     * synchronized plus volatile keeps one instance per process. Its name comes from the company
     * id at first call, so later id changes never switch it.
     */
    public static synchronized ConsumerScanDatabase getInstance() {
        if (instance == null) {
            instance = (ConsumerScanDatabase) t_2.a(AppContextHolder.getContext(), ConsumerScanDatabase.class, ConsumerScanUtils.INSTANCE.getCompanyId()).e().a(new u_2.b_2() {
            }).d();
        }
        return instance;
    }
}
