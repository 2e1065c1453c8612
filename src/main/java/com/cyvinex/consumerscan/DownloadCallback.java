/*
 * Receives the result of one resource download and stores it through ContentSyncManager. Text
 * results are routed by group: htm and language text is written to ScanPlusFiles, and other text
 * is flattened into the record's data. Byte results go to a DownloadedBytesTask on a new thread.
 * Every success path saves exactly one record, which advances the sync count.
 */
package com.cyvinex.consumerscan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import s4.FileDownloadCallback;

class DownloadCallback implements FileDownloadCallback {
    /**
     * offset is passed on unchanged and ends up as the stored record's index.
     */
    final String fileName, group, version, checksum, offset;
    final ContentSyncManager syncManager;

    DownloadCallback(ContentSyncManager syncManager, final String filename, final String group, final String version, String offset, String cheksum) {
        this.syncManager = syncManager;
        this.fileName = filename;
        this.group = group;
        this.version = version;
        this.offset = offset;
        this.checksum = cheksum;
    }

    @Override
    public void onFailure(final String result) {
        this.syncManager.callback.onFailure(result);
    }

    @Override
    public void onTextDownloaded(String result2) {
        StringBuilder sb = new StringBuilder();
        // Group checks are substring matches in this order, so a group containing both htm and
        // language takes the htm path.
        if (group.contains("htm")) {
            if (fileName.contains("privacy")) {
                // A privacy file whose version or checksum differs from the stored ones updates
                // both values and sets consent back to false.
                if (!TillrollPreferences.getCurrentPolicyVersion().equals(version)
                        || (!TillrollPreferences.getCurrentPolicyChecksum().equals(checksum))) {
                    TillrollPreferences.updatePolicyVersion(version);
                    TillrollPreferences.setCurrentPolicyChecksum(checksum);
                    TillrollPreferences.setConsentGiven(false);
                }
            }
            syncManager.writeScanPlusFile(result2, fileName);
            syncManager.saveFileRecord("", syncManager.baseName(fileName), group, version, offset, checksum);

        } else if (group.contains("language")) {
            // Language text is written under the group name rather than the file name, and its
            // record keeps an empty data field.
            syncManager.writeScanPlusFile(result2, group);
            syncManager.saveFileRecord("", syncManager.baseName(fileName), group, version, offset, checksum);
        } else {
            // Each line is trimmed and the lines are joined with no separator, so lines "  <a>"
            // and " <b/>" become "<a><b/>".
            BufferedReader br = new BufferedReader(new StringReader(result2));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            syncManager.saveFileRecord(sb.toString(), syncManager.baseName(fileName), group, version, offset, checksum);

            if(group.equalsIgnoreCase("appdlg")) {
                // For appdlg the version is also stored through setFileDialog.
                TillrollPreferences.setFileDialog(version);
            }
        }
    }

    @Override
    public void onBytesDownloaded(byte[] result) {
        new Thread(new DownloadedBytesTask(this,result)).start();
    }
}
