/*
 * Runs one blocking resource sync: it fetches a com id, fetches the server's resource list,
 * downloads each resource whose checksum is not stored locally, then finishes by saving rows,
 * flagging stale files and processing the downloaded data. totalTask and taskDone track progress.
 * Each known checksum and each pass through downloadFile adds to taskDone and calls
 * areAllTaskDone, which runs completion once taskDone reaches totalTask. Completion inserts the
 * buffered tempFiles, reads the "hh" file into preferences, extracts pending zips, uploads pending
 * shopruns and reports success. Network calls use execute and block the calling thread.
 */
package com.cyvinex.consumerscan.SyncTaskDownloadAndUpload;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.cyvinex.consumerscan.ApiUtils;
import com.cyvinex.consumerscan.CSPreference;
import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.OldApiRetrofitClient;
import com.cyvinex.consumerscan.callbacks.ComIdCallback;
import com.cyvinex.consumerscan.callbacks.WebServiceHandlerCallback;
import com.cyvinex.consumerscan.db.ConsumerScanDatabase;
import com.cyvinex.consumerscan.db.model.DbDialogFile;
import com.cyvinex.consumerscan.db.model.DbImage;
import com.cyvinex.consumerscan.model.ScanPlusResource;
import com.cyvinex.consumerscan.model.hh.AnswerReferenceResponseObject;
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject;
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel;
import com.cyvinex.consumerscan.model.hh.ListResponseObject;
import com.cyvinex.consumerscan.model.hh.VariableResponseObject;

