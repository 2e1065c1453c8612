/*
 * Synchronises survey content with a server and then loads household data. start2 chooses an
 * online sync or, offline, reuse of stored data. Online, startSync renews the session id,
 * fetchLanguages checks the resource manifest, and processManifest downloads each resource not yet
 * stored; DownloadCallback saves the results back through saveFileRecord. totalFiles and
 * processedFiles track progress until checkAllDownloaded closes the session and cleanupStaleFiles
 * drops rows absent from the manifest. Each successful route then runs loadHouseholdAnswers and
 * then fetchLanguageMap, which hands the language map to the listener and extracts queued
 * archives.
 */
package com.cyvinex.consumerscan;

import android.content.Context;
import android.widget.Toast;

import com.cyvinex.consumerscan.db.ConsumerScanDatabase;
import com.cyvinex.consumerscan.model.hh.AnswerReferenceResponseObject;
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject;
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel;
import com.cyvinex.consumerscan.model.hh.VariableResponseObject;
import com.microsoft.appcenter.crashes.Crashes;

import app.survey.ResourceBundle;
import app.survey.ResourceInfo;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import s4.AppDataCallback;
import s4.AppDataListener;
import s4.RequestCallback;
import s4.TextCallback;
import v4.DialogFile;
import v4.IconRecord;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ContentSyncManager {
    /**
     * The application context taken in the constructor; every file path and string lookup below
     * reads from it, including on worker threads.
     */
    Context context = null;
    /**
     * Receives failures and the loaded language map; some failure reports, such as the one in
     * loadFromDatabase, arrive on a background thread rather than the main thread.
     */
    final AppDataListener callback;
    private final String tag = "CS_API";

    /**
     * totalFiles is the manifest size, and processedFiles counts resources that are either already
     * stored or newly saved; checkAllDownloaded acts once the second reaches the first.
     */
    private transient int totalFiles = 0, processedFiles = 0;
    /**
     * Checksums listed in the current manifest, filled only when some files were downloaded
     * before; while it is null, cleanupStaleFiles deletes nothing.
     */
    private ArrayList<Object> existingIds=null;

    /**
     * The global holder gets this context only when it has none yet, so an earlier registration is
     * never replaced.
     */
    public ContentSyncManager(Context context, AppDataListener appDataListener) {
        this.context = context.getApplicationContext();
        this.callback = appDataListener;
        if(AppContextHolder.getContext() == null){
            AppContextHolder.setContext(this.context);
        }
    }

    /**
     * Opens a session, then fetches the resource manifest. The manifest must contain the appdlg,
     * language and hh groups, checked in that order; the first missing one is reported to the
     * listener by name and the household id is cleared. Only a manifest with all three reaches
     * processManifest.
     */
    private void fetchLanguages() {
        HashMap<String, String> headerParams = ApiClient.INSTANCE.buildInitHeaders();

        ScannerNetwork.connect(headerParams, new RequestCallback() {
            @Override
            public void onRejected() {
                // A rejected connection does not reach the listener: it clears the household id,
                // shows a parse error toast and ends the scan flow.
                TillrollPreferences.setHhid("");
                Toast.makeText(context, context.getString(R.string.Error_parsing_xml), Toast.LENGTH_LONG).show();
                ApiClient.INSTANCE.finishConsumerScan(context);
            }

            @Override
            public void onFailure(final String result) {

                ContentSyncManager.this.callback.onFailure(result);
            }

            @Override
            public void onSuccess(String response) {
                // The success reply becomes the stored session id, which the later disconnect
                // calls hand back to the server.
                TillrollPreferences.setComId(response);
                ScannerNetwork.fetchResources(ApiClient.INSTANCE.buildResourceParams(), new TextCallback() {
                    @Override
                    public void onResult(ResourceBundle response) {
                        // process bundle
                        ArrayList<String> bundleIds = new ArrayList<>();
                        // Only each resource's group is collected, so a single resource per
                        // required group is enough to pass the checks below.
                        for (ResourceInfo info : response.getResources()) {
                            bundleIds.add(info.getGroup());
                        }
                        if (!bundleIds.contains("appdlg")) {
                            ContentSyncManager.this.callback.onFailure("appdlg");
                            TillrollPreferences.setHhid("");
                        } else if (!bundleIds.contains("language")) {
                            ContentSyncManager.this.callback.onFailure("language");
                            TillrollPreferences.setHhid("");
                        } else if (!bundleIds.contains("hh")) {
                            ContentSyncManager.this.callback.onFailure("hh");
                            TillrollPreferences.setHhid("");
                        } else {
                            processManifest(response);
                            // The package id is written after processManifest returns, which for a
                            // non-empty manifest happens as soon as its worker thread is started,
                            // before any download finishes.
                            TillrollPreferences.setPackageId("" + response.getBundleId());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!error.equals("")) {
                        }
                        ContentSyncManager.this.callback.onFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Parses the stored hh group XML on a new thread and delivers the result on the main thread.
     * It copies two server variables into preferences and returns the answers referenced by the
     * first user list; with no stored hh data the list is empty. An empty user list makes get(0)
     * throw, and the Single routes that to onError.
     */
    private void loadHouseholdAnswers() {

        Single.fromCallable(new Callable<ArrayList<AnswerResponseObject>>() {
            @Override
            public ArrayList<AnswerResponseObject> call() {
                ArrayList<AnswerResponseObject> answerList = new ArrayList<>();
                String hhFileData = ConsumerScanDatabase.getInstance().getAnswerDao().findDataByGroup("hh");
                if (hhFileData != null) {
                    HouseHoldXmlResponseModel xmlResponse = (HouseHoldXmlResponseModel) ApiClient.INSTANCE.parseXml(HouseHoldXmlResponseModel.class, hhFileData);

                    ArrayList<AnswerResponseObject> hhAnswers = xmlResponse.getIndividuals().getAnswers();
                    ArrayList<AnswerReferenceResponseObject> answerReferences = xmlResponse.getIndividuals().getUserLists().get(0).getAnswerReferences();

                    for (VariableResponseObject variableResponse : xmlResponse.getVariables()) {
                        if (variableResponse.getName().equalsIgnoreCase("DashboardUrl")) {
                            TillrollPreferences.setDashboardUrl(variableResponse.getValue());
                        }
						// Finding the activation token variable also marks the initial data as not
						// downloaded.
						if (variableResponse.getName().equalsIgnoreCase("myscan_activation_token_url")) {
                            TillrollPreferences.setUseNewApi(variableResponse.getValue());
                            TillrollPreferences.setInitialDataDownloaded(false);
                        }
                    }


                    // Answer ids are compared ignoring case, and the output follows reference
                    // order. For references r1, r2 and answers a(r2), a(r1), the result is a(r1),
                    // a(r2). An answer id that appears twice among the answers is added twice.
                    for (AnswerReferenceResponseObject answerRef : answerReferences) {
                        for (AnswerResponseObject answer : hhAnswers) {
                            if (answerRef.getAnswerId().equalsIgnoreCase(answer.getAnswerId())) {
                                answerList.add(answer);
                            }
                        }
                    }
                }
                return answerList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new SingleObserver<ArrayList<AnswerResponseObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<AnswerResponseObject> answerResponseObjectArrayList) {

                // The whole list is stored first. The current user is then kept only if some
                // answer has the same text ignoring case; otherwise it is cleared.
                TillrollPreferences.setHouseholdUserList(answerResponseObjectArrayList);
                if (TillrollPreferences.getCurrentHouseholdUser() != null) {
                    boolean match = false;
                    AnswerResponseObject current = TillrollPreferences.getCurrentHouseholdUser();

                    for (AnswerResponseObject answer : answerResponseObjectArrayList) {
                        if (answer.getText().equalsIgnoreCase(current.getText())) {
                            match = true;
                        }
                    }
                    if (!match) {
                        TillrollPreferences.setCurrentHouseholdUser(null);
                    }
                }

                // The language map is requested only after the household list is stored, so the
                // listener's onDataLoaded comes after it.
                fetchLanguageMap();
            }

            @Override
            public void onError(Throwable e) {
                ContentSyncManager.this.callback.onFailure(e.toString());
            }
        });
    }

    /**
     * On a new thread, deletes answer and category rows whose checksum is not in existingIds, then
     * continues with loadHouseholdAnswers. While existingIds is null, every row is kept and only
     * the load runs.
     */
    private void cleanupStaleFiles() {

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        List<String> checksumList = ConsumerScanDatabase.getInstance().getAnswerDao().getAllChecksums();

                        for (String checksum : checksumList) {
                            if (existingIds != null && !existingIds.contains(checksum)) {
                                ConsumerScanDatabase.getInstance().getAnswerDao().deleteByChecksum(checksum);
                                ConsumerScanDatabase.getInstance().getCategoryDao().deleteByChecksum(checksum);
                            }
                        }
                        loadHouseholdAnswers();
                    }
                }
        ).start();

    }

    /**
     * Callers hold the instance lock. Once processedFiles reaches totalFiles, this closes the
     * session when online, storing any id the server returns, and then starts cleanup.
     */
    private void checkAllDownloaded() {

        if (processedFiles >= totalFiles) {

            if (ApiClient.INSTANCE.isNetworkAvailable()) {
                ScannerNetwork.disconnect(TillrollPreferences.getComId(), new RequestCallback() {
                    @Override
                    public void onRejected() {
                        TillrollPreferences.setHhid("");
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        TillrollPreferences.setComId(response);
                    }
                });
            }
            // Cleanup is not placed inside the disconnect callbacks, so it starts whatever the
            // reply and also when offline.
            cleanupStaleFiles();
        }
    }

    /**
     * With resources, sets totalFiles and decides on a worker thread how to handle each resource.
     * With an empty download history everything is fetched; otherwise already stored checksums
     * count as processed at once and the rest are downloaded. An empty manifest closes the session
     * and goes straight to loadHouseholdAnswers, skipping cleanup and the counters.
     */
    private void processManifest(final ResourceBundle response) {

        if (response.getResources().size() > 0) {
            totalFiles = response.getResources().size();

            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            List<String> checksumList = ConsumerScanDatabase.getInstance().getAnswerDao().getDownloadedChecksums();

                            List<DialogFile> fileList = ConsumerScanDatabase.getInstance().getAnswerDao().getAllFiles();
                            // If consent was already given, a stored privacy file's checksum
                            // becomes the current policy checksum before any download. A newly
                            // downloaded privacy file is then compared against it in
                            // DownloadCallback.
                            for (DialogFile file : fileList) {
                                if (file.getName().contains("privacy")) {
                                    if (TillrollPreferences.isConsentGiven()) {
                                        TillrollPreferences.setCurrentPolicyChecksum(file.getChecksum());
                                    }
                                }
                            }
                            // An empty history leaves nothing to compare, so every entry is
                            // downloaded and existingIds is left as it was.
                            if (checksumList.size() == 0) {
                                downloadAll(response.getResources());
                            } else {
                                // Each checksum is added before its resource is counted, and every
                                // resource is counted only after its turn in this loop. When the
                                // count reaches totalFiles, the list therefore holds the whole
                                // manifest.
                                existingIds = new ArrayList<>();
                                for (ResourceInfo info : response.getResources()) {
                                    existingIds.add(info.getChecksum());
                                    if (checksumList.contains(info.getChecksum())) {
                                        // The lock serialises this increment with the ones in
                                        // saveFileRecord on download threads, so no count is lost
                                        // and the completion check reads the current value.
                                        synchronized (ContentSyncManager.this) {
                                            processedFiles++;
                                            checkAllDownloaded();
                                        }
                                    } else {
                                        downloadFile(info.getGroup(), info.getName(), info.getVersion(), "0", info.getChecksum());
                                    }
                                }
                            }
                        }
                    }
            ).start();
        } else {
            if (ApiClient.INSTANCE.isNetworkAvailable()) {
                ScannerNetwork.disconnect(TillrollPreferences.getComId(), new RequestCallback() {
                    @Override
                    public void onRejected() {
                        TillrollPreferences.setHhid("");
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        TillrollPreferences.setComId(response);
                    }
                });
            }
            loadHouseholdAnswers();
        }
    }

    /**
     * This is the offline path. With at least one downloaded checksum, it reuses the stored data
     * through loadHouseholdAnswers; otherwise it reports the no-initial-data message from this
     * worker thread.
     */
    private void loadFromDatabase() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        List<String> checksumList = ConsumerScanDatabase.getInstance().getAnswerDao().getDownloadedChecksums();
                        if (checksumList.size() > 0) {
                            loadHouseholdAnswers();
                        } else {
                            callback.onFailure(context.getString(R.string.No_initial_data_error));
                        }
                    }
                }
        ).start();

    }

    /**
     * The parameter names do not match the fields they fill. Callers pass data, base name, group,
     * version, index and checksum in that order, and these land in the record's data, name, group,
     * version, index and checksum. After the insert, the file counts as processed, so each
     * download must reach this exactly once for the sync to finish.
     */
    final void saveFileRecord(final String external, final String group, final String filename, final String category, final String version
            , final String cheksum) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        DialogFile dialogFile = new DialogFile();
                        dialogFile.setData(external);
                        dialogFile.setName(group);
                        dialogFile.setGroup(filename);
                        dialogFile.setVersion(category);
                        dialogFile.setIndex(version);
                        dialogFile.setChecksum(cheksum);
                        dialogFile.setExtra("");
                        ConsumerScanDatabase.getInstance().getAnswerDao().insert(dialogFile);

                        synchronized (ContentSyncManager.this) {
                            processedFiles++;
                            checkAllDownloaded();
                        }
                    }
                }
        ).start();
    }

    /**
     * Creates CSFilesUnZip/parentDir under the external files dir. A parentDir that resolves
     * outside CSFilesUnZip, such as ../x, is ignored without creating anything.
     */
    private void createUnzipDir(String parentDir) {

        String path = context.getExternalFilesDir(null).getAbsolutePath() + "/CSFilesUnZip/";
        String unzippedDirPath = path + parentDir;

        File unzippedDir = new File(unzippedDirPath);
        if (!isWithinDirectory(new File(path), unzippedDir)) {
            return;
        }
        if (!unzippedDir.isDirectory()) {
            unzippedDir.mkdirs();
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. Appending
     * the separator keeps a sibling that shares the prefix from passing: with base /d/zip,
     * /d/zip/f is accepted but /d/zip2/f is rejected. Any IOException counts as outside.
     */
    private static boolean isWithinDirectory(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadAll(List<ResourceInfo> response) {
        for (ResourceInfo info : response) {
            downloadFile(info.getGroup(), info.getName(), info.getVersion(), "0", info.getChecksum());
        }
    }

    /**
     * The archive flag is set whenever .zip appears anywhere in the name, so both data.zip and
     * data.zip.old count. The new DownloadCallback carries this resource's identity so the result
     * can be stored and counted.
     */
    private void downloadFile(final String group, final String name, final String version, final String index, final String checksum) {

        boolean isZip = false;
        if (name.contains(".zip")) {
            isZip = true;
        }

        HashMap<String, String> headerParams = ApiClient.INSTANCE.buildDownloadParams(group, name, version, index);

        ScannerNetwork.downloadResource(isZip, headerParams, new DownloadCallback(this, name, group, version, index, checksum));

    }

    /**
     * Drops the last two dot-separated parts and joins the rest without dots; with two or fewer
     * parts, it takes the first part. So icons.v2.zip gives icons, a.b.c.d gives ab, report.xml
     * gives report and noext stays noext.
     */
    String baseName(String filename) {

        if (filename.split("\\.").length > 2) {
            StringBuilder baseName = new StringBuilder();
            int index = 0;
            while (index < filename.split("\\.").length - 2) {
                baseName.append(filename.split("\\.")[index]);
                index += 1;
            }
            return baseName.toString();
        } else {
            return filename.split("\\.")[0];
        }
    }

    /**
     * Extracts the archive at containerDir/filename under the external files dir into containerDir
     * itself, skipping entries that would land outside it. It returns early when storage is
     * unavailable or read-only, and a missing archive is passed over silently. fetchLanguageMap
     * passes a checksum as containerDir and a resource name as filename, which is where
     * writeIconToExternal puts icon packs.
     */
    private void unzipFile(String containerDir, String filename) {

        if (!ApiClient.INSTANCE.isExternalStorageMounted() || ApiClient.INSTANCE.isExternalStorageReadOnly()) {
            return;
        }
        try {
            String baseDir = context.getExternalFilesDir(null).getAbsolutePath();
            String filePath = baseDir + "/" + containerDir + "/" + filename;
            File unzippingFile = new File(filePath);
            if (unzippingFile.exists()) {
                FileInputStream fis = new FileInputStream(unzippingFile);

                ZipInputStream zis = new ZipInputStream(fis);

                ZipEntry ze;

                while ((ze = zis.getNextEntry()) != null) {
                    if (ze.isDirectory()) {
                        File dir = new File(baseDir + "/" + containerDir + "/" + ze.getName());
                        if (isWithinDirectory(new File(baseDir + "/" + containerDir), dir)) {
                            dir.mkdirs();
                        }
                    } else {
                        String unzippedFilePath = context.getExternalFilesDir(null).getAbsolutePath() + "/" + containerDir + "/" + ze.getName();
                        File unzippedFile = new File(unzippedFilePath);
                        if (!isWithinDirectory(new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + containerDir), unzippedFile)) {
                            // closeEntry skips the rejected entry's remaining data so getNextEntry
                            // can move on.
                            zis.closeEntry();
                            continue;
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(unzippedFile);

                        int ch;

                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the archive, so this copies exactly one entry byte by byte.
                        while ((ch = zis.read()) != -1) {
                            fileOutputStream.write(ch);
                        }

                        zis.closeEntry();
                        fileOutputStream.close();


                    }
                }

                zis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The pending entry and its archive stay for a later try.
            throw new RuntimeException(e);
        }
    }

    /**
     * Extracts every file entry to CSFilesUnZip/parentDir and records each extracted file's path
     * as a category row. Directory entries only create folders, and entries resolving outside the
     * target are skipped. Any exception is printed and stops extraction, keeping the entries
     * already written.
     */
    public void unzipAndRecord(File unzippingFile, String parentDir) {

        createUnzipDir(parentDir);

        try {
            FileInputStream fis = new FileInputStream(unzippingFile);

            ZipInputStream zis = new ZipInputStream(fis);

            ZipEntry ze;

            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    // Nested directories go through createUnzipDir, so they get the same
                    // containment check as files.
                    createUnzipDir(parentDir + "/" + ze.getName());
                } else {
                    String unzippedFilePath = context.getExternalFilesDir(null).getAbsolutePath() + "/CSFilesUnZip/" + parentDir + "/" + ze.getName();
                    File unzippedFile = new File(unzippedFilePath);
                    if (!isWithinDirectory(new File(context.getExternalFilesDir(null).getAbsolutePath() + "/CSFilesUnZip/" + parentDir), unzippedFile)) {
                        zis.closeEntry();
                        continue;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(unzippedFile);

                    int ch;

                    while ((ch = zis.read()) != -1) {
                        fileOutputStream.write(ch);
                    }

                    zis.closeEntry();
                    fileOutputStream.close();

                    recordUnzippedFile(baseName(ze.getName()), unzippedFilePath);
                }
            }

            zis.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Inserts a category row carrying the extracted path, on its own thread, so it is not ordered
     * with the other inserts.
     */
    private void recordUnzippedFile(String parentFilename, String path) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        IconRecord icon = new IconRecord();
                        icon.setPath(path);
                        ConsumerScanDatabase.getInstance().getCategoryDao().insert(icon);
                    }
                }
        ).start();
    }

    /**
     * Callers pass the checksum as filename and the resource name as fileType. The row's path is
     * therefore the checksum folder, and the bytes go to the resource name inside it. The row is
     * inserted on its own thread and is not ordered with the write.
     */
    public void saveIconFile(byte[] response, String filename, String fileType) {

        recordIconFile(fileType, filename);
        writeIconToExternal(response, filename, fileType);
    }

    private void recordIconFile(final String parentFilename, final String cheksum) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        IconRecord updateRecord = new IconRecord();
                        updateRecord.setFileName(parentFilename);
                        updateRecord.setChecksum(cheksum);
                        updateRecord.setPath(context.getExternalFilesDir(null).getAbsolutePath() + "/" + cheksum);
                        ConsumerScanDatabase.getInstance().getCategoryDao().insert(updateRecord);
                    }
                }
        ).start();
    }

    /**
     * Writes the payload to whichVersion/filename under the external files dir, creating the
     * folder and replacing any existing file. Nothing is written when storage is unavailable,
     * read-only, or has no external files dir.
     */
    private void writeIconToExternal(byte[] response, String whichVersion, String filename) {
        if (!ApiClient.INSTANCE.isExternalStorageMounted() || ApiClient.INSTANCE.isExternalStorageReadOnly()) {
            return;
        }
        if (context.getExternalFilesDir(null) == null) {
            return;
        }

        String basePath = context.getExternalFilesDir(null).getAbsolutePath();
        String path = basePath + "/" + whichVersion;

        File newDir = new File(path);
        if (!newDir.exists()) {
            newDir.mkdirs();
        }

        File destFile = new File(newDir, filename);
        if (destFile.exists()) {
            destFile.delete();
        }

        InputStream zipStream = null;
        OutputStream outputStream = null;

        try {
            zipStream = new ByteArrayInputStream(response);
            outputStream = new FileOutputStream(destFile);

            // The buffer is as large as the whole payload, so a non-empty payload is copied in one
            // read, followed by -1.
            byte[] dataHolder = new byte[response.length];
            int length = 0;

            while ((length = zipStream.read(dataHolder)) != -1) {
                outputStream.write(dataHolder, 0, length);
            }

            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipStream != null) {
                    zipStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the archive as CSFilesZip/filename and then unpacks it into
     * CSFilesUnZip/baseName(filename); for example, pack.v3.zip unpacks into CSFilesUnZip/pack.
     */
    final void writeZipAndExtract(byte[] response, String filename) {

        if (!ApiClient.INSTANCE.isExternalStorageMounted() || ApiClient.INSTANCE.isExternalStorageReadOnly()) {
            return;
        }

        String basePath = context.getExternalFilesDir(null).getAbsolutePath();
        final String zippedPath = "/CSFilesZip";
        String path = basePath + zippedPath;

        File newDir = new File(path);
        newDir.mkdirs();

        File destFile = new File(newDir, filename);
        if (destFile.exists()) {
            destFile.delete();
        }

        InputStream zipStream = null;
        OutputStream outputStream = null;

        try {
            zipStream = new ByteArrayInputStream(response);
            outputStream = new FileOutputStream(destFile);

            byte[] dataHolder = new byte[response.length];
            int length = 0;

            while ((length = zipStream.read(dataHolder)) != -1) {
                outputStream.write(dataHolder, 0, length);
            }

            outputStream.flush();

            // Extraction reopens the archive by path while this output stream is still open; the
            // stream is closed only in finally, after every byte has been written through it.
            unzipAndRecord(destFile, baseName(filename));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipStream != null) {
                    zipStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces ScanPlusFiles/fileName with the text, encoded in the platform default charset. It
     * returns early when storage is unavailable or read-only, and write errors are only printed.
     */
    void writeScanPlusFile(final String response, String fileName) {

        if (!ApiClient.INSTANCE.isExternalStorageMounted() || ApiClient.INSTANCE.isExternalStorageReadOnly()) {
            return;
        }

        String basePath = context.getExternalFilesDir(null).getAbsolutePath();
        final String zippedPath = "/ScanPlusFiles";
        String path = basePath + zippedPath;

        File newDir = new File(path);
        newDir.mkdirs();

        File destFile = new File(newDir, fileName);
        if (destFile.exists()) {
            destFile.delete();
        }

        OutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter;

        try {
            outputStream = new FileOutputStream(destFile);
            outputStreamWriter = new OutputStreamWriter(outputStream);

            outputStreamWriter.append(response);
            outputStreamWriter.close();
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Online it runs the full sync; offline it falls back to data already in the database.
     */
    public void start2() {

        if (ApiClient.INSTANCE.isNetworkAvailable()) {
            startSync();
        } else {
            loadFromDatabase();
        }
    }

    /**
     * A stored session id is disconnected first, and its success reply replaces the stored id
     * before fetchLanguages runs. A failure is reported to the listener and a rejection only
     * clears the household id; both stop the sync there.
     */
    private void startSync() {
        if (TillrollPreferences.getComId().equalsIgnoreCase("")) {
            fetchLanguages();
        } else {
            ScannerNetwork.disconnect(TillrollPreferences.getComId(), new RequestCallback() {
                @Override
                public void onRejected() {
                    TillrollPreferences.setHhid("");
                }

                @Override
                public void onFailure(String message) {
                    ContentSyncManager.this.callback.onFailure(message);
                }

                @Override
                public void onSuccess(String response) {
                    TillrollPreferences.setComId(response);
                    fetchLanguages();
                }
            });
        }
    }

    /**
     * Asks ApiClient for the language strings. A non-null map goes to the listener and then
     * triggers extraction of every archive queued in the file-extraction map on an IO thread. A
     * null map or a load error is only reported to Crashes.
     */
    public void fetchLanguageMap() {

        AppDataCallback callback2 = new AppDataCallback() {
            @Override
            public void onLoaded(HashMap<String, String> languageMap) {

                if (languageMap != null) {
                    callback.onDataLoaded(languageMap);
                    Single.fromCallable(new Callable<Map<String, String>>() {
                        @Override
                        public Map<String, String> call() {

                            Map<String, String> fileExtractionMap = TillrollPreferences.getFileExtractionMap();
                            for (Map.Entry<String, String> entry : fileExtractionMap.entrySet()) {
                                unzipFile(entry.getKey(), entry.getValue());
                            }
                            return fileExtractionMap;
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Map<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Map<String, String> stringStringMap) {
                            // Entries are removed and their archives deleted only after every
                            // extraction finished without throwing. This runs on the IO thread,
                            // since no observeOn is set.
                            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                                TillrollPreferences.removeFileExtraction(entry.getKey());

                                if (context.getExternalFilesDir(null) != null) {
                                    String baseDir = context.getExternalFilesDir(null).getAbsolutePath();
                                    String filePath = baseDir + "/" + entry.getKey() + "/" + entry.getValue();
                                    File itemToDelete = new File(filePath);
                                    ApiClient.INSTANCE.deleteRecursively(itemToDelete);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } else {
                    final Throwable e = new Throwable("Language File Issue");
                    Crashes.trackError( e);
                }
            }

            @Override
            public void onError(Throwable error) {
                Crashes.trackError( error);
            }
        };

        ApiClient.INSTANCE.loadLanguageStrings(callback2);
    }

}
