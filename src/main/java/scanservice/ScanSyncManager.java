/*
 * Runs one sync of downloadable resources. start obtains a com id, fetchConfig fetches the
 * resource list, and handleResponse downloads each resource whose checksum is not stored yet. Each
 * stored or successfully downloaded resource raises processedCount. When it reaches totalCount,
 * finishIfComplete writes the buffered records in one batch, deletes rows whose checksums left the
 * list, extracts pending archives and applies the household data. Every request blocks the calling
 * thread, and success reaches callback.onComplete only after shop runs load.
 */
package scanservice;

import android.content.Context;

import app.survey.ResourceBundle;
import app.survey.ResourceInfo;

import com.facebook.react.bridge.Callback;
import com.cyvinex.consumerscan.ApiClients;
import com.cyvinex.consumerscan.ConsumerScanUtils;
import com.cyvinex.consumerscan.ScannerNetwork;
import com.cyvinex.consumerscan.TillrollPreferences;
import com.cyvinex.consumerscan.db.ConsumerScanDatabase;
import com.cyvinex.consumerscan.model.hh.AnswerReferenceResponseObject;
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject;
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel;
import com.cyvinex.consumerscan.model.hh.ListResponseObject;
import com.cyvinex.consumerscan.model.hh.VariableResponseObject;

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
import java.io.Reader;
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

import s4.SyncCallback;

public class ScanSyncManager {
    private final SyncCallback callback;
    /**
     * Checksums of every resource in the latest bundle. cleanupAndApply deletes stored rows whose
     * checksum is missing here, so the list must be full before the finish step runs.
     */
    private final ArrayList<Object> seenIds = new ArrayList<>();
    /**
     * Records downloaded during this sync, inserted in one batch at the finish and then cleared.
     */
    private final ArrayList<v4.DialogFile> pendingRecords = new ArrayList<>();
    private int totalCount = 0;
    /**
     * Rises once per stored or recorded resource. A download that fails never counts, so the
     * finish step does not run for that sync.
     */
    private int processedCount = 0;

    private String sessionToken;
    private static final int MAX_RETRIES = 3;
    private int retryCount = 0;

    private final Context context;

    public ScanSyncManager(Context ctx,SyncCallback cb) {
        callback = cb;
        context = ctx;
    }

    /**
     * Runs only once every resource is counted. Records are inserted before cleanupAndApply so
     * that its checksum scan and the hh lookup see the new rows. The buffer is cleared afterwards
     * so a later finish cannot insert the records twice.
     */
    private void finishIfComplete() {
        if (processedCount >= totalCount) {

            if (ConsumerScanUtils.INSTANCE.isNetworkAvailable()) {
                // Needs a network and a non-empty com id. Success stores the returned value as the
                // new com id, reset clears the household id, and errors are ignored.
                if(!TillrollPreferences.getComId().equalsIgnoreCase("")) {
                    ScannerNetwork.disconnect(TillrollPreferences.getComId(), new s4.ComIdListener() {

                        @Override
                        public void onSuccess(String item) {
                            TillrollPreferences.setComId(item);
                        }

                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onReset() {
                            TillrollPreferences.setHhid("");
                        }
                    });


                }
            }

            if (!pendingRecords.isEmpty()) {
               ConsumerScanDatabase.Companion.getInstance().getAnswerDao().insertAll(pendingRecords);
            }

            cleanupAndApply();
            pendingRecords.clear();
        }
    }

    /**
     * Sets totalCount to the bundle size and checks its checksums against those already stored.
     * With none stored, every resource is downloaded; otherwise stored ones count at once and only
     * new ones are fetched. Example: with 3 resources, 2 of them stored, the stored ones bring the
     * count to 1 and 2, and the third reaches 3 in recordDownload.
     */
    private void handleResponse(ResourceBundle bundle) {
        // Drops records left from an earlier bundle, so only this bundle's downloads get inserted.
        pendingRecords.clear();
        if (bundle.getResources().size() > 0) {
            totalCount = bundle.getResources().size();
           List<String> checksums =  ConsumerScanDatabase.Companion.getInstance().getAnswerDao().getChecksums();
            if (checksums.size() == 0) {
                seenIds.clear();
                for (ResourceInfo info : bundle.getResources()) {
                    seenIds.add(info.getChecksum());
                }
                downloadAll(bundle.getResources());
            } else {
                seenIds.clear();
                for (ResourceInfo info : bundle.getResources()) {
                    seenIds.add(info.getChecksum());
                    // seenIds grows during the loop, but when counting starts from zero the count
                    // reaches totalCount only at the last resource, so the finish step sees the
                    // whole list.
                    if (checksums.contains(info.getChecksum())) {
                        processedCount++;
                        finishIfComplete();
                    } else {
                        downloadFile(info.getGroup(), info.getName(), info.getVersion(), "0", info.getChecksum());
                    }
                }
            }
        } else {
            // An empty list counts as a failure: retries run first when a network exists, then
            // onFailure is reported.
            if (ConsumerScanUtils.INSTANCE.isNetworkAvailable()) {
                retryRequest();
            }
            callback.onFailure();
        }
    }

