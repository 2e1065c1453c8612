/*
 * Wraps a caller-supplied ByteBuffer that holds one camera image, together with its per-plane row
 * and pixel strides, so it can be handed to native processing as a frame. The fields are public
 * and are set by the constructor or the setters. Orientation and visiblePart must be in place
 * before initializeNativePart, which passes everything to the native side and keeps the returned
 * handle in nativeFrame. getFrameQuality and recycle then work on that handle, and recycle
 * releases it and drops the buffer reference.
 */
package com.microblink.hardware.camera.memory;

import android.graphics.RectF;

import com.microblink.util.RectValidator;
import com.microblink.hardware.camera.CameraDataFormat;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.hardware.orientation.Orientation;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;

/**
 * Implementation of camera frame that uses raw memory of given
 * buffer directly by wrapping {@link ByteBuffer}.
 */
public class BufferCameraFrame implements ICameraFrame {

    /**
     * Image memory passed to native code; the constructor rejects null, and recycle sets it back
     * to null.
     */
    public ByteBuffer buffer;
    /**
     * Integer code read by getFormat; only the codes listed in that switch are accepted there.
     */
    public int format;

    public int yRowStride;
    public int width;
    public int height;
    public int uRowStride;
    public int vRowStride;
    public int yPixelStride;
    public int uPixelStride;
    public int vPixelStride;

    /**
     * Used until setOrientation is called; its intValue is what the native side receives.
     */
    public Orientation orientation = Orientation.ORIENTATION_LANDSCAPE_RIGHT;
    /**
     * Region passed to the native frame; it stays null until setVisiblePart, and
     * initializeNativePart reads its fields directly, so it must be set first.
     */
    public RectF visiblePart;
    public long frameID;
    /**
     * Cached quality score; a negative value means not yet computed, so getFrameQuality queries
     * native code once and reuses the result afterwards.
     */
    public double frameQuality = -1;

    /**
     * Handle of the native frame; 0 means not initialized or already recycled.
     */
    public long nativeFrame;

    /**
     * Wrap {@link ByteBuffer}
     * @param buffer buffer to wrap
     * @param format buffer format
     * @param yRowStride Y plane row stride
     * @param width frame width
     * @param height frame height
     * @param uRowStride U plane row stride
     * @param vRowStride V plane row stride
     * @param yPixelStride Y plane's pixel stride
     * @param uPixelStride U plane's pixel stride
     * @param vPixelStride V plane's pixel stride
     */
    public BufferCameraFrame(ByteBuffer buffer, int format,
                             int yRowStride, int width, int height, int uRowStride, int vRowStride,
                             int yPixelStride, int uPixelStride, int vPixelStride,
                             long frameID) {
        this.buffer = buffer;
        // A null buffer fails construction here, before any other field is assigned.
        if (this.buffer == null) {
            throw new NullPointerException("Cannot use null buffer!");
        }
        this.format = format;

        this.yRowStride = yRowStride;
        this.width = width;
        this.height = height;
        this.uRowStride = uRowStride;
        this.vRowStride = vRowStride;
        this.yPixelStride = yPixelStride;
        this.uPixelStride = uPixelStride;
        this.vPixelStride = vPixelStride;

        this.frameID = frameID;
    }

    @Override
    public boolean isPhoto() {
        return true;
    }

    @Override
    public boolean initializeNativePart(long nativeContext) {
        // Initialization is one-shot: a second call without recycle in between throws instead of
        // replacing the existing handle.
        if (this.nativeFrame != 0) {
            throw new IllegalStateException("Native part is already initialized!");
        }
        this.nativeFrame = initializeNativeBufferFrame(nativeContext,
                buffer, format,
                yRowStride, width, height, uRowStride, vRowStride,
                yPixelStride, uPixelStride, vPixelStride, orientation.intValue(),
                visiblePart.left, visiblePart.top, visiblePart.width(), visiblePart.height());
        // A zero handle from native code is reported as a false result rather than as an
        // exception.
        return this.nativeFrame != 0;
    }

    @Override
    public void initializePoolObject() {
        // Do nothing
    }

    @Override
    public void finalizePoolObject() {
        // Do nothing
    }

    @Override
    public boolean isDeviceMoving() {
        return false;
    }

    @Override
    public CameraDataFormat getFormat() {
        // Four different codes fall through to the same multi-planar YUV result; any other value
        // leaves the switch and throws InvalidParameterException.
        switch (format) {
            case 15:
                return CameraDataFormat.BGRA;
            case 16:
                return CameraDataFormat.ARGB;
            case 19:
            case ExtendedCodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
            case ExtendedCodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar32m:
            case ExtendedCodecCapabilities.OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka:
                return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
        }

        throw new InvalidParameterException("Unsupported buffer format");
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getFrameID() {
        return frameID;
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public RectF getVisiblePart() {
        return visiblePart;
    }

    @Override
    public void setVisiblePart(RectF visiblePart) {
        this.visiblePart = visiblePart;
        RectValidator.validate(this.visiblePart);
    }

    @Override
    public double getFrameQuality() {
        if (frameQuality < 0) {
            // Only the first computation needs a native handle; once cached, the value is returned
            // even after recycle.
            if (this.nativeFrame == 0) {
                throw new IllegalStateException("Prior calling getFrameQuality make sure you have initialized native part of frame");
            }
            frameQuality = getNativeBufferFrameQuality(this.nativeFrame);
        }

        return frameQuality;
    }

    @Override
    public long getNativeCameraFrame() {
        return nativeFrame;
    }

    @Override
    public void recycle() {
        // Releases the native frame and resets the handle so initializeNativePart could run again,
        // but the buffer reference is dropped, so a new buffer must be assigned before
        // reinitializing.
        terminateNativeBufferFrame(nativeFrame);
        nativeFrame = 0;
        buffer = null;
    }

    public void setFrameID(long frameID) {
        this.frameID = frameID;
    }

    /**
     * Receives the visible region as left, top, width and height floats rather than as a RectF;
     * initializeNativePart treats a 0 result as failure.
     */
    public static native long initializeNativeBufferFrame(
            long nativeResultHandle,
            ByteBuffer buffer, int format, int yRowStride, int width, int height, int uRowStride, int vRowStride,
            int yPixelStride, int uPixelStride, int vPixelStride, int orientation,
            float left, float top, float visibleWidth, float visibleHeight);

    public static native void terminateNativeBufferFrame(long nativeFrame);

    public static native double getNativeBufferFrameQuality(long nativeFrame);

    /**
     * Vendor color-format codes accepted by getFormat in addition to the numeric literals.
     */
    public interface ExtendedCodecCapabilities {
        int COLOR_QCOM_FormatYUV420SemiPlanar = 0x7FA30C00;
        int COLOR_QCOM_FormatYUV420SemiPlanar32m = 0x7FA30C04;
        int OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka = 0x7FA30C03;
    }
}
