/*
 * Handles a binary download on its own thread. It saves a record under the full file name and
 * queues the checksum with the file name for later extraction. It then writes an iconpack payload
 * as an icon file and any other payload as an archive to unpack.
 */
package com.cyvinex.consumerscan;

class DownloadedBytesTask implements Runnable {
    final DownloadCallback listener;
    final byte[] result;

    DownloadedBytesTask(DownloadCallback listener, byte[] result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // The record, and with it the sync count, is saved before the bytes are written.
        this.listener.syncManager.saveFileRecord("",this.listener.fileName, this.listener.group, this.listener.version, this.listener.offset, this.listener.checksum);
        TillrollPreferences.putFileExtraction(this.listener.checksum, this.listener.fileName);
        if (this.listener.group.equalsIgnoreCase("iconpack")) {
            this.listener.syncManager.saveIconFile(this.result,this.listener.checksum, this.listener.fileName);
        } else {
            this.listener.syncManager.writeZipAndExtract(this.result,this.listener.fileName);
        }
    }
}