    /**
     * Creates a directory under CSFilesUnZip on external app storage. Does nothing when the
     * canonical path leaves that base or cannot be resolved.
     */
    private void ensureUnzipDir(String name) {
        String base = context.getExternalFilesDir(null).getAbsolutePath()+"/CSFilesUnZip/";
        File target = new File(base + name);
        try {
            if (!isWithin(new File(base), target)) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (!target.isDirectory()) {
            target.mkdirs();
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator in the prefix
     * test stops a sibling such as /data/base2 passing for the base /data/base, and an entry named
     * ../x resolves outside and fails.
     */
    private static boolean isWithin(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    private void downloadAll(List<ResourceInfo> list) {
        for (ResourceInfo info : list) {
            downloadFile(info.getGroup(), info.getName(), info.getVersion(), "0", info.getChecksum());
        }
    }

    /**
     * Fetches one resource, stores it by kind, then records it. Any name containing .zip is saved
     * as bytes; everything else is read as UTF-8 text. A failed or missing response only triggers
     * retryRequest, so that resource is never counted.
     */
    private void downloadFile(String group, String name, String version, String id, String checksum) {
        boolean isZip = name.contains(".zip");
        Response response = ScanApi.fetchWithParams(group, name, version, id);
        if (response != null && response.isSuccessful()) {
            if (isZip) {
                byte[] bytes = new byte[0];
                try {
                    bytes =  ((ResponseBody) response.body()).bytes();
                } catch (IOException e) {
                    e.printStackTrace();
                    retryRequest();
                    callback.onFailure();
                    return;
                }
                // Maps checksum to name so applyHouseholdData later extracts
                // <external>/<checksum>/<name>. saveIconPack writes exactly that path, while
                // saveZipBytes uses CSFilesZip and extracts at once, so its entry finds no file
                // and unzipInto skips it.
                TillrollPreferences.putFileExtraction(checksum, name);
                if (group.equalsIgnoreCase("iconpack")) {
                    saveIconPack(bytes, checksum, name);
                } else {
                    saveZipBytes(bytes, name);
                }
                recordDownload("", name, group, version, id, checksum);
            } else {
                InputStream stream = null;
                String body =null;
                try {
                    stream = ((ResponseBody) response.body()).byteStream();
                    body = readStream(stream);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure();
                    return;
                }

               StringBuilder builder = new StringBuilder();
                // htm groups become files named after the resource. A name containing privacy also
                // stores the new policy version and sets consent to false.
                if (group.contains("htm")) {
                    if (name.contains("privacy")) {
                        TillrollPreferences.updatePolicyVersion(version);
                        TillrollPreferences.setConsentGiven(false);
                    }
                    writeTextFile(body, name);
                } else if (!group.contains("language")) {
                        BufferedReader reader = new BufferedReader(new StringReader(body));
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                builder.append(line.trim());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    recordDownload(builder.toString(), trimNameSuffix(name), group, version, id, checksum);
                    if (group.equalsIgnoreCase("appdlg")) {
                        TillrollPreferences.setFileDialog(version);
                    }
                    // This branch has already called recordDownload. Falling through to the call
                    // below would add a second record and count the resource twice.
                    return;
                } else {
                    // Language files are written under the group name rather than the resource
                    // name.
                    writeTextFile(body, group);
                }
                recordDownload("", trimNameSuffix(name), group, version, id, checksum);
            }
        } else {
            retryRequest();
        }
    }

    /**
     * After an IOException the response stays null, so the else branch retries again and reports
     * failure. The package id is stored only after handleResponse returns, which may already have
     * finished the whole sync.
     */
    private void fetchConfig() {
        Call<ResourceBundle> call = ApiClients.getApiService().fetchResources(ConsumerScanUtils.INSTANCE.buildBaseParams());
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            retryRequest();
        }
        if (response != null && response.isSuccessful()) {
            handleResponse((ResourceBundle) response.body());
            TillrollPreferences.setPackageId(""+((ResourceBundle) response.body()).getBundleId());
        } else {
            retryRequest();
            callback.onFailure();
        }
    }

    /**
     * Deletes answer and category rows whose checksum is not in the current bundle, then applies
     * the household data.
     */
    private void cleanupAndApply() {
       List<String> existing =  ConsumerScanDatabase.Companion.getInstance().getAnswerDao().getAllChecksums();
        for (String c : existing) {
            if (seenIds != null && !seenIds.contains(c)) {
                ConsumerScanDatabase.Companion.getInstance().getAnswerDao().deleteByChecksum(c);
                ConsumerScanDatabase.Companion.getInstance().getCategoryDao().deleteByChecksum(c);
            }
        }
        applyHouseholdData();
    }

    /**
     * Re-sends the com id until one call succeeds; only success matters, and the response body is
     * not used.
     */
    private void retryRequest() {
        // A sync makes at most MAX_RETRIES tries; after them the caller goes on to report the
        // failure.
        if (retryCount >= MAX_RETRIES) {
            return;
        }
        retryCount++;
        Response response = null;
        try {
            response = ScanApi.fetchByComid(sessionToken);
        } catch (IOException e) {
            e.printStackTrace();
            // After an IOException the method recurses here and again from the null check below.
            // Both calls draw on retryCount, so all attempts together still stop at MAX_RETRIES.
            retryRequest();
        }
        if (response != null && response.isSuccessful()) {
            return;
        } else {
            retryRequest();
        }
    }

    /**
     * Drops the last two dot-separated parts and joins the rest without dots. With at most two
     * parts it keeps only the text before the first dot. Examples: a.b.zip gives a, x.y.tar.zip
     * gives xy, file.xml gives file, and readme stays readme.
     */
    private String trimNameSuffix(String original) {
        String[] parts = original.split("\\.");
        if (parts.length > 2) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < parts.length - 2; i++) {
                builder.append(parts[i]);
            }
            return builder.toString();
        } else {
            return original.split("\\.")[0];
        }
    }

    /**
     * Decodes the whole stream as UTF-8 in 5120-character chunks.
     */
    private String readStream(InputStream stream) throws IOException {
        char[] buffer = new char[5 * 1024];
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringWriter writer = new StringWriter();
        int read;
        while (-1 != (read = reader.read(buffer))) {
            writer.write(buffer, 0, read);
        }
        return writer.toString();
    }

    /**
     * Builds the household user list from the stored hh XML, then finishes the sync. For each
     * answer reference in the first user list, every answer with a matching id (ignoring case) is
     * added, so the order follows the references. With no hh content the list is empty, which also
     * clears any current user.
     */
    private void applyHouseholdData() {
        ArrayList<AnswerResponseObject> bestMatch = new ArrayList<>();
       String hhData =  ConsumerScanDatabase.Companion.getInstance().getAnswerDao().getContentByGroup("hh");
        if (hhData != null) {
           HouseHoldXmlResponseModel model = (HouseHoldXmlResponseModel)ConsumerScanUtils.INSTANCE.parseXml(HouseHoldXmlResponseModel.class, hhData);
            ArrayList<AnswerResponseObject> answers =  model.getIndividuals().getAnswers();
           ArrayList<AnswerReferenceResponseObject>answerRefs =   ((ListResponseObject) model.getIndividuals().getUserLists().get(0)).getAnswerReferences();

            for(VariableResponseObject v : model.getVariables()){
                if(v.getName().equalsIgnoreCase("DashboardUrl")){
                    TillrollPreferences.setDashboardUrl(v.getValue());
                }

                // Sets the API flag to this variable's value and marks initial data as not
                // downloaded.
                if(v.getName().equalsIgnoreCase("myscan_activation_token_url")){
                    TillrollPreferences.setUseNewApi(v.getValue());
                 TillrollPreferences.setInitialDataDownloaded(false);

                }
            }


            for(AnswerReferenceResponseObject o :answerRefs){
               for(AnswerResponseObject ans : answers){
                   if(o.getAnswerId().equalsIgnoreCase(ans.getAnswerId())){
                       bestMatch.add(ans);
                   }
               }
            }
        }
        TillrollPreferences.setHouseholdUserList(bestMatch);
        // A saved current user survives only if some listed answer has the same text, ignoring
        // case.
        if(TillrollPreferences.getCurrentHouseholdUser() != null){
            boolean cont = false;
             AnswerResponseObject currentHoldingUser = TillrollPreferences.getCurrentHouseholdUser();
             for (AnswerResponseObject u : bestMatch) {
                 if(u.getText().equalsIgnoreCase(currentHoldingUser.getText())){
                   cont = true;
                }
            }

             if(!cont ){
                 TillrollPreferences.setCurrentHouseholdUser(null);
             }
        }
        // Every archive is extracted before any map entry is removed or its file is passed to
        // deleteRecursively.
        Map<String , String> unZipFilesMap = TillrollPreferences.getFileExtractionMap();
        for (Map.Entry<String, String> e : unZipFilesMap.entrySet()) {
            unzipInto(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : unZipFilesMap.entrySet()) {
              TillrollPreferences.removeFileExtraction(e.getKey());
            String basePath = context.getExternalFilesDir(null).getAbsolutePath();
            String fileName = e.getValue();
            File file = new File(basePath +"/"+e.getKey()+"/"+fileName);

            ConsumerScanUtils.INSTANCE.deleteRecursively(file);

        }

        // onComplete fires only from this loader's callback, so success is reported after shop
        // runs load.
        ConsumerScanUtils.INSTANCE.loadShopRuns(new Callback() {
            @Override
            public void invoke(Object... p0) {
                callback.onComplete();
            }
        });
    }

    /**
     * Buffers one record, counts the resource and checks for the finish. Each resource must reach
     * here exactly once; a miss keeps totalCount from being reached, and a repeat reaches it
     * early.
     */
    private void recordDownload(String code, String name, String group, String version, String id, String checksum) {
        v4.DialogFile record =  new v4.DialogFile();
        record.setCode(code);
        record.setName(name);
        record.setGroup(group);
        record.setVersion(version);
        record.setId(id);
        record.setChecksum(checksum);
        record.setExtra("");
        pendingRecords.add(record);
        processedCount++;
        finishIfComplete();
    }

    private void unzipInto(String name, String file) {
        if (!ConsumerScanUtils.INSTANCE.isExternalStorageMounted() || ConsumerScanUtils.INSTANCE.isExternalStorageReadOnly()) {
            return;
        }
        String basePath = context.getExternalFilesDir(null).getAbsolutePath();
        File source = new File(basePath+"/"+name+"/"+file);
        try {
            if (source.exists()) {
                try (FileInputStream fis = new FileInputStream(source);
                     ZipInputStream zis = new ZipInputStream(fis)) {
                for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
                    if (ze.isDirectory()) {
                        ensureUnzipDir(ze.getName());
                        continue;
                    }
                    String dest = context.getExternalFilesDir(null).getAbsolutePath()+"/"+name+"/"+ze.getName();
                    File outFile = new File(dest);
                    if (!isWithin(new File(basePath + "/" + name), outFile)) {
                        zis.closeEntry();
                        continue;
                    }
                    try (FileOutputStream outStream = new FileOutputStream( outFile)) {
                    int b;
                    while ((b = zis.read()) != -1) {
                        outStream.write(b);
                    }
                    zis.closeEntry();
                    outStream.close();
                    }
                }
                zis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts zipFile into CSFilesUnZip/<target>, skipping entries that would land outside it.
     * Stores a category record holding the path of each extracted file.
     */
    private void unzipFile(File zipFile, String target) {
        ensureUnzipDir(target);
        try {
            try (FileInputStream fis = new FileInputStream( zipFile);
                 ZipInputStream zis = new ZipInputStream(fis)) {
            for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
                if (ze.isDirectory()) {
                    ensureUnzipDir(target + "/" + ze.getName());
                    continue;
                }
                String path = context.getExternalFilesDir(null).getAbsolutePath()+"/CSFilesUnZip/"+target+"/"+ze.getName();
                File outFile = new File( path);
                if (!isWithin(new File(context.getExternalFilesDir(null).getAbsolutePath()+"/CSFilesUnZip/"+target), outFile)) {
                    zis.closeEntry();
                    continue;
                }
                try (FileOutputStream fos = new FileOutputStream(outFile)) {
                int b;
                while ((b = zis.read()) != -1) {
                    fos.write(b);
                }
                zis.closeEntry();
                fos.close();
                }
                saveUnzippedRecord(trimNameSuffix(ze.getName()), path);
            }
            zis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveUnzippedRecord(String name, String path) {
        v4.IconRecord iconInfo = new v4.IconRecord();
        iconInfo.setPath(path);
        ConsumerScanDatabase.Companion.getInstance().getCategoryDao().insert(iconInfo);
    }

    /**
     * Stores the record first, then writes the pack to <external>/<checksum>/<name>, the path the
     * extraction map later points at.
     */
    private void saveIconPack(byte[] content, String checksum, String name) {
        saveFileRecord(name, checksum);
        writeBytesTo(content, checksum, name);
    }

    /**
     * The record's path is the checksum directory. Its checksum lets cleanupAndApply remove it
     * once the pack leaves the bundle.
     */
    private void saveFileRecord(String name, String checksum) {
        v4.IconRecord iconInfo = new v4.IconRecord();
        iconInfo.setName(name);
        iconInfo.setChecksum(checksum);
        iconInfo.setPath(context.getExternalFilesDir(null).getAbsolutePath()+"/"+checksum);
        ConsumerScanDatabase.Companion.getInstance().getCategoryDao().insert(iconInfo);
    }

    /**
     * Writes text to ScanPlusFiles/<name>, replacing any existing file, in the platform default
     * charset. Nothing is written without writable external storage.
     */
    private void writeTextFile(String content, String name) {
        if (ConsumerScanUtils.INSTANCE.isExternalStorageMounted() && !ConsumerScanUtils.INSTANCE.isExternalStorageReadOnly()) {
            String basePath = context.getExternalFilesDir(null).getAbsolutePath();
            File dir = new File(basePath+"/ScanPlusFiles");
            dir.mkdirs();
            File output = new File(dir, name);
            if (output.exists()) {
                output.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(output)) {
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                osw.append(content);
                osw.close();
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes data to <external>/<dirName>/<fileName>, replacing any existing file. The buffer
     * matches the array length, so one read copies everything.
     */
    private void writeBytesTo(byte[] data, String dirName, String fileName) {
        if (!ConsumerScanUtils.INSTANCE.isExternalStorageMounted() || ConsumerScanUtils.INSTANCE.isExternalStorageReadOnly()) {
            return;
        }

        String basePath = context.getExternalFilesDir(null).getAbsolutePath();
        File dir = new File(basePath+"/"+dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File output = new File(dir, fileName);
        if (output.exists()) {
            output.delete();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new ByteArrayInputStream(data);
            out = new FileOutputStream(output);
            byte[] buf = new byte[data.length];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the archive as CSFilesZip/<name> and extracts it into CSFilesUnZip/<trimmed name>, so
     * icons.zip ends up in CSFilesUnZip/icons.
     */
    private void saveZipBytes(byte[] data, String name) {
        if (!ConsumerScanUtils.INSTANCE.isExternalStorageMounted() || ConsumerScanUtils.INSTANCE.isExternalStorageReadOnly()) {
            return;
        }
        String basePath = context.getExternalFilesDir(null).getAbsolutePath();
        File dir = new File(basePath+"/CSFilesZip");
        dir.mkdirs();
        File output = new File(dir, name);
        if (output.exists()) {
            output.delete();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new ByteArrayInputStream(data);
            out = new FileOutputStream(output);

            byte[] buf = new byte[data.length];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            // Extraction runs before out is closed in finally. FileOutputStream does not buffer,
            // so the written bytes are already in the file.
            unzipFile(output, trimNameSuffix(name));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Public entry point

    public void start() {
        // Entry point. Resets the retry budget, then requests a com id. On success it is saved
        // both as the com id and as sessionToken, and the config fetch runs on this same thread. A
        // failure here only reports onFailure, without retrying.
        retryCount = 0;
        Call<String> initCall = ApiClients.getApiService().fetchComId(ConsumerScanUtils.INSTANCE.buildInitHeaders());
        Response response = null;
        try {
            response = initCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null && response.isSuccessful()) {
            String comid = response.body().toString();
            TillrollPreferences.setComId(comid);
            sessionToken = (String) response.body();
            fetchConfig();
        } else {
            callback.onFailure();
        }
    }
}
