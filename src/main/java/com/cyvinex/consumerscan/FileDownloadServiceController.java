/*
 * Downloads the app's resource files from a server, saves them to external storage and the local
 * database, and then builds the household user list and the string data from what was stored. When
 * the network is up, downloadDatabaseFiles closes any open session, connects, fetches the resource
 * list and requires the appdlg, language and hh groups. It then downloads only the resources whose
 * checksums are not stored yet. Each finished or skipped resource adds one to taskDone under a
 * lock on this instance. When the count reaches totalTask, the session is closed, stale checksums
 * are flagged for deletion, the household file is parsed and the strings are extracted, and
 * pending icon-pack zips are unpacked and removed. When offline, already stored files lead
 * straight to the household step.
 */
package com.cyvinex.consumerscan;

import android.content.Context;
import android.widget.Toast;

import com.cyvinex.consumerscan.callbacks.ComIdCallback;
import com.cyvinex.consumerscan.callbacks.DownloadServiceCallbackHandler;
import com.cyvinex.consumerscan.callbacks.ResourceCallback;
import com.cyvinex.consumerscan.callbacks.ResourceListCallback;
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback;
import com.cyvinex.consumerscan.db.ConsumerScanDatabase;
import com.cyvinex.consumerscan.db.model.DbDialogFile;
import com.cyvinex.consumerscan.db.model.DbImage;
import com.cyvinex.consumerscan.model.ScanPlusResource;
import com.cyvinex.consumerscan.model.hh.AnswerReferenceResponseObject;
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject;
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel;
import com.cyvinex.consumerscan.model.hh.VariableResponseObject;

import app.survey.ResourceInfo;
import com.microsoft.appcenter.crashes.Crashes;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

/**
 *
 * This class handles downloading all the db files
 *
 */
public class FileDownloadServiceController {

    /**
     * Application context, used for storage paths, string resources and toasts; set once in the
     * constructor.
     */
    Context appContext = null;
    /**
     * Checksums of every resource in the current server list. It is filled only when the database
     * already held dialog files; while it is null, performDeleteCheck flags nothing.
     */
    private ArrayList<Object> filesNotToBeDeleted = null;
    /**
     * Receives onDownloadFailed and onDownloadCompleteSuccess reports from every stage of the
     * chain.
     */
    private DownloadServiceCallbackHandler downloadServiceCallbackHandler;
    /**
     * Number of resources in the current server list, set in checkForNewFiles; areAllTaskDone
     * compares taskDone against it.
     */
    private transient int totalTask = 0;
    /**
     * Resources handled so far, whether skipped because already stored or inserted by
     * storeFileInDb; every increment happens inside a synchronized block on this instance.
     */
    private transient int taskDone = 0;
    private String TAG = "CS_API";

    /**
     *  Constructor
     * @param context
     * @param serviceCallbackHandler
     *
     */
    public FileDownloadServiceController(Context context, DownloadServiceCallbackHandler serviceCallbackHandler) {
        // The application context is kept instead of the given one, so the stored reference is not
        // tied to the caller's lifetime.
        this.appContext = context.getApplicationContext();
        this.downloadServiceCallbackHandler = serviceCallbackHandler;

        // The session context is set only when none exists yet, so the first controller created
        // supplies it.
        if(CSSession.getContext() == null) {
            CSSession.setContext(appContext);
        }
    }

    /**
     *
     * Disconnects an existing session first (if a com id is stored), then fetches the resource list
     *
     */
    private void getResourcesAfterDoDisconectIfPresent() {
        // An empty com id means no session is open, so the connect step runs directly. Otherwise
        // the old session is closed first. A disconnect error is logged and reported, and the
        // resource list is not fetched.
        if (CSPreference.getComId().equalsIgnoreCase("")) {
            getResourcesList();
        } else {
            // The stored com id is closed first; on success the returned id is stored and the
            // connect step follows.
            ApiUtils.doDisconnectApi(CSPreference.getComId(), new ComIdCallback() {
                @Override
                public void onSuccess(String comId) {
                    CSPreference.setComId(comId);
                    getResourcesList();
                }
                @Override
                public void onError(String errorMessage) {
                    Timber.e(errorMessage);
                    downloadServiceCallbackHandler.onDownloadFailed(errorMessage);
                }
                @Override
                public void onWrongAuthentication() {
                    // On wrong authentication the hhid is cleared; no failure is reported and the
                    // resource list is not fetched.
                    CSPreference.setHhid("");
                }
            });
        }
    }


