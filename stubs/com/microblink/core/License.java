// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

/**
 * What the licence check sends to the licence server: the key and the device it runs on. Sent as
 * JSON, under the builder's names.
 */
public final class License {

    private String name;
    private String token;
    private String type;
    private String idfv;
    private String os;
    private String sdkVersion;
    private String deviceModel;
    private String deviceName;
    private String manufacturer;
    private String androidRelease;
    private int apiLevel;
    private boolean autofocusSupported;
    private boolean cameraHasFlash;
    private int screenWidth;
    private int screenHeight;
    private String processorABI;
    private long maxCPUFrequency;
    private int numberOfCores;
    private float cpuPowerIndex;
    private boolean processorCompatible;

    private License() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final License license = new License();

        private Builder() {
        }

        public Builder name(String name) {
            license.name = name;
            return this;
        }

        public Builder token(String token) {
            license.token = token;
            return this;
        }

        public Builder type(String type) {
            license.type = type;
            return this;
        }

        public Builder idfv(String idfv) {
            license.idfv = idfv;
            return this;
        }

        public Builder os(String os) {
            license.os = os;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            license.sdkVersion = sdkVersion;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            license.deviceModel = deviceModel;
            return this;
        }

        public Builder deviceName(String deviceName) {
            license.deviceName = deviceName;
            return this;
        }

        public Builder manufacturer(String manufacturer) {
            license.manufacturer = manufacturer;
            return this;
        }

        public Builder androidRelease(String androidRelease) {
            license.androidRelease = androidRelease;
            return this;
        }

        public Builder apiLevel(int apiLevel) {
            license.apiLevel = apiLevel;
            return this;
        }

        public Builder autofocusSupported(boolean autofocusSupported) {
            license.autofocusSupported = autofocusSupported;
            return this;
        }

        public Builder cameraHasFlash(boolean cameraHasFlash) {
            license.cameraHasFlash = cameraHasFlash;
            return this;
        }

        public Builder screenWidth(int screenWidth) {
            license.screenWidth = screenWidth;
            return this;
        }

        public Builder screenHeight(int screenHeight) {
            license.screenHeight = screenHeight;
            return this;
        }

        public Builder processorABI(String processorABI) {
            license.processorABI = processorABI;
            return this;
        }

        public Builder maxCPUFrequency(long maxCPUFrequency) {
            license.maxCPUFrequency = maxCPUFrequency;
            return this;
        }

        public Builder numberOfCores(int numberOfCores) {
            license.numberOfCores = numberOfCores;
            return this;
        }

        public Builder cpuPowerIndex(float cpuPowerIndex) {
            license.cpuPowerIndex = cpuPowerIndex;
            return this;
        }

        public Builder processorCompatible(boolean processorCompatible) {
            license.processorCompatible = processorCompatible;
            return this;
        }

        public License build() {
            return license;
        }
    }
}
