/*
 * Drives a receipt camera scan screen by turning camera recognizer callbacks and user actions into
 * a ScanUIState kept in RecognizerState. Each state change is mapped to a ScanUIModel and posted
 * to viewState. Commands for the camera view go out through action, and the final result or a
 * cancellation goes out through cameraRecognizerResults. Frame and merchant results are combined
 * into the item list exposed by recognizerReceiptData. Nothing is collected until initialize runs,
 * so viewState stays empty and no recognizer initialization is requested before then.
 */
package com.microblink.camera.ui.internal

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.microblink.BlinkReceiptSdk
import com.microblink.EdgeDetectionResult
import com.microblink.FrameResults
import com.microblink.MerchantRecognizerResult
import com.microblink.ScanOptions
import com.microblink.TakePictureResult
import com.microblink.camera.ui.CameraCharacteristics
import com.microblink.camera.ui.CameraRecognizerResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class RecognizerScanViewModel(
    private val cameraCharacteristics: CameraCharacteristics,
    private val scanOptions: ScanOptions,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Starts as null. The collector in permissionGranted filters out nulls, so the
     * InitializeRecognizer action is only sent once initialize has stored the options.
     */
    private val _scanOptionsMutable = MutableStateFlow<ScanOptions?>(null)

    private val _viewStateMutable = MutableLiveData<ScanUIModel>()
    /**
     * Written only by the collector in initRecognizerStateObservers. It uses postValue because
     * that collector runs on Dispatchers.Default; if several posts land before the main thread
     * runs, only the last one is delivered.
     */
    internal val viewState: LiveData<ScanUIModel> get() = _viewStateMutable
    private val recognizerState = RecognizerState()


    // used clients of camera recognizer view model
    private val _cameraRecognizerResults = MutableSharedFlow<CameraRecognizerResults>()
    /**
     * A shared flow with no replay, so a Success or Cancelled result emitted while nobody collects
     * is lost.
     */
    internal val cameraRecognizerResults: SharedFlow<CameraRecognizerResults> = _cameraRecognizerResults

    /**
     * Handed to the view inside the TakePicture action, so capture results and failures come back
     * through its flows and are collected below.
     */
    private val takePictureListener = TakePictureListenerFlowCompat(viewModelScope)
    /**
     * Internal so the view can register it with the camera; its flows are collected in
     * initRecognizerViewObservers.
     */
    internal val cameraRecognizerListener = CameraRecognizerCallbackFlowCompat(viewModelScope)


    // recognizer interaction ui call backs
    private val _action = MutableSharedFlow<RecognizerAction>(extraBufferCapacity = 1)
    /**
     * The single extra buffer slot lets one emission go through without waiting on a slow
     * collector. With no collector at all, emissions are dropped.
     */
    internal val action = _action.asSharedFlow()

    // recognizer scan result states
    private val frameResultFlow = MutableStateFlow<FrameResults?>(null)
    /**
     * Both flows start as null and keep only their latest value, so a new merchant result is
     * paired with the most recent frame result.
     */
    private val merchantResultFlow = MutableStateFlow<MerchantRecognizerResult?>(null)


    /**
     * The mapper is built once from the tooltip thresholds and reads the whole RecognizerState on
     * every map call.
     */
    private val uiMapper = RecognizerUiMapper(
        cameraCharacteristics.tooltipCharacteristics.maxFramesShowAlignHint(),
        cameraCharacteristics.tooltipCharacteristics.maxFramesMultiplePhotosHint(),
        cameraCharacteristics.tooltipCharacteristics.maxFramesLongReceiptAddPhotosHint(),
        cameraCharacteristics.tooltipCharacteristics.minFramesMissingDataTooltip(),
        displayTooltips = cameraCharacteristics.tooltipCharacteristics.displayTooltips(),
    )

    /**
     * Kotlin runs initializers in declaration order, so this block runs after uiMapper is built
     * and before receiptDataMapper.
     */
    init {
        // Called with true at construction, before permissionGranted requests any recognizer
        // initialization.
        BlinkReceiptSdk.frameResults(true)
        recognizerState.cameraCharacteristics = cameraCharacteristics
    }

    private val receiptDataMapper = ScanCharacteristicsOptionMapper(
        cameraCharacteristics.receiptCharacteristics.items()
    )

    internal fun getPreviousFrameOverlayPercentage(): Float {
        return cameraCharacteristics.previousFrameOverlayPercentage
    }

    internal fun getScanRegion(): RectF {
        return cameraCharacteristics.scanRegion
    }

    /**
     * Returns the mutable flow itself, which the combined frame/merchant collector also
     * overwrites.
     */
    internal fun recognizerReceiptData(): MutableStateFlow<List<ScanCharacteristicItem>> {
        return recognizerState.scanCharacteristic
    }

    private fun cameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            getApplication(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    // -----------------------------------------------------------------
    // Initialization
    // -----------------------------------------------------------------

    internal fun initialize() {
        // The options are set first, so the filterNotNull collector that permissionGranted starts
        // gets them right away.
        this._scanOptionsMutable.value = scanOptions

        // The state observer starts before the permission check, so the first state set by either
        // permission path is mapped to viewState.
        initRecognizerStateObservers()
        initializeUIState()
        initRecognizerViewObservers()
    }

    private fun initRecognizerStateObservers() {
        recognizerState.scanUIState.onEach { state ->
            logRecognizerUIDebug("Scan UI state change to $state")
            // The emitted state is ignored; the mapper reads recognizerState directly. That is why
            // fields such as currentImage are assigned before scanUIState changes.
            val result = uiMapper.map(recognizerState)
            _viewStateMutable.postValue(result)
        }.flowOn(Dispatchers.Default).launchIn(viewModelScope)
    }

    private fun initRecognizerViewObservers() {
        // Values that are not a TakePictureResult are dropped by the filter, which makes the cast
        // below always succeed.
        takePictureListener.bitmapResultFlow.filter { it is TakePictureResult }.onEach {
            val pictureResult = it as TakePictureResult
            // Set before the state change so the mapper can already see the new image when
            // CapturedFrame is mapped.
            recognizerState.currentImage = pictureResult
            recognizerState.scanUIState.value = ScanUIState.CapturedFrame(pictureResult, pictureResult.blurry())
        }.launchIn(viewModelScope)
        // A failed capture goes back to scanning, as a retake does, so the capture button works again.
        takePictureListener.captureFailedFlow.onEach { retakeImage() }.launchIn(viewModelScope)

        cameraRecognizerListener.recognizerDone.onEach {
            // The pair's first and second values are forwarded to Success in the same order.
            _cameraRecognizerResults.emit(CameraRecognizerResults.Success(it.first, it.second))
        }.launchIn(viewModelScope)

        cameraRecognizerListener.recognizerResult.onEach { result ->
            when (result) {
                is MerchantRecognizerResult -> {
                    merchantResultFlow.value = result
                }

                is FrameResults -> {
                    frameResultFlow.value = result
                }

                is EdgeDetectionResult -> {
                    val state = result.state()
                    // While scanning, a state() of 1 sends 0 and any other value sends 8. In every
                    // other UI state, 8 is always sent.
                    if (recognizerUIState().value is ScanUIState.Scanning) {
                        logRecognizerUIDebug("EDGE_DETECTION Collected $result")
                        _action.emit(
                            RecognizerAction.MoveCloserSuggestion(if (state.state() == 1) 0 else 8),
                        )
                    } else {
                        _action.emit(
                            RecognizerAction.MoveCloserSuggestion(8),
                        )
                    }
                }

                else -> {
                    logRecognizerUIDebug("RecognizerResult Collected $result")
                }
            }
        }.launchIn(viewModelScope)

        // The three preview callbacks each copy the view state and replace only
        // cameraPreviewState, so the torch value is kept.
        cameraRecognizerListener.onPreviewStarted.onEach {
            with(recognizerState.recognizerViewState) {
                value = value.copy(cameraPreviewState = CameraPreviewState.PREVIEW_STARTED)
            }
        }.launchIn(viewModelScope)

        cameraRecognizerListener.onPreviewStopped.onEach {
            with(recognizerState.recognizerViewState) {
                value = value.copy(cameraPreviewState = CameraPreviewState.PREVIEW_STOPPED)
            }
        }.launchIn(viewModelScope)

        cameraRecognizerListener.onPermissionDenied.onEach {
            with(recognizerState.recognizerViewState) {
                value = value.copy(cameraPreviewState = CameraPreviewState.PERMISSION_DENIED)
            }
        }.launchIn(viewModelScope)


        // combine emits right away with the initial (null, null) pair, which the filter drops.
        // After that, each new frame or merchant result rebuilds the whole item list.
        frameResultFlow.combine(merchantResultFlow) { receipt, merchant ->
            Pair(receipt, merchant)
        }.filter { (receipt, merchant) ->
            receipt != null || merchant != null
        }.onEach { (receipt, merchant) ->
            recognizerState.scanCharacteristic.value =
                receiptDataMapper.mapReceiptDataItemFromFrameResult(receipt, merchant)
        }.launchIn(viewModelScope)
    }

    private fun initializeUIState() {
        // Both branches end by setting scanUIState, either to Scanning or to NoCameraPermission.
        if (cameraPermissionGranted()) {
            permissionGranted()
        } else {
            permissionDenied()
        }

        logRecognizerUIDebug("Initialize UI State ${recognizerState.scanUIState.value}")
    }

    // -----------------------------------------------------------------
    // Action methods
    // -----------------------------------------------------------------

    internal fun recognizerUIConfig(): CameraCharacteristics? {
        return recognizerState.cameraCharacteristics
    }

    internal fun cancelScan() {
        viewModelScope.launch {
            _cameraRecognizerResults.emit(CameraRecognizerResults.Cancelled)
        }
    }

    /**
     * Emit the take picture action and set the state to CapturingFrame.
     */
    internal fun captureImage() {
        // The state moves to CapturingFrame only after the TakePicture action has been handed to
        // the action flow.
        viewModelScope.launch {
            _action.emit(
                RecognizerAction.TakePicture(takePictureListener),
            )
            recognizerState.scanUIState.value = ScanUIState.CapturingFrame
        }
    }

    /**
     * Count the confirmed frame and move the current image to the confirming state.
     */
    internal fun confirmImage() {
        // The counter goes up synchronously, even when no current image exists and only an error
        // is logged.
        recognizerState.scanSessionState.value = recognizerState.scanSessionState.value.copy(
            framesScanned = recognizerState.scanSessionState.value.framesScanned + 1,
        )

        viewModelScope.launch {
            val currentImage = recognizerState.currentImage
            if (currentImage != null) {
                recognizerState.scanUIState.value =
                    ScanUIState.ConfirmingCapturedFrame(currentImage)
            } else {
                logRecognizerUIError("No current image found in state")
            }
        }
    }

    internal fun finishScan() {
        viewModelScope.launch {
            recognizerState.scanUIState.value = ScanUIState.FinishedScan
            _action.emit(RecognizerAction.FinishScan)
        }
    }

    /**
     * An additional image has been confirmed. Clear the current image, remember the
     * confirmed bitmap and return to scanning.
     */
    internal fun imageAdditionComplete(confirmedBitmap: Bitmap?) {
        // Clearing currentImage before the state goes to Scanning means the mapper never sees an
        // image that has already been confirmed.
        viewModelScope.launch {
            recognizerState.apply {
                currentImage = null
                lastConfirmedBitmap = confirmedBitmap
                scanUIState.value = ScanUIState.Scanning
            }
        }
    }

    internal fun permissionDenied(previouslyAsked: Boolean = false) {
        logRecognizerUIDebug("Camera permissions denied")

        // For example, with enableCameraPermissionHandling true, a first denial emits
        // RequestCameraPermission, while a call with previouslyAsked true only shows
        // NoCameraPermission. This keeps the screen from asking again and again.
        val enableCameraPermissionFlow = if (previouslyAsked) {
            false
        } else {
            recognizerUIConfig()?.enableCameraPermissionHandling ?: false
        }
        logRecognizerUIDebug("Requesting permission for camera access $enableCameraPermissionFlow")

        viewModelScope.launch {
            if (enableCameraPermissionFlow) {
                logRecognizerUIDebug("Sending request for camera access")
                _action.emit(RecognizerAction.RequestCameraPermission)
            }

            recognizerState.scanUIState.value = ScanUIState.NoCameraPermission
        }
    }

    internal fun permissionGranted() {
        logRecognizerUIDebug("Camera permissions granted")
        // Each call starts a new collector that stays active for the view model's lifetime.
        // Because flowOn sits after onEach, the emit and the state change run on Dispatchers.IO.
        _scanOptionsMutable.filterNotNull().onEach {
            logRecognizerUIDebug("Request Recognizer Initialization")
            _action.emit(RecognizerAction.InitializeRecognizer(it))
            recognizerState.scanUIState.value = ScanUIState.Scanning
        }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }

    internal fun retakeImage() {
        viewModelScope.launch {
            recognizerState.scanUIState.value = ScanUIState.Scanning
        }
    }


    /**
     * Flips only the torch flag in the view state. The view reads it through recognizerViewState.
     */
    internal fun toggleTorch() {
        with(recognizerState.recognizerViewState) {
            val currentValue = value.torch
            logRecognizerUIDebug("Toggle torch current value is $currentValue updating value to ${!currentValue}")
            value = value.copy(torch = !value.torch)
        }
    }


    /**
     * Exposes the mutable flow, so callers can both observe the UI state and set it.
     */
    internal fun recognizerUIState(): MutableStateFlow<ScanUIState> {
        return recognizerState.scanUIState
    }

    internal fun recognizerViewState(): MutableStateFlow<RecognizerViewState> {
        return recognizerState.recognizerViewState
    }
}