    /**
     * A method does Connect -> fetch Resources -> does package download
     */
    private void getResourcesList() {
        // The com id returned by connect is stored before the list fetch, and later disconnect
        // calls read it from preferences.
        ApiUtils.doConnect(CSUtils.INSTANCE.getQueryMapInit(), new ComIdCallback() {
            @Override
            public void onSuccess(String comId) {
                CSPreference.setComId(comId);
                ApiUtils.fetchResourceList(CSUtils.INSTANCE.getQueryMapResourceList(), new ResourceListCallback() {
                    @Override
                    public void onSuccess(ScanPlusResource scanPlusResource) {
                        // Group names are collected only to check that the required groups are
                        // present.
                        ArrayList<String> groups = new ArrayList<>();
                        for (ResourceInfo resource : scanPlusResource.getResources()) {
                            groups.add(resource.getGroup());
                        }
                        // The required groups are checked in the order appdlg, language, hh, and
                        // the first missing one is reported by its group name, the hhid is cleared
                        // and nothing is downloaded. Example: a list with appdlg and hh but no
                        // language gives onDownloadFailed("language").
                        if (!groups.contains("appdlg")) {
                            downloadServiceCallbackHandler.onDownloadFailed("appdlg");
                            Timber.d("Dialog file missing");
                            CSPreference.setHhid("");
                            return;
                        }
                        if (!groups.contains("language")) {
                            downloadServiceCallbackHandler.onDownloadFailed("language");
                            Timber.d("Language file missing");
                            CSPreference.setHhid("");
                            return;
                        }
                        if (!groups.contains("hh")) {
                            downloadServiceCallbackHandler.onDownloadFailed("hh");
                            Timber.d("Household file missing");
                            CSPreference.setHhid("");
                            return;
                        }

                        // checkForNewFiles either starts a background thread or goes straight to
                        // onDownloadComplete, so the package id below is stored before the
                        // downloads finish.
                        checkForNewFiles(scanPlusResource);

                        // Concatenating with an empty string turns the id into the String the
                        // preference takes.
                        CSPreference.setPrefPackageId(scanPlusResource.getId() + "");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // An empty message only adds a log line with the generic server-error
                        // text; the empty message itself is still passed to the handler.
                        if (errorMessage.equals("")) {
                            Timber.d(appContext.getString(R.string.alert__apiServerError__message));
                        }
                        downloadServiceCallbackHandler.onDownloadFailed(errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                downloadServiceCallbackHandler.onDownloadFailed(errorMessage);
            }

            @Override
            public void onWrongAuthentication() {
                // A rejected code clears the hhid, shows a toast and restarts the app through
                // CSUtils.
                CSPreference.setHhid("");
                Toast.makeText(appContext, appContext.getString(R.string.activation__wrongCodeError__message), Toast.LENGTH_LONG).show();
                    CSUtils.INSTANCE.restartApp(appContext);
            }
        });
    }

    /**
     * @param scanPlusResource  a method to check the instance of the scanplus resource and other allocation
     */
    private void checkForNewFiles(ScanPlusResource scanPlusResource) {
        // With a non-empty list, totalTask is the list size and every resource later adds exactly
        // one to taskDone. An empty list closes the session and goes straight to
        // onDownloadComplete, so the delete check is skipped.
        if (scanPlusResource.getResources().size() > 0) {

            totalTask = scanPlusResource.getResources().size();

            // The database query and the checksum loop run on a new thread, not on the callback's
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Timber.d("Database: Fetching list of DialogFiles");
                    List<String> checksums = ConsumerScanDatabase.getInstance().dbDialogFileDao().getAllDialogFiles();
                    Timber.d("Database: Received List of DialogFiles");

                    // No stored dialog files means every resource is downloaded and
                    // filesNotToBeDeleted is not filled here.
                    if (checksums.size() == 0) {
                        downloadAllFiles(scanPlusResource.getResources());
                    } else {
                        filesNotToBeDeleted = new ArrayList<>();
                        for (ResourceInfo resource : scanPlusResource.getResources()) {
                            // Every server checksum is recorded, whether or not it is downloaded,
                            // so the later delete check keeps all of them.
                            filesNotToBeDeleted.add(resource.getChecksum());
                            // A checksum that is already stored counts as done without a download.
                            // Example: with 5 resources of which 3 are stored, this loop brings
                            // taskDone to 3 and the 2 downloads bring it to 5.
                            if (checksums.contains(resource.getChecksum())) {
                                // The lock is shared with the increments in storeFileInDb's
                                // threads, so each increment and its completion check run without
                                // interleaving.
                                synchronized (FileDownloadServiceController.this) {
                                    taskDone += 1;
                                    areAllTaskDone();
                                }
                            } else {
                                // Missing resources are requested with "0" as the old version.
                                downloadFile(resource.getGroup(), resource.getName(), resource.getVersion(), "0", resource.getChecksum());
                            }
                        }

                    }

                }
            }).start();
        } else {
            // An empty resource list still closes the session when the network is up.
            if (CSUtils.INSTANCE.isNetworkAvailable()) {
                ApiUtils.doDisconnectApi(CSPreference.getComId(), new ComIdCallback() {
                    @Override
                    public void onSuccess(String comId) {
                        CSPreference.setComId(comId);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Timber.e(errorMessage);
                    }

                    @Override
                    public void onWrongAuthentication() {
                        CSPreference.setHhid("");
                    }
                });
            }
            // Household extraction starts at once; it does not wait for the disconnect result.
            onDownloadComplete();
        }
    }

    /**
     * Runs under the instance lock after each increment. With one increment per resource, the
     * check first passes on the last one. Example: with totalTask 4, the fourth increment gives 4
     * >= 4. The disconnect runs only with network, while the delete check runs either way.
     */
    private void areAllTaskDone() {
        if (taskDone >= totalTask) {
            if (CSUtils.INSTANCE.isNetworkAvailable()) {
                ApiUtils.doDisconnectApi(CSPreference.getComId(), new ComIdCallback() {
                    @Override
                    public void onSuccess(String comId) {
                        CSPreference.setComId(comId);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Timber.e(errorMessage);
                    }

                    @Override
                    public void onWrongAuthentication() {
                        CSPreference.setHhid("");
                    }
                });
            }
            performDeleteCheck();
        }
    }

    private void checkNecessaryFiles(ScanPlusResource scanPlusResource) {}

    /**
     * Extracts a pending zip file into its own folder; errors are logged
     *
     * @param folderName zip extraction folder
     * @param fileName   zip file name
     */
    private void extractPendingZipFile(String folderName, String fileName) {
        // Extraction happens only when external storage is mounted and writable; otherwise the
        // entry is skipped silently.
        if (CSUtils.INSTANCE.isExternalStorageAvailable() && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {
            try {
                // A missing external directory raises an exception inside the try block, which is
                // only logged.
                String absolutePath = appContext.getExternalFilesDir(null).getAbsolutePath();
                // The zip is read from <external>/<folderName>/<fileName>, the same path
                // writeZipFileTemporary writes icon packs to, with the checksum as folder.
                File inputFile = new File(absolutePath + "/" + folderName + "/" + fileName);
                Timber.d("Extracting file " + inputFile + "  file");
                // If no file exists at that path, nothing is extracted and no error is logged.
                if (inputFile.exists()) {
                    InputStream inputStream = new FileInputStream(inputFile);
                    ZipInputStream zis = new ZipInputStream(inputStream);
                    try {
                    ZipEntry ze = null;
                    while ((ze = zis.getNextEntry()) != null) {
                        if (ze.isDirectory()) {
                            File dir = new File(absolutePath + "/" + folderName + "/" + ze.getName());
                            // Directories whose canonical path would leave the target folder, for
                            // example names containing "../", are not created.
                            if (isInsideFolder(new File(absolutePath + "/" + folderName), dir)) {
                                dir.mkdirs();
                            }
                        } else {
                            OutputStream outputStream = null;
                            // Files are written next to the zip inside the same checksum folder,
                            // keeping the entry's relative path.
                            String filename = appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + folderName + "/" + ze.getName();
                            File outputFile = new File(filename);
                            // Files outside the target folder are logged and skipped, and the loop
                            // moves on to the next entry.
                            if (!isInsideFolder(new File(absolutePath + "/" + folderName), outputFile)) {
                                Timber.e("Skipping zip entry outside of target folder: " + ze.getName());
                                continue;
                            }
                            outputStream = new FileOutputStream(outputFile);
                            try {
                            int data = 0;
                            // Copies the current entry one byte per read call until the entry
                            // ends.
                            while ((data = zis.read()) != -1) {
                                outputStream.write(data);
                            }
                            zis.closeEntry();
                            } finally {
                                // The output file is closed in finally, so a failed write does not
                                // leave it open.
                                outputStream.close();
                            }
                        }
                    }
                    } finally {
                        // Closing the zip stream also closes the underlying FileInputStream.
                        zis.close();
                    }
                }
            } catch (Exception e) {
                // Any failure is logged only, and the caller goes on with its next pending entry.
                Timber.e(e);
            }
        }
    }

    /**
     * This Method checks the checksums in the database against the files from the server
     * and schedules all files which are not present on the server for deletion
     */
    private void performDeleteCheck() {
        // Runs on a new thread because it queries and updates the database.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Timber.d("Database: Fetching list of DialogFiles");
                List<String> checksums = ConsumerScanDatabase.getInstance().dbDialogFileDao().getLocalChecksum();
                Timber.d("Database: Received List of DialogFiles");

                for (String checkSum : checksums) {
                    // A local checksum that is absent from the current server list is flagged in
                    // both the dialog file and image tables. Example: stored {A, B, C} against a
                    // server list {A, C} flags only B. A null list, as after a first install,
                    // flags nothing.
                    if (filesNotToBeDeleted != null && !filesNotToBeDeleted.contains(checkSum)) {
                        Timber.d("Database: Updating Schedule to delete in db");
                        ConsumerScanDatabase.getInstance().dbDialogFileDao().updateScheduledForDeletion(checkSum);
                        ConsumerScanDatabase.getInstance().dbImageDao().updateScheduledForDeletion(checkSum);
                        Timber.d("Database: Updated Schedule to delete in db");
                    }
                }
                // Called after all flags are written, so the household step sees the updated
                // tables.
                onDownloadComplete();


            }
        }).start();

    }

    /**
     * @param resources to check the current available resource list and perform download on same
     */
    private void downloadAllFiles(List<ResourceInfo> resources) {
        // One download per resource; each successful one is counted later through storeFileInDb.
        for (ResourceInfo resource : resources) {
            downloadFile(resource.getGroup(), resource.getName(), resource.getVersion(), "0", resource.getChecksum());
        }
    }

    /**
     * This method is used to download all files and resources
     *
     * @param group      groups are the lists of variety of resources
     * @param name       each Items has a name associated with type
     * @param version    downloads the updated version of selected group and item
     * @param oldVersion previously downloaded version
     * @param checkSum   checksum for selected group and items
     */


    private void downloadFile(final String group, final String name, final String version, final String oldVersion, final String checkSum) {
        // Any name containing ".zip", for example "icons.zip", is sent as a zip request.
        boolean isZipFile = name.contains(".zip");
        //Download Zip files from server
        ApiUtils.fetchResource(isZipFile, CSUtils.INSTANCE.getQueryMapUpdatedResource(group, name, version, oldVersion), new ResourceCallback() {
            @Override
            public void onZipFileDownload(final byte[] fileData) {
                // The file work and database insert run on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("Added Key " + checkSum);
                        // Adds the checksum and name to the pending map, which extractStringData
                        // later unpacks and clears.
                        CSPreference.addKeyValue(checkSum, name);
                        //If the ziped file is icon pack then store the icon file path in data base after storing it in the memory
                        if (group.equalsIgnoreCase("iconpack")) {
                            // Icon packs get an image row and are saved raw under a folder named
                            // by the checksum for later extraction. Other zips are written to
                            // CSFilesZip and unpacked at once.
                            unzipWithoutStoring(fileData, checkSum, name);
                        } else {
                            writeZipOnInternalStorage(fileData, name);
                        }
                        //Store the information in db
                        storeFileInDb("", name, group, version, oldVersion, checkSum);
                    }
                }).start();
            }

            @Override
            public void onXmlFileDownload(String responseString) {
                StringBuilder stringBuilder = new StringBuilder();

                // A substring match, so a group such as "html" takes this branch.
                if (group.contains("htm")) {
                    //Store the file in db and then mark tasks as completed for html files
                    if(name.contains("privacy")) {
                        // A privacy file stores its version and resets the consent flag to false.
                        CSPreference.setCurrentPrivacyVersion(version);
                        CSPreference.setConsentGiven(false);
                    }
                    // The HTML is saved under ScanPlusFiles with its full name, while the database
                    // row gets the name without its extension.
                    writeFileOnExternalStorage(responseString, name);
                    storeFileInDb("", getFileName(name), group, version, oldVersion, checkSum);
                } else if (group.contains("language")) {
                    Timber.d("Storing langauge file in internal storage");
                    // The language file is saved under its group name, so it always lands at
                    // ScanPlusFiles/language whatever the server named it.
                    writeFileOnExternalStorage(responseString, group);
                    storeFileInDb("", getFileName(name), group, version, oldVersion, checkSum);
                } else {
                    // Other XML has each line trimmed and joined without line breaks. Example: "
                    // <a>\n  <b/>" becomes "<a><b/>". The result is stored in the database, where
                    // onDownloadComplete reads the "hh" file.
                    BufferedReader reader = new BufferedReader(new StringReader(responseString));
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line.trim());
                        }
                    } catch (IOException e) {
                        // A read error is only printed, and whatever was collected up to then is
                        // still stored.
                        e.printStackTrace();
                    }

                    // Store the trimmed Xml content in "DbDialogFile", with the checksum as last downloaded checksum
                    storeFileInDb(stringBuilder.toString(), getFileName(name), group, version, oldVersion, checkSum);

                    if (group.equalsIgnoreCase("appdlg")) {
                        // The dialog file version is remembered only for the appdlg group.
                        CSPreference.setPrefFileDialog(version);
                    }

                }
            }

            @Override
            public void onError(String message) {
                // A failed resource adds nothing to taskDone, so in this run the count stays below
                // totalTask and areAllTaskDone does not go on to the delete check.
                downloadServiceCallbackHandler.onDownloadFailed(message);
            }
        });
    }

    /**
     *   :    A Method to be performed when download is completed
     *
     */
    private void onDownloadComplete() {
        Timber.d("HH file extracting begins");
        // The callable runs on a new thread because of subscribeOn, and its result is delivered on
        // the main thread because of observeOn.
        Single.fromCallable(new Callable<ArrayList<AnswerResponseObject>>() {
            @Override
            public ArrayList<AnswerResponseObject> call() throws Exception {
                ArrayList<AnswerResponseObject> answerArrayList = new ArrayList<>();
                /*
                 * Retrieve the stored household ("hh") Xml file from DB as a string
                 * */
                String dataFile = ConsumerScanDatabase.getInstance().dbDialogFileDao().getFileOfType("hh");

                // Without a stored hh file, an empty list is returned. onSuccess then saves an
                // empty user list and clears any current user.
                if (dataFile != null) {

                    /*
                     * Parse the Xml string into a HouseHoldXmlResponseModel; the Individuals object
                     * provides the answers and the user list
                     * */
                    HouseHoldXmlResponseModel houseHoldXmlResponseModel = (HouseHoldXmlResponseModel) CSUtils.INSTANCE.getModelObjectFromXml(HouseHoldXmlResponseModel.class, dataFile);
                    ArrayList<AnswerResponseObject> answerList = houseHoldXmlResponseModel.getIndividuals().getAnswers();
                    // Only the first user list is used. If the list is empty, the exception ends
                    // in onError, which reports the failure, so no user list is saved and
                    // extractStringData is not called.
                    ArrayList<AnswerReferenceResponseObject> answerReferencesList = houseHoldXmlResponseModel.getIndividuals().getUserLists().get(0).getAnswerReferences();

                    // Store the dashboard and migration urls from the variables
                    for (VariableResponseObject variableResponseObject : houseHoldXmlResponseModel.getVariables()) {
                        // Variable names are matched ignoring case. A migration url also resets
                        // the initial-data-downloaded flag.
                        if(variableResponseObject.getName().equalsIgnoreCase("DashboardUrl")) {
                            CSPreference.setDashboardURL(variableResponseObject.getValue());
                            Timber.d("Dashboard URL changed");
                        }

                        if (variableResponseObject.getName().equalsIgnoreCase("myscan_activation_token_url")) {
                            CSPreference.setMigrationUrl(variableResponseObject.getValue());
                            CSPreference.setInitialDataDownloaded(false);
                        }
                    }
                    /*
                     * In (#1) step we are getting            : each answer reference of the first user list
                     * In (#2) step we are getting            : each answer
                     * In (#3) step we are collecting         : the answers whose answerId matches a reference
                     * */

                    for (AnswerReferenceResponseObject answerReference : answerReferencesList) { // (#1)
                        // The result follows the order of the references, and an answer matched by
                        // two references is added twice. Example: references [a2, a1] with answers
                        // [a1, a2, a3] give [a2, a1].
                        for (AnswerResponseObject answer : answerList) { // (#2)
                            if (answerReference.getAnswerId().equalsIgnoreCase(answer.getAnswerId())) {
                                answerArrayList.add(answer); // (#3)
                            }
                        }
                    }
                }

                return answerArrayList;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SingleObserver<ArrayList<AnswerResponseObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(ArrayList<AnswerResponseObject> answerList) {

                        // Save the household members list in preference
                        CSPreference.setHHUserList(answerList);

                        Timber.d("HHExtraction Done" + answerList.toString());

                        /*
                         * Compare the current household user stored in preference with the new list;
                         * if it is no longer present, reset it to null.
                         * */

                        if (CSPreference.getCurrentHHUser() != null) {
                            // Users are compared by answer text, ignoring case. Example: a stored
                            // "Anna" is kept if the new list holds "ANNA".
                            AnswerResponseObject valuePara = CSPreference.getCurrentHHUser();
                            boolean contains = false;
                            for (AnswerResponseObject answerObj : answerList) {
                                if (answerObj.getText().equalsIgnoreCase(valuePara.getText())) {
                                    contains = true;
                                    Timber.e("found the user " + answerObj.getText());
                                }
                            }
                            if (!contains) {
                                CSPreference.setCurrentHHUser(null);
                            }
                        }
                        // String extraction starts only after the user list is saved.
                        extractStringData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        // The error text goes to the handler, and extractStringData is not called.
                        downloadServiceCallbackHandler.onDownloadFailed(e.toString());
                    }
                });
    }
    /**
     * Extracts the string data, reports it to the callback handler and then
     * extracts and removes the pending zip files
     */
    public void extractStringData() {
        // A non-null map is reported as success before the pending zip files are processed. A null
        // map or an error is tracked through Crashes and is not reported to the handler.
        CSUtils.INSTANCE.extractStringData(new StringExtractionCallback() {
            @Override
            public void onSuccess(HashMap<String, String> hashMap) {
                if (hashMap != null) {
                    downloadServiceCallbackHandler.onDownloadCompleteSuccess(hashMap);
                    // The pending zips are extracted on an io thread, after the success report has
                    // already gone out.
                    Single.fromCallable(new Callable<Map<String, String>>() {
                        @Override
                        public Map<String, String> call() throws Exception {
                            // Each entry maps a folder name (the checksum) to a zip file name, as
                            // added in onZipFileDownload.
                            Map<String, String> loadedMap = CSPreference.loadMap();
                            for (Map.Entry<String, String> entry : loadedMap.entrySet()) {
                                extractPendingZipFile(entry.getKey(), entry.getValue());
                            }
                            // The same map is handed on, so cleanup removes exactly the entries
                            // that were processed.
                            return loadedMap;
                        }
                    }).subscribeOn(Schedulers.io())
                            .subscribe(new SingleObserver<Map<String, String>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Map<String, String> stringStringMap) {
                                    // Each processed entry is removed from the pending map, and
                                    // its zip file is deleted. The extracted contents stay in the
                                    // folder.
                                    for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                                        Timber.d("Removing Key Value "+entry);
                                        CSPreference.removeKeyValue(entry.getKey());
                                        // Without an external directory the key is still removed,
                                        // but no file is deleted.
                                        if (appContext.getExternalFilesDir(null) != null) {
                                            String absolutePath = Objects.requireNonNull(appContext.getExternalFilesDir(null)).getAbsolutePath();
                                            File filterCampalgntDataFile = new File(absolutePath + "/" + entry.getKey() + "/" + entry.getValue());
                                            CSUtils.INSTANCE.deleteRecursive(filterCampalgntDataFile);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // extractPendingZipFile catches its own failures, so only
                                    // errors from loading the map or from the loop reach this
                                    // point.
                                    Timber.d(e);
                                }
                            });
                } else {
                    Timber.e("Language File Issue");
                    // A null map is recorded as a tracked error, and the handler gets neither a
                    // success nor a failure call.
                    Crashes.trackError(new Throwable("Language File Issue"));
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                Crashes.trackError(e);
            }
        });
    }

    /**
     * @param fileData         file content to be stored
     * @param fileName         File name to be stored
     * @param fileType         file type to be stored
     * @param version          version of file
     * @param previousUpdated  previous version of file
     * @param checkSum         checksum of file to be stored
     */
    private void storeFileInDb(final String fileData, final String fileName, final String fileType, final String version, final String previousUpdated, final String checkSum) {
        // Every path that counts a downloaded resource goes through here. The row is inserted on a
        // new thread, and taskDone is raised afterwards under the instance lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DbDialogFile df = new DbDialogFile();
                // Zip and HTML downloads pass empty content here; only the XML branch stores text.
                df.setFile(fileData);
                df.setFileName(fileName);
                df.setFileType(fileType);
                df.setVersion(version);
                df.setPreviousUpdated(previousUpdated);
                df.setLastDownloadedChecksum(checkSum);
                // The last-updated field is always stored empty.
                df.setLastUpdated("");
                Timber.d("Database: Inserting Dialog file");
                ConsumerScanDatabase.getInstance().dbDialogFileDao().insert(df);
                Timber.d("Database: Inserted Dialog file");
                synchronized (FileDownloadServiceController.this) {
                    taskDone += 1;
                    // Checked right after the increment, while still inside the lock.
                    areAllTaskDone();
                }
            }
        }).start();
    }

    /**
     * temporary store file downloaded on the memory as a file in externalDirectory
      * @param data  last downloaded file in some thread
     * @param zipFolder folder the file is stored in
     * @param fileName  file name to be stored
     */
    private void writeZipFileTemporary(byte[] data, String zipFolder, String fileName) {
        // Writes only when external storage is mounted and writable, and the external directory
        // exists.
        if (CSUtils.INSTANCE.isExternalStorageAvailable() && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {
            if (appContext.getExternalFilesDir(null) != null) {
                String absolutePath = appContext.getExternalFilesDir(null).getAbsolutePath();
                File internalStorageDir = new File(absolutePath + "/" + zipFolder);
                if (!internalStorageDir.exists()) {
                    internalStorageDir.mkdirs();
                }
                File file = new File(internalStorageDir, fileName);
                // Any earlier file is removed before writing.
                if (file.exists()) {
                    file.delete();
                }
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = new ByteArrayInputStream(data);
                    os = new FileOutputStream(file);
                    // The buffer is as large as the data, so one read copies all of it and the
                    // next read returns -1.
                    byte[] buffer = new byte[data.length];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                } catch (IOException e) {
                    // Write errors are only printed. The caller then continues, and the database
                    // row is stored either way.
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Saves the zip to CSFilesZip/<name>, then unpacks it into CSFilesUnZip/<getFileName(name)>.
     * Example: "icons.zip" goes to CSFilesUnZip/icons.
     */
    private void writeZipOnInternalStorage(byte[] data, String fileName) {
        Timber.d("Writing zip files to internal storage");
        if (CSUtils.INSTANCE.isExternalStorageAvailable() && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {
            String absolutePath = appContext.getExternalFilesDir(null).getAbsolutePath();
            File internalStorageDir = new File(absolutePath + "/" + "CSFilesZip");
            internalStorageDir.mkdirs();
            File file = new File(internalStorageDir, fileName);
            if (file.exists()) {
                file.delete();
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = new ByteArrayInputStream(data);
                os = new FileOutputStream(file);
                byte[] buffer = new byte[data.length];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                // FileOutputStream has no buffer of its own, so the bytes are already on disk when
                // unzip reads the file, even though os is still open.
                unzip(file, getFileName(fileName));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param zipFile : From this file we are extracting the zip folder
     * @param folderName : folder under "CSFilesUnZip" where each file of the zip folder is stored.
     *
     * This method is responsible for extracting the zip folder
     */

    public void unzip(File zipFile, String folderName) {
        // Creates the target folder under CSFilesUnZip before any entry is written.
        dirChecker(folderName);
        try {
            InputStream inputStream = new FileInputStream(zipFile);
            ZipInputStream zis = new ZipInputStream(inputStream);
            try {
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    // Directory entries go through dirChecker, which applies the same folder
                    // check.
                    dirChecker(folderName + "/" + ze.getName());
                } else {
                    OutputStream outputStream = null;
                    String filename =  appContext.getExternalFilesDir(null).getAbsolutePath() + "/CSFilesUnZip/" + folderName + "/" + ze.getName();
                    File outputFile = new File(filename);
                    // Files whose canonical path is outside CSFilesUnZip/<folderName> are skipped
                    // without a log line.
                    if (!isInsideFolder(new File(appContext.getExternalFilesDir(null).getAbsolutePath() + "/CSFilesUnZip/" + folderName), outputFile)) {
                        continue;
                    }
                    outputStream = new FileOutputStream(outputFile);
                    try {
                        /* The while loop below copies the current zip entry byte by byte */
                    int data = 0;
                    // Copies the entry one byte per read call until the entry ends.
                    while ((data = zis.read()) != -1) {
                        outputStream.write(data);
                    }
                    zis.closeEntry();
                    } finally {
                        outputStream.close();
                    }
                    // Each extracted file gets its own image row holding its full path, written
                    // after the file is closed.
                    writeImagePathToDatabase(getFileName(ze.getName()), filename);
                }
            }
            // Any exception during extraction is logged after the stream is closed.
            } finally {
                zis.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Inserts the icon-pack row on a new thread and writes the raw zip on the caller's thread.
     * Unpacking is left to extractPendingZipFile, through the pending entry added in
     * onZipFileDownload.
     */
    public void unzipWithoutStoring(byte[] data, String checkSum, String fileName) {
        Timber.d("ZipFile Extraction begins");

        writeIconPackTodDB(fileName, checkSum);

        writeZipFileTemporary(data, checkSum, fileName);
    }


    /**
     * @param fileName name of the extracted file
     * @param path external directory path of the file
     *
     * Image file path is stored in the database
     */

    private void writeImagePathToDatabase(final String fileName, final String path) {
        // The row holds only the icon path and is inserted on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbImage image = new DbImage();
                image.setIconPath(path);
                Timber.d("Database: Inserting in Image Table");
                ConsumerScanDatabase.getInstance().dbImageDao().insert(image);
                Timber.d("Database: Insert in image table finished");
            }
        }).start();

    }

    /**
     * The row holds the pack name, the checksum and the checksum folder, which is the folder where
     * extractPendingZipFile later unpacks the zip. performDeleteCheck flags these rows by
     * checksum.
     */
    private void writeIconPackTodDB(String iconPack, String checkSum) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbImage image = new DbImage();
                image.setIconPack(iconPack);
                image.setCheckSum(checkSum);
                image.setIconPath(appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + checkSum);
                Timber.d("Database: Inserting in Image Table");
                ConsumerScanDatabase.getInstance().dbImageDao().insert(image);
                Timber.d("Database: Insert in image table finished");
            }
        }).start();
    }

    /**
     * @param responseString : Server response data as string format
     * @param fileName : Name of the file
     *
     * Here, we are writing file in internal storage/external directory
     */
    void writeFileOnExternalStorage(String responseString, String fileName) {
        // Writes only when external storage is mounted and writable.
        if (CSUtils.INSTANCE.isExternalStorageAvailable() && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {
            String absolutePath = appContext.getExternalFilesDir(null).getAbsolutePath();
            File internalStorageDir = new File(absolutePath + "/" + "ScanPlusFiles");
            internalStorageDir.mkdirs();
            File file = new File(internalStorageDir, fileName);
            // Any earlier file is removed before the new content is written.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fOut = new FileOutputStream(file);
                // The writer uses the platform default charset, and closing it also closes fOut.
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                myOutWriter.append(responseString);

                myOutWriter.close();

                fOut.flush();
                fOut.close();
                Timber.d("File written to internal storage");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @param dirName : Folder name
     *
     * Creates the folder under "CSFilesUnZip" if it doesn't exist yet.
     */

    private void dirChecker(String dirName) {
        // Folders are created only inside CSFilesUnZip; a name that resolves outside it is
        // ignored.
        String path = appContext.getExternalFilesDir(null).getAbsolutePath()+"/CSFilesUnZip/";
        File f = new File(path + dirName);
        if (!isInsideFolder(new File(path), f)) {
            return;
        }
        if (!f.isDirectory()) {
            // mkdirs also creates any missing parent folders.
            f.mkdirs();
        }
    }

    private boolean isInsideFolder(File folder, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links before the comparison.
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The folder itself counts as inside. The separator suffix stops prefix matches: with
            // base "/x/abc", "/x/abcd/f" is outside.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }

    /**
     *
     * @param fileName : Name of the file
     * @return : The name split at ".". With more than two parts, all parts except the last two
     * are joined without separator; otherwise the first part is returned.
     */
    String getFileName(String fileName) {
        // Examples: "icons.zip" has 2 parts and gives "icons", and "a.b.c.zip" has 4 parts and
        // gives "ab". A name without a dot is returned unchanged.
        if (fileName.split("\\.").length > 2) {
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < fileName.split("\\.").length - 2; i++) {
                name.append(fileName.split("\\.")[i]);
            }
            return name.toString();
        } else {
            return fileName.split("\\.")[0];
        }
    }

    /**
     * Public entry point; with network it runs the full download chain, otherwise it falls back to
     * the stored files.
     */
    public void downloadDatabaseFiles() {
        if (CSUtils.INSTANCE.isNetworkAvailable()) {
            // This goes through disconnect, connect, fetching the list and downloading, and ends
            // in onDownloadComplete.
            getResourcesAfterDoDisconectIfPresent();
        } else {
            checkOfflineStatus();
        }
    }

    private void checkOfflineStatus() {
        // The database is read on a new thread, so both the success path and the failure report
        // start from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Timber.d("Database: Fetch Dialog files");
                List<String> checksums = ConsumerScanDatabase.getInstance().dbDialogFileDao().getAllDialogFiles();
                Timber.d("Database: Received Dialog file");
                // Any stored dialog file is enough to go on with the household step; with none,
                // the no-network message is reported as a failure.
                if (checksums.size() > 0) {
                    onDownloadComplete();
                } else {
                    downloadServiceCallbackHandler.onDownloadFailed(appContext.getString(R.string.alert__noNetworkConnection__message));
                }
            }
        }).start();
    }
}