import app.survey.ResourceInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class WebServiceHandler {


    /**
     * Receives the final outcome: onDownloadFailed when the com id, the resource list or its
     * contents are unusable, and onDownloadCompleteSuccess after completion and the shoprun
     * upload.
     */
    private WebServiceHandlerCallback webServiceHandlerCallback;
    /**
     * Rows built by storeFileInDb are buffered here and written in one insertAll call once all
     * tasks are done. The list is then cleared.
     */
    private ArrayList<DbDialogFile> tempFiles = new ArrayList<>();
    /**
     * Set by fetchResources before any download starts. doDisconnectApi sends this value, while
     * areAllTaskDone reads the copy kept in CSPreference.
     */
    private String comId;
    /**
     * Checksums of every resource in the latest server list, filled whether or not a file is
     * downloaded. performDeleteCheck flags each local checksum that is missing from it.
     */
    private ArrayList<Object> filesNotToBeDeleted = new ArrayList<>();


    /**
     * Number of resources in the server list. Completion fires when taskDone reaches it.
     */
    private int totalTask = 0;
    /**
     * Only ever incremented: once per already-stored checksum and once per download attempt,
     * including failed ones.
     */
    private int taskDone = 0;
    /**
     * Used to resolve getExternalFilesDir(null), the root for every folder this class writes or
     * extracts into.
     */
    private Context appContext;

    public WebServiceHandler(Context context, WebServiceHandlerCallback webServiceHandlerCallback) {
        this.webServiceHandlerCallback = webServiceHandlerCallback;
        this.appContext = context;
    }


    public void fetchResources() {

        Timber.e("Resource Fetch Started");
        // execute runs the request on the current thread, so callers must not run this on a thread
        // that may not block.
        Call<String> call = OldApiRetrofitClient.getConsumerScanService().getComId(CSUtils.INSTANCE.getQueryMapInit());

        Response<String> response = null;
        try {
            // An IOException leaves response null, which falls through to the failure branch
            // below.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null && response.isSuccessful()) {

            Timber.e("Commid Fetched");

            // The com id is kept in two places: the preference copy is used by areAllTaskDone's
            // disconnect, and the field below is used by doDisconnectApi.
            CSPreference.setComId(response.body().toString());

            comId = response.body();
            // Only reached with a fetched com id, so the disconnect calls further on always have a
            // value to send.
            fetchResourceList();

        } else {
            Timber.e("Commid Fetch Failed");
            webServiceHandlerCallback.onDownloadFailed();
        }

    }


    private void fetchResourceList() {
        // Another blocking request; the query map for the resource list comes from CSUtils.
        Call<ScanPlusResource> call = OldApiRetrofitClient.getConsumerScanService().getUpdateResources(CSUtils.INSTANCE.getQueryMapResourceList());

        Response<ScanPlusResource> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            doDisconnectApi();
        }

        if (response != null && response.isSuccessful()) {
            // checkForNewFiles drives every download and the completion handling. The package id
            // is stored only after it returns.
            checkForNewFiles(response.body());
            CSPreference.setPrefPackageId(response.body().getId() + "");

        } else {
            // On a failed or errored response the session is disconnected before failure is
            // reported.
            doDisconnectApi();
            webServiceHandlerCallback.onDownloadFailed();
        }
    }


    private void checkForNewFiles(ScanPlusResource scanPlusResource) {
        // Buffered rows from any earlier run are dropped so insertAll only sees this run's files.
        tempFiles.clear();

        if (scanPlusResource.getResources().size() > 0) {
            // One task per listed resource. For example, with 5 resources completion runs when
            // taskDone reaches 5.
            totalTask = scanPlusResource.getResources().size();

            Timber.d("Database: Fetching list of DialogFiles");
            List<String> checkSums = ConsumerScanDatabase.getInstance().dbDialogFileDao().getAllDialogFiles();
            Timber.d("Database: Received List of DialogFiles");
            // An empty local table means nothing can match, so every resource is downloaded
            // without the per-checksum comparison.
            if (checkSums.size() == 0) {
                filesNotToBeDeleted.clear();
                for (ResourceInfo resource : scanPlusResource.getResources()) {
                    // Recorded before downloading so a resource whose download fails is still not
                    // flagged for deletion.
                    filesNotToBeDeleted.add(resource.getChecksum());
                }
                downloadAllFiles(scanPlusResource.getResources());
                return;
            }

            filesNotToBeDeleted.clear();
            for (ResourceInfo resource : scanPlusResource.getResources()) {
                filesNotToBeDeleted.add(resource.getChecksum());
                // A checksum already stored locally counts as a finished task with no download. If
                // every checksum matches, the last match triggers completion.
                if (checkSums.contains(resource.getChecksum())) {
                    taskDone++;
                    areAllTaskDone();
                } else {
                    Timber.e("New File identified");
                    // The "0" is passed as previousUpdated, both to the download request and to
                    // the stored row.
                    downloadFile(resource.getGroup(), resource.getName(), resource.getVersion(), "0", resource.getChecksum());
                }
            }
        } else {
            // An empty resource list is treated as a failed download. The disconnect is only
            // attempted when a network is present.
            if (CSUtils.INSTANCE.isNetworkAvailable()) {
                doDisconnectApi();
            }
            webServiceHandlerCallback.onDownloadFailed();
        }
    }


    /**
     * Final step of a successful run, reached from performDeleteCheck. It rebuilds the stored
     * household user list, applies server variables, extracts pending zips, deletes their
     * archives, and then uploads pending shopruns before reporting success.
     */
    private void onDownloadComplete() {
        Timber.d("HH file extracting begins");
        ArrayList<AnswerResponseObject> hhUsers = new ArrayList<>();
        String xmlData = null;

        // Reads the content stored for file type "hh". When no such row exists, the user list
        // saved below is empty.
        xmlData = ConsumerScanDatabase.getInstance().dbDialogFileDao().getFileOfType("hh");

        if (xmlData != null) {
            HouseHoldXmlResponseModel householdModel = (HouseHoldXmlResponseModel) CSUtils.INSTANCE.getModelObjectFromXml(HouseHoldXmlResponseModel.class, xmlData);

            ArrayList<AnswerResponseObject> allUsersOfHHModelData = householdModel.getIndividuals().getAnswers();
            // Only the first user list is used. Its answer references select which answers count
            // as household users.
            ArrayList<AnswerReferenceResponseObject> eligibleUsersOfHHModelData = householdModel.getIndividuals().getUserLists().get(0).getAnswerReferences();
            for (VariableResponseObject variableResponseObject : householdModel.getVariables()) {
                if (variableResponseObject.getName().equalsIgnoreCase("DashboardUrl")) {
                    CSPreference.setDashboardURL(variableResponseObject.getValue());
                    Timber.d("Dashboard URL changed");
                }
                // A migration URL from the server also resets the initial-data-downloaded flag to
                // false.
                if (variableResponseObject.getName().equalsIgnoreCase("myscan_activation_token_url")) {
                    CSPreference.setMigrationUrl(variableResponseObject.getValue());
                    CSPreference.setInitialDataDownloaded(false);
                }
            }

            // Matches references to answers by id, ignoring case. For example, reference "A1"
            // selects answer "a1". A reference that repeats, or several answers sharing an id, add
            // entries more than once.
            for (AnswerReferenceResponseObject eligibleUserOfHHModelData : eligibleUsersOfHHModelData) {

                for (AnswerResponseObject responseObject : allUsersOfHHModelData) {

                    if (eligibleUserOfHHModelData.getAnswerId().equalsIgnoreCase(responseObject.getAnswerId())) {
                        hhUsers.add(responseObject);

                    }
                }
            }
        }

        // Saved even when empty, which replaces any earlier list.
        CSPreference.setHHUserList(hhUsers);

        if (CSPreference.getCurrentHHUser() != null) {
            AnswerResponseObject objects = CSPreference.getCurrentHHUser();

            boolean isFound = false;
            // The current user survives only if some listed user has the same text, ignoring case.
            // Otherwise it is cleared, which includes the case where no "hh" file was found.
            for (AnswerResponseObject hhUserAnswer : hhUsers) {
                if (hhUserAnswer.getText().equalsIgnoreCase(objects.getText())) {
                    isFound = true;
                    Timber.e("found the user " + hhUserAnswer.getText());
                }
            }
            if (!isFound) {
                CSPreference.setCurrentHHUser(null);
            }

        }
        Timber.d("HHExtraction Done" + hhUsers.toString());

        // Entries map a resource checksum to a zip file name. downloadFile adds them, and each
        // archive is expected at <external files>/<checksum>/<name>.
        Map<String, String> currentMap = CSPreference.loadMap();

        for (Map.Entry<String, String> entry : currentMap.entrySet()) {
            String folderName = entry.getKey();
            String zipFileName = entry.getValue();

            // All pending archives are extracted before any entry is removed or any archive
            // deleted.
            extractPendingZipFile(folderName, zipFileName);
        }

        for (Map.Entry<String, String> entry : currentMap.entrySet()) {
            Timber.d("Removing Key Value " + entry);
            CSPreference.removeKeyValue(entry.getKey());
            String internalDirectoryPath = appContext.getExternalFilesDir(null).getAbsolutePath();
            // Only the archive itself is deleted. Its extracted contents stay in the <checksum>
            // folder, which writeIconPackTodDB stored as the icon path.
            File folderToDelete = new File(internalDirectoryPath + "/" + entry.getKey() + "/" + entry.getValue());
            CSUtils.INSTANCE.deleteRecursive(folderToDelete);
        }


        // Success is reported from inside this callback, so the caller hears of completion only
        // after the pending shopruns step invokes it.
        CSUtils.INSTANCE.fetchPendingShoprunsAndUpload(new Callback() {
            @Override
            public void invoke(Object... args) {
                webServiceHandlerCallback.onDownloadCompleteSuccess();

            }
        });
    }

    /**
     * Extracts <external files>/<folderName>/<zipFileName> into <external files>/<folderName>, the
     * layout writeZipFileTemporary produces. It does nothing when storage is unavailable or
     * read-only, or when the archive does not exist at that path.
     */
    private void extractPendingZipFile(String folderName, String zipFileName) {
        boolean isSDPresent = CSUtils.INSTANCE.isExternalStorageAvailable();

        if (isSDPresent && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {
            String internalDirectoryPath = appContext.getExternalFilesDir(null).getAbsolutePath();
            File filePath = new File(internalDirectoryPath + "/" + folderName + "/" + zipFileName);
            ZipInputStream zin = null;
            try {
                if (filePath.exists()) {
                    Timber.d("Extracting file " + filePath + "  file");
                    FileInputStream fin = new FileInputStream(filePath);
                    zin = new ZipInputStream(fin);
                    ZipEntry ze = null;
                    while ((ze = zin.getNextEntry()) != null) {

                        if (ze.isDirectory()) {
                            File dirCheck = new File(internalDirectoryPath + "/" + folderName + "/" + ze.getName());
                            // Directory entries are created only if their canonical path stays
                            // inside the target folder.
                            if (isWithinDirectory(new File(internalDirectoryPath + "/" + folderName), dirCheck)) {
                                dirCheck.mkdirs();
                            }
                        } else {

                            String dirPath = appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + folderName + "/" + ze.getName();

                            File file2write = new File(dirPath);
                            File targetDir = new File(appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + folderName);
                            // A file entry whose name resolves outside the target folder, for
                            // example through "..", is skipped and the rest of the archive is
                            // still processed.
                            if (!isWithinDirectory(targetDir, file2write)) {
                                zin.closeEntry();
                                continue;
                            }
                            // The parent folder must already exist. Otherwise this throws, and the
                            // outer catch logs the error and stops extracting the remaining
                            // entries.
                            FileOutputStream fout = new FileOutputStream(file2write);
                            try {
                                // ZipInputStream.read returns -1 at the end of the current entry,
                                // not of the whole archive, so this copies exactly one entry.
                                for (int c = zin.read(); c != -1; c = zin.read()) {
                                    fout.write(c);
                                }
                            } finally {
                                fout.close();
                            }

                            zin.closeEntry();

                        }

                    }
                    zin.close();


                }

            } catch (Exception e) {
                Timber.e(e);
            } finally {
                // Closing again after the explicit close above is harmless and also covers the
                // exception path.
                if (zin != null) {
                    try {
                        zin.close();
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
            }
        }
    }


    /**
     * Creates CSFilesUnZip/<dirCheckerTag> under external files. If the tag resolves outside
     * CSFilesUnZip, or canonicalisation fails, nothing is created.
     */
    private void dirChecker(String dirCheckerTag) {
        String internalDirectoryPath = appContext.getExternalFilesDir(null).getAbsolutePath();

        File dirCheck = new File(internalDirectoryPath + "/CSFilesUnZip/" + dirCheckerTag);
        try {
            if (!isWithinDirectory(new File(internalDirectoryPath + "/CSFilesUnZip"), dirCheck)) {
                return;
            }
        } catch (IOException e) {
            Timber.e(e);
            return;
        }
        if (!dirCheck.isDirectory()) {
            dirCheck.mkdirs();

        }

    }

    /**
     * Canonical paths resolve "." and ".." (and symlinks) before comparing. For example, base /x/f
     * with target /x/f/../g becomes /x/g and is rejected. Appending the separator keeps base /x/f
     * from matching /x/foo.
     */
    private boolean isWithinDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    // With more than two dots, joins all parts except the last two; otherwise keeps the part before the first dot
    private String getFileName(String path) {

        // Worked examples: "a.b.c.d" splits into 4 parts, the first 2 are joined without dots and
        // give "ab". "icons.zip" has 2 parts and gives "icons".
        if (path.split("\\.").length > 2) {
            StringBuilder fileName = new StringBuilder();
            for (int i = 0; i < path.split("\\.").length - 2; i++) {
                fileName.append(path.split("\\.")[i]);
            }
            return fileName.toString();
        } else {
            return path.split("\\.")[0];
        }

    }

    /**
     * Does not touch the database. It only buffers the row and counts the task, so the last call
     * may run the whole completion sequence before returning to downloadFile.
     */
    private void storeFileInDb(final String file, final String name, final String fileType, String version, String previousUpdated, String lastDownloadedChecksum) {
        DbDialogFile dbDialogFile = new DbDialogFile();

        dbDialogFile.setFile(file);
        dbDialogFile.setFileName(name);
        dbDialogFile.setFileType(fileType);
        dbDialogFile.setVersion(version);
        dbDialogFile.setPreviousUpdated(previousUpdated);
        dbDialogFile.setLastDownloadedChecksum(lastDownloadedChecksum);
        // lastUpdated is always stored as an empty string for newly downloaded files.
        dbDialogFile.setLastUpdated("");
        Timber.d("Database: Inserting Dialog file");
        tempFiles.add(dbDialogFile);
        Timber.d("Database: Inserted Dialog file");
        taskDone++;
        areAllTaskDone();
    }

    private void areAllTaskDone() {
        // Uses >= so completion still fires if taskDone passes totalTask.
        if ((taskDone >= totalTask)) {
            if (CSUtils.INSTANCE.isNetworkAvailable()) {
                // The disconnect is skipped when no com id is stored. Its callbacks update the
                // stored com id, or clear the hhid on an authentication failure.
                if (!CSPreference.getComId().equalsIgnoreCase("")) {
                    ApiUtils.doDisconnectApi(CSPreference.getComId(), new ComIdCallback() {
                        @Override
                        public void onSuccess(String comId) {
                            CSPreference.setComId(comId);
                        }

                        @Override
                        public void onError(String error) {
                            Timber.e(error);
                        }

                        @Override
                        public void onWrongAuthentication() {
                            CSPreference.setHhid("");
                        }
                    });
                }
            }
            // Every row buffered during the run is written here in one call.
            if (!tempFiles.isEmpty()) {
                ConsumerScanDatabase.getInstance().dbDialogFileDao().insertAll(tempFiles);
            }
            // Clearing happens after performDeleteCheck, which itself runs onDownloadComplete, so
            // the buffer is emptied only after the full completion sequence returns.
            performDeleteCheck();
            tempFiles.clear();
        }
    }

    /**
     * Flags every local checksum that is no longer on the server list, in both the dialog file and
     * image tables, so files and icon packs from the same resource are marked together. It then
     * continues into onDownloadComplete.
     */
    private void performDeleteCheck() {

        Timber.d("Database: Fetching list of DialogFiles");
        List<String> checkSums = ConsumerScanDatabase.getInstance().dbDialogFileDao().getLocalChecksum();
        Timber.d("Database: Received List of DialogFiles");
        for (String checkSum : checkSums) {
            if (filesNotToBeDeleted != null && !filesNotToBeDeleted.contains(checkSum)) {
                Timber.d("Database: Updating Schedule to delete in db");
                ConsumerScanDatabase.getInstance().dbDialogFileDao().updateScheduledForDeletion(checkSum);
                ConsumerScanDatabase.getInstance().dbImageDao().updateScheduledForDeletion(checkSum);
                Timber.d("Database: Updated Schedule to delete in db");
            }
        }
        onDownloadComplete();

    }


    /**
     * Used when the local table is empty. Each resource is fetched in list order with
     * previousUpdated "0".
     */
    private void downloadAllFiles(List<ResourceInfo> resourceArrayList) {
        for (ResourceInfo resource : resourceArrayList) {
            downloadFile(resource.getGroup(), resource.getName(), resource.getVersion(), "0", resource.getChecksum());
        }
    }

    /**
     * Downloads one resource and stores it by kind. A name containing ".zip" is handled as an
     * archive. Otherwise group "htm", "language" or anything else decides the storage path. Each
     * path, success or failure, ends with one taskDone increment through storeFileInDb or the
     * explicit increments.
     */
    private void downloadFile(String group, String name, String version, String previousUpdated, String checksum) {
        boolean isZipFile = name.contains(".zip");
        ResponseBody resourceFileResponse = null;
        // getResourceFile returns the completed response, so everything below runs synchronously
        // after the download.
        Response<ResponseBody> response = ApiUtilsSyncService.getResourceFile(group, name, version, previousUpdated);

        if (response != null && response.isSuccessful()) {
            if (isZipFile) {
                byte[] rawFile = new byte[0];
                try {
                    resourceFileResponse = response.body();
                    // The whole archive is held in memory as a byte array.
                    rawFile = resourceFileResponse.bytes();
                } catch (IOException e) {
                    e.printStackTrace();
                    doDisconnectApi();
                    taskDone++;
                    areAllTaskDone();
                    return;
                }
                // The zip row stores an empty file body and keeps the full name, extension
                // included, unlike the other groups, which store getFileName(name).
                storeFileInDb("", name, group, version, previousUpdated, checksum);
                Timber.d("Added Key " + checksum);
                // Registers the archive for extraction in onDownloadComplete under its checksum.
                // Only iconpack archives are written to the <checksum>/<name> path that extraction
                // reads.
                CSPreference.addKeyValue(checksum, name);
                if (group.equalsIgnoreCase("iconpack")) {
                    // Icon packs are kept as a raw archive in a checksum folder. Other zips are
                    // saved under CSFilesZip and unpacked immediately.
                    unzipWithoutStoring(rawFile, checksum, name);
                } else {
                    writeZipOnInternalStorage(rawFile, name);
                }

            } else {
                String inputString = null;
                try {
                    // Read fully as UTF-8 text. A read failure still counts the task so completion
                    // is not blocked.
                    inputString = getStringFromStream(response.body().byteStream());
                } catch (Exception e) {
                    e.printStackTrace();
                    taskDone++;
                    areAllTaskDone();
                    return;
                }

                StringBuilder base64Decoded = new StringBuilder();

                if (group.contains("htm")) {
                    if (name.contains("privacy")) {
                        // A new privacy file records its version and resets consent to false.
                        CSPreference.setCurrentPrivacyVersion(version);
                        CSPreference.setConsentGiven(false);
                    }
                    // htm files are saved under their own name in ScanPlusFiles, and the row keeps
                    // the name without extension.
                    writeFileOnExternalStorage(inputString, name);

                    storeFileInDb("", getFileName(name), group, version, previousUpdated, checksum);
                } else if (group.contains("language")) {

                    Timber.d("Storing langauge file in internal storage");
                    // Language files are saved under the group name, so each language download
                    // replaces the previous file of that group.
                    writeFileOnExternalStorage(inputString, group);
                    storeFileInDb("", getFileName(name), group, version, previousUpdated, checksum);
                } else {


                    BufferedReader reader = new BufferedReader(new StringReader(inputString));
                    String line;

                    try {
                        while ((line = reader.readLine()) != null) {
                            // Lines are trimmed and joined with no separator. For example, "AB \n
                            // CD" becomes "ABCD". The joined text is stored as the row's file
                            // content.
                            base64Decoded.append(line.trim());

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    storeFileInDb(base64Decoded.toString(), getFileName(name), group, version, previousUpdated, checksum);

                    if (group.equalsIgnoreCase("appdlg")) {
                        // Records the version of the "appdlg" file in preferences after its row is
                        // buffered.
                        CSPreference.setPrefFileDialog(version);
                    }
                }

            }

        } else {
            // A failed request is counted as a finished task so the run can still complete. No row
            // is buffered for it.
            doDisconnectApi();
            taskDone++;
            areAllTaskDone();
        }
    }

    /**
     * Reads the stream to its end in 5120-char chunks, decoding as UTF-8.
     */
    private String getStringFromStream(InputStream stream) throws Exception {
        int n = 0;
        char[] buffer = new char[5120];
        InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringWriter writer = new StringWriter();
        while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        return writer.toString();
    }


    /**
     * Writes the archive to CSFilesZip/<name>, replacing any existing file, then unpacks it into
     * CSFilesUnZip/<name without extension>. Nothing happens when storage is unavailable or
     * read-only.
     */
    private void writeZipOnInternalStorage(byte[] rawZip, String name) {

        Timber.d("Writing zip files to internal storage");
        boolean isSDPresent = CSUtils.INSTANCE.isExternalStorageAvailable();

        if (isSDPresent && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {

            String internalDirectoryPath = appContext.getExternalFilesDir(null).getAbsolutePath();

            File folder = new File(internalDirectoryPath + "/CSFilesZip");
            folder.mkdirs();
            File zipfile = new File(folder, name);
            if (zipfile.exists()) {
                zipfile.delete();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                inputStream = new ByteArrayInputStream(rawZip);
                outputStream = new FileOutputStream(zipfile);
                int read = 0;
                // The buffer is the size of the whole archive, so a single read copies it.
                byte[] bytes = new byte[rawZip.length];

                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();
                // Unzipping happens inside the try after flush, so the archive file is complete on
                // disk. An IOException in the copy skips unzipping.
                unzip(zipfile, getFileName(name));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

    }


    /**
     * Extracts into CSFilesUnZip/<folderName> and inserts one image row with the absolute path of
     * each extracted file. Any exception ends extraction with no log, leaving the entries already
     * written in place.
     */
    private void unzip(File zipfile, String folderName) {
        dirChecker(folderName);
        ZipInputStream zin = null;
        try {

            FileInputStream fin = new FileInputStream(zipfile);
            zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {

                if (ze.isDirectory()) {
                    // Directory entries are created through dirChecker, which applies the same
                    // containment check as file entries.
                    dirChecker(folderName + "/" + ze.getName());
                } else {

                    String dirPath = appContext.getExternalFilesDir(null).getAbsolutePath() + "/CSFilesUnZip/" + folderName + "/" + ze.getName();

                    File file2write = new File(dirPath);
                    File targetDir = new File(appContext.getExternalFilesDir(null).getAbsolutePath() + "/CSFilesUnZip/" + folderName);
                    // File entries resolving outside the target folder are skipped and are not
                    // recorded in the database.
                    if (!isWithinDirectory(targetDir, file2write)) {
                        zin.closeEntry();
                        continue;
                    }
                    FileOutputStream fout = new FileOutputStream(file2write);
                    try {
                        for (int c = zin.read(); c != -1; c = zin.read()) {
                            fout.write(c);
                        }
                    } finally {
                        fout.close();
                    }

                    zin.closeEntry();
                    // The row is inserted only after the entry has been written and closed.
                    writeImagePathToDatabase(getFileName(ze.getName()), dirPath);
                }

            }
            zin.close();
        } catch (Exception e) {
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Inserts the icon pack row first and then writes the raw archive. The archive is extracted
     * later by onDownloadComplete using the checksum key map.
     */
    private void unzipWithoutStoring(byte[] rawZip, String checksum, String name) {
        Timber.d("ZipFile Extraction begins");

        writeIconPackTodDB(name, checksum);
        writeZipFileTemporary(rawZip, checksum, name);

    }

    /**
     * Writes the archive to <external files>/<checksum>/<name>, replacing any earlier copy. This
     * is the exact path extractPendingZipFile and the cleanup in onDownloadComplete use.
     */
    private void writeZipFileTemporary(byte[] rawZip, String checksum, String name) {
        boolean isSDPresent = CSUtils.INSTANCE.isExternalStorageAvailable();

        if (isSDPresent && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {

            String internalDirectoryPath = appContext.getExternalFilesDir(null).getAbsolutePath();

            File folder = new File(internalDirectoryPath + "/" + checksum);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File zipfile = new File(folder, name);
            if (zipfile.exists()) {
                zipfile.delete();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                inputStream = new ByteArrayInputStream(rawZip);
                outputStream = new FileOutputStream(zipfile);
                int read = 0;
                byte[] bytes = new byte[rawZip.length];
                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Only the path is stored on the row; the name argument is not written.
     */
    private void writeImagePathToDatabase(String name, String path) {
        DbImage dbImage = new DbImage();
        dbImage.setIconPath(path);
        Timber.d("Database: Inserting in Image Table");
        ConsumerScanDatabase.getInstance().dbImageDao().insert(dbImage);
        Timber.d("Database: Insert in image table finished");
    }

    private void writeIconPackTodDB(String name, String checkSum) {
        DbImage dbImage = new DbImage();
        dbImage.setIconPack(name);
        dbImage.setCheckSum(checkSum);
        // Points the icon pack at the folder that extractPendingZipFile later fills with the
        // archive's contents.
        dbImage.setIconPath(appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + checkSum);
        Timber.d("Database: Inserting in Image Table");
        ConsumerScanDatabase.getInstance().dbImageDao().insert(dbImage);
        Timber.d("Database: Insert in image table finished");
    }


    /**
     * Writes text to ScanPlusFiles/<group>, replacing any existing file, using the platform
     * default charset. It does nothing when external storage is unavailable or read-only.
     */
    private void writeFileOnExternalStorage(String file, String group) {
        boolean isSDPresent = CSUtils.INSTANCE.isExternalStorageAvailable();

        if (isSDPresent && !CSUtils.INSTANCE.isExternalStorageReadOnly()) {
            String internalDirectoryPath = appContext.getExternalFilesDir(null).getAbsolutePath();

            File folder = new File(internalDirectoryPath + "/ScanPlusFiles");
            folder.mkdirs();
            File file2write = new File(folder, group);

            if (file2write.exists()) {
                file2write.delete();
            }

            try {
                FileOutputStream fos = new FileOutputStream(file2write);

                OutputStreamWriter myOutWriter =
                        new OutputStreamWriter(fos);

                myOutWriter.append(file);

                // Closing the writer flushes its buffered characters into the file stream; without
                // it the text could be lost.
                myOutWriter.close();

                fos.flush();
                fos.close();

                Timber.d("File written to internal storage");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Sends a disconnect for the com id held in the field. The outcome is only logged, and callers
     * continue the same way whether it succeeds or fails.
     */
    private void doDisconnectApi() {
        Response<String> response = null;
        try {
            response = ApiUtilsSyncService.doDisconnect(comId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null && response.isSuccessful()) {
            Timber.d("Successfully disconnected");
        } else {
            Timber.e("Disconnect failed");
        }
    }
}
