// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.microblink.camera.view.BaseCameraView;
import com.microblink.core.ScanResults;
import com.microblink.internal.FrameStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Camera scan view. There is no camera device and no OCR here, so the camera delivers no frame.
 * After initialize(options), takePicture fails for want of a frame, confirmPicture adds a frame to
 * the scan (kept as a file when the options store frames) and finishedScanning reports the scan's id
 * and frames to the callback. Before initialize, takePicture fails and the other calls do nothing.
 * No torch exists, so it is always reported off.
 */
public class RecognizerView extends BaseCameraView {

    public interface TorchStateCallback {

        void onTorchStateChanged(boolean on);
    }

    private CameraRecognizerCallback callback;
    private RectF scanRegion;
    private ScanOptions options;
    private String scanId;
    private final List<File> frames = new ArrayList<>();

    public RecognizerView(Context context) {
        super(context);
    }

    public RecognizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void recognizerCallback(CameraRecognizerCallback callback) {
        this.callback = callback;
    }

    public void scanRegion(RectF scanRegion) {
        this.scanRegion = scanRegion;
    }

    public void initialize(ScanOptions options) {
        this.options = options;
        scanId = UUID.randomUUID().toString();
        frames.clear();
    }

    public void create() {
    }

    public void start() {
        if (options != null && callback != null) {
            callback.onPreviewStarted();
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
        if (options != null && callback != null) {
            callback.onPreviewStopped();
        }
    }

    public void destroy() {
        options = null;
    }

    public void changeConfiguration(Configuration configuration) {
    }

    public void takePicture(CameraCaptureListener listener) {
        if (options == null) {
            listener.onException(new IllegalStateException("RecognizerView is not initialized"));
            return;
        }
        listener.onException(new IOException("the camera delivered no frame"));
    }

    public void confirmPicture(Bitmap bitmap) {
        if (options == null || !options.frameCharacteristics().storeFrames()) {
            return;
        }
        try {
            File file = FrameStorage.store(getContext(), options.frameCharacteristics(), scanId, frames.size() + 1, bitmap);
            frames.add(file);
            if (callback != null) {
                callback.onConfirmPicture(file);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onRecognizerException(e);
            }
        }
    }

    public void finishedScanning() {
        if (options != null && callback != null) {
            callback.onRecognizerDone(new ScanResults(scanId, false), new Media(frames));
        }
    }

    /**
     * Ends the scan without a result.
     */
    public void terminate() {
        options = null;
        frames.clear();
    }

    public void setTorchState(boolean on, TorchStateCallback torchStateCallback) {
        torchStateCallback.onTorchStateChanged(false);
    }

    public void lifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
                create();
            }

            @Override
            public void onStart(@NonNull LifecycleOwner lifecycleOwner) {
                start();
            }

            @Override
            public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                resume();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
                pause();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
                stop();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                destroy();
            }
        });
    }
}
