/*
 * Hosts a camera recognizer screen: it reads scan options and camera characteristics from the
 * fragment arguments, builds a view model from them, inflates a layout that can be themed, and
 * then forwards the view model's outputs to the views. Action events drive the recognizer view
 * (initialize, take picture, finish, cancel, ask for camera permission). View-state emissions set
 * button states, tooltips and the capture and confirm animations, and receipt-data emissions
 * update the found-property chips. Scan results are passed to the host through setFragmentResult.
 * onCreateView must build the factory before the lazy view model is first used, and the Builder is
 * the intended way to supply the arguments.
 */
package com.microblink.camera.ui

import android.Manifest
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.microblink.ScanOptions
import com.microblink.camera.hardware.orientation.Orientation
import com.microblink.camera.ui.databinding.FragmentUiRecognizerBinding
import com.microblink.camera.ui.internal.ButtonDomainModel
import com.microblink.camera.ui.internal.ImageAnimation
import com.microblink.camera.ui.internal.RecognizerAction
import com.microblink.camera.ui.internal.RecognizerScanViewModel
import com.microblink.camera.ui.internal.RecognizerScanViewModelFactory
import com.microblink.camera.ui.internal.ScanViewAnimator
import com.microblink.camera.ui.internal.ScanViewAnimator.TooltipAnimations
import com.microblink.camera.ui.internal.SimpleAnimationListener
import com.microblink.camera.ui.internal.calculateOffsetFromTop
import com.microblink.camera.ui.internal.logRecognizerUIDebug
import com.microblink.camera.view.BaseCameraView
import com.microblink.camera.view.CameraAspectMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Keep
class CameraRecognizerFragment : Fragment() {

    @Keep
    companion object {
        /**
         * Argument key for the ScanOptions parcelable. Builder.build writes it and
         * createViewmodelFactory reads it.
         */
        const val OPTIONS = "OPTIONS_KEY"
        const val CAMERA_CHARACTERISTICS = "CAMERA_CHARACTERISTICS"
        /**
         * Request key for the fragment result. The host listens on this key and reads the results
         * parcelable from the bundle under SCAN_RESULTS_KEY.
         */
        const val SCAN_SESSION_RESULTS_KEY = "SCAN_SESSION_RESULTS_KEY"
        const val SCAN_RESULTS_KEY = "SCAN_RESULTS_KEY"
        /**
         * Milliseconds the missing-data chips show their loading animation before switching to the
         * static state.
         */
        private const val LOADING_DATA_TIMEOUT = 3000L
    }

    /**
     * One animator serves all tooltip, shutter and confirm animations, so onDestroyView can stop
     * all of them with a single cancelAnimations call.
     */
    private val animator = ScanViewAnimator()

    /**
     * Assigned only in onCreateView. Reading binding earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentUiRecognizerBinding
    private val binding get() = _binding

    /**
     * Created in initImageViews and added to the overlay after the first layout pass. It shows the
     * pending captured bitmap and is the view that slides during the confirm animation.
     */
    private lateinit var capturedImageView: ImageView

    /**
     * Receives the pending bitmap once the confirm animation has finished.
     */
    private lateinit var confirmedImageView: ImageView

    /**
     * The collector jobs are kept so that onDestroyView can cancel them.
     */
    private var receiptDataJob: Job? = null
    private var recognizerActionJob: Job? = null
    private var torchButtonJob: Job? = null
    private var scanResultFlowJob: Job? = null
    private lateinit var viewModelFactory: RecognizerScanViewModelFactory
    /**
     * Lazy and scoped to this fragment. The first access must come after createViewmodelFactory,
     * or the lateinit factory throws.
     */
    private val viewmodel by lazy { ViewModelProvider(this, viewModelFactory)[RecognizerScanViewModel::class.java] }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. A grant calls permissionGranted, and a denial calls
     * permissionDenied(true).
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewmodel.permissionGranted()
            } else {
                viewmodel.permissionDenied(true)
            }
        }

    /**
     * Copies the enabled, visibility and activated flags from the domain model onto the button.
     */
    private fun applyModel(button: ImageButton, model: ButtonDomainModel) {
        button.isEnabled = model.isEnabled
        button.visibility = model.visibility
        button.isActivated = model.isActivated
    }

    /**
     * Puts the next-image tooltip one tooltip height below the guideline. For example, a guideline
     * y of 400 and a toolTipHeight of 60 give y = 460.
     */
    private fun applyNextFrameHintConstraints() {
        binding.alignNextImageTooltip.y =
            binding.guidelineHintView.y + binding.alignNextImageTooltip.toolTipHeight
    }

    /**
     * Must run before the recognizer view's initialize. It sets the metering area to the scan
     * region, a portrait start and fill aspect. The video resolution preset is applied only when
     * the options supply one; otherwise the view keeps its own value.
     */
    private fun configurePreInitializationRecognizerViewSettings(scanOptions: ScanOptions) {
        val baseCameraView: BaseCameraView = binding.recognizerView
        baseCameraView.setMeteringAreas(arrayOf(viewmodel.getScanRegion()), true)
        baseCameraView.initialOrientation = Orientation.ORIENTATION_PORTRAIT
        baseCameraView.aspectMode = CameraAspectMode.ASPECT_FILL

        scanOptions.frameCharacteristics().videoResolutionPreset()?.let { preset ->
            baseCameraView.videoResolutionPreset = preset
        }
    }

    /**
     * On API 33 and later it uses the typed getParcelable, and on older versions it uses the
     * deprecated untyped call with a safe cast. Missing or mistyped characteristics fall back to a
     * default-built instance. Missing options throw, so the fragment cannot start without them.
     */
    private fun createViewmodelFactory() {

        val characteristics = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(CAMERA_CHARACTERISTICS, CameraCharacteristics::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(CAMERA_CHARACTERISTICS) as? CameraCharacteristics
            }
        } ?: CameraCharacteristics.Builder().build()

        val options =
            arguments?.let {
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(OPTIONS, ScanOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(OPTIONS) as? ScanOptions
                }
            } ?: throw Exception("No Scan Options arguments found in Fragment Instance. Please use the provide ScanOptions through newInstance(scanOptions: ScanOptions, cameraCharacteristics: CameraCharacteristics) to instantiate fragment")

        viewModelFactory =
            RecognizerScanViewModelFactory(characteristics, options, requireActivity().application)
    }

    /**
     * When shouldDisplay is true, the view fades in and out. When it is false, the view is hidden
     * at once only if its animation is running (cancel, then alpha 0). A view that is not
     * animating is left untouched.
     */
    private fun handleTooltipViewDisplay(
        shouldDisplay: Boolean,
        view: View,
        animation: TooltipAnimations,
        animationListener: AnimatorListener = SimpleAnimationListener(),
    ) {
        if (shouldDisplay) {
            animator.fadeInFadeOutView(view, animation, animationListener)
        } else {
            if (animator.isViewAnimationRunning(view)) {
                animator.cancelAnimation(view)
                view.alpha = 0f
            }
        }
    }

    /**
     * Collects view model actions in the fragment's lifecycleScope, not the view's. The job is
     * therefore cancelled explicitly in onDestroyView.
     */
    private fun initActionObservers() {
        recognizerActionJob = viewmodel.action.onEach { action ->
            logRecognizerUIDebug("Action received $action")
            when (action) {
                is RecognizerAction.InitializeRecognizer -> initializeRecognizerView(action.scanOptions)
                RecognizerAction.FinishScan -> binding.recognizerView.finishedScanning()
                RecognizerAction.CancelScan -> binding.recognizerView.terminate()

                is RecognizerAction.TakePicture -> binding.recognizerView.takePicture(action.takePictureListener)
                is RecognizerAction.MoveCloserSuggestion -> binding.moveCloserSuggestion.visibility =
                    action.visibility
                is RecognizerAction.MoveFurtherSuggestion -> binding.moveFurtherSuggestion.visibility =
                    action.visibility

                // The answer comes back through requestPermissionLauncher's callback, which
                // reports it to the view model.
                RecognizerAction.RequestCameraPermission -> requestCameraPermission()
                else -> {
                    //Unsupported action or no effect
                }
            }
        }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    /**
     * launchWhenStarted suspends collection while the fragment is below STARTED. Each emitted
     * result is wrapped in a new bundle and published under SCAN_SESSION_RESULTS_KEY.
     */
    private fun initCameraScanResultsFlowCollector() {
        scanResultFlowJob = lifecycleScope.launchWhenStarted {
            viewmodel.cameraRecognizerResults.collect { results ->
                logRecognizerUIDebug(
                    "SETTING_FRAGMENT_LISTENER: RESULTS AVAILABLE FROM FLOW $results"
                )
                val resultBundle = Bundle().apply {
                    putParcelable(SCAN_RESULTS_KEY, results)
                }
                setFragmentResult(SCAN_SESSION_RESULTS_KEY, resultBundle)
            }
        }
    }

    /**
     * Each button only forwards its tap to the view model. Exit is the exception: it also
     * terminates the recognizer view before the scan is cancelled.
     */
    private fun initClickListeners() {
        binding.torchButton.setOnClickListener {
            viewmodel.toggleTorch()
        }
        binding.exitButton.setOnClickListener {
            binding.recognizerView.terminate()
            viewmodel.cancelScan()
        }
        binding.retakePhotoButton.setOnClickListener {
            viewmodel.retakeImage()
        }
        binding.finishScanButton.setOnClickListener {
            viewmodel.finishScan()
        }
        binding.captureButton.setOnClickListener {
            viewmodel.captureImage()
        }
        binding.confirmButton.setOnClickListener {
            viewmodel.confirmImage()
        }
    }

    /**
     * Passes the scan region's four edges to the viewport overlay so the drawn border matches the
     * region used for metering and recognition.
     */
    private fun initDynamicViewportBorder() {
        viewmodel.getScanRegion().apply {
            binding.dynamicViewPort.setViewPort(left, top, right, bottom)
        }
    }

    /**
     * The overlay's size is unknown until layout, so the views are added from a global layout
     * listener. The listener removes itself after the first pass; adding the same child again
     * would throw IllegalStateException because it already has a parent.
     */
    private fun initImageViews() {
        capturedImageView = ImageView(requireContext()).apply {
            id = View.generateViewId()
        }
        confirmedImageView = ImageView(requireContext()).apply {
            id = View.generateViewId()
        }

        //Add the captured and confirmed image views to capturedFrameOverlay once measured
        binding.capturedFrameOverlay.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    capturedImageView.scaleType = ImageView.ScaleType.FIT_XY
                    confirmedImageView.scaleType = ImageView.ScaleType.FIT_XY

                    // Layout params with margins matching the scan region
                    val layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )

                    val scanRegion = viewmodel.getScanRegion()
                    val height = binding.capturedFrameOverlay.height
                    val width = binding.capturedFrameOverlay.width

                    // Margins turn the scan-region fractions into pixels. For example, a 1000 x
                    // 2000 overlay with region left 0.1, top 0.2, right 0.9, bottom 0.8 gives
                    // margins of 100, 400, 100 and 400, so the captured image covers only the
                    // region.
                    layoutParams.setMargins(
                        (width * scanRegion.left).toInt(),
                        (height * scanRegion.top).toInt(),
                        (width - width * scanRegion.right).toInt(),
                        (height - height * scanRegion.bottom).toInt()
                    )

                    // Index 0 places the captured image beneath the overlay's existing children.
                    binding.capturedFrameOverlay.addView(
                        capturedImageView,
                        0,
                        layoutParams
                    )
                    // The confirmed image sits at index 1 and fills the whole overlay without
                    // scan-region margins.
                    binding.capturedFrameOverlay.addView(
                        confirmedImageView,
                        1,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    // Removed inside the callback so the views are added exactly once.
                    removeOnGlobalLayoutListener(binding.capturedFrameOverlay, this)
                }
            })
    }

    /**
     * Runs in the view lifecycle scope, so it stops with the view. Every emission adds or updates
     * one chip per item.
     */
    private fun initReceiptDataObserver() {
        receiptDataJob = viewmodel.recognizerReceiptData().onEach {
            it.forEach { scanCharacteristicItem ->
                binding.foundReceiptPropertyContainer.addOrUpdateExistingChip(
                    scanCharacteristicItem
                )
            }

            // The isNotEmpty check is needed because all() returns true for an empty list. Once
            // every item is found, the highlight moves from confirm to finish.
            if (it.isNotEmpty() && it.all { item -> item.isFound }) {
                binding.confirmButton.isActivated = false
                binding.finishScanButton.isActivated = true
            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /**
     * Emissions that arrive while the fragment is below RESUMED are dropped by the filter. Each
     * remaining state asks the recognizer view to apply its torch value.
     */
    private fun initRecognizerStateObserver() {
        torchButtonJob = viewmodel.recognizerViewState()
            .filter { lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
            .onEach {

                val torchState = it.torch

                // The callback reports the torch's actual state, and the UI update is posted to
                // Main. The button is lit only if the torch was both requested and reported on;
                // for example, a request of true with a report of false leaves it off.
                binding.recognizerView.setTorchState(torchState) { isTorchOn ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.torchButton.isActivated =
                            isTorchOn && torchState
                    }
                }
            }.flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    /**
     * The LiveData is observed on viewLifecycleOwner, so updates stop when the view is destroyed
     * and start again for a new view.
     */
    private fun initViewStateObserver() {
        viewmodel.viewState.observe(viewLifecycleOwner) { it ->

            logRecognizerUIDebug("applying updated UIDomainModel: $it")

            //Update button states
            applyModel(binding.captureButton, it.captureButton)
            applyModel(binding.confirmButton, it.confirmImageButton)
            applyModel(binding.retakePhotoButton, it.retakeButton)
            applyModel(binding.exitButton, it.exitScanButton)
            applyModel(binding.finishScanButton, it.finishScanButton)
            applyModel(binding.torchButton, it.torchButton)

            //Handle Loading and capturing animation
            binding.progressBar.visibility = it.progressBarVisibility
            binding.capturedFrameCapturingView.visibility = it.capturingOverlayVisibility

            binding.dynamicViewPort.isActivated = it.scanFrameActivated

            // Each state with this flag starts its own coroutine: the chips show the loading
            // animation for 3000 ms and then switch to the static state.
            if (it.displayMissingDataLoading) {
                lifecycleScope.launchWhenStarted {
                    binding.foundReceiptPropertyContainer.setLoadingAnimationOnMissingData()
                    delay(LOADING_DATA_TIMEOUT)
                    binding.foundReceiptPropertyContainer.setStaticStateOnMissingData()
                }

            }

            //Tooltip flow
            handleTooltipViewDisplay(
                it.displayInitialTooltip,
                binding.initialReceiptTooltip,
                TooltipAnimations.AlignEdgesLongReceiptTooltip,
                SimpleAnimationListener("Initial Tooltip Animation"),
            )

            handleTooltipViewDisplay(
                it.displayAddMorePhotosTooltip,
                binding.longReceiptTooltip,
                TooltipAnimations.LongReceiptAddPhotos,
                SimpleAnimationListener("Long Receipt Animation"),
            )

            // While the blurry tooltip plays, retake is highlighted. When the tooltip is cancelled
            // or ends, the highlight moves to confirm.
            handleTooltipViewDisplay(
                it.displayBlurryTooltip,
                binding.blurryTooltip,
                TooltipAnimations.BlurryImage,
                object : SimpleAnimationListener("Blurry Image Animation") {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        binding.retakePhotoButton.isActivated = false
                        binding.confirmButton.isActivated = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.retakePhotoButton.isActivated = false
                        binding.confirmButton.isActivated = true
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.retakePhotoButton.isActivated = true
                    }
                },
            )

            // Same pattern as the blurry tooltip, but finish is highlighted while the tooltip
            // plays and confirm afterwards.
            handleTooltipViewDisplay(
                it.displayMissingDataTooltip,
                binding.missingDataTooltip,
                TooltipAnimations.MissingData,
                object : SimpleAnimationListener("Missing Data Animation") {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        binding.finishScanButton.isActivated = false
                        binding.confirmButton.isActivated = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.finishScanButton.isActivated = false
                        binding.confirmButton.isActivated = true
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.finishScanButton.isActivated = true
                    }
                },
            )

            // CAPTURE runs the shutter effect. CONFIRM first moves the confirmed view up by the
            // overlay height times the offset from calculateOffsetFromTop, then slides the
            // captured image. After that it moves the bitmap to the confirmed view, resets the
            // captured view, and only then reports the addition to the view model.
            when (it.imageAnimation) {
                ImageAnimation.CAPTURE -> animator.animateCapturedImage(binding.capturedFrameShutter)
                ImageAnimation.CONFIRM -> {
                    animator.initializePositionAnimation(
                        confirmedImageView,
                        -(binding.capturedFrameOverlay.height * calculateOffsetFromTop(
                            viewmodel.getPreviousFrameOverlayPercentage()
                        ))
                    )
                    animator.animateConfirmedImage(
                        capturedImageView,
                        viewmodel.getPreviousFrameOverlayPercentage(),
                        if (it.displayStartNewImageImageHereTooltip) binding.guidelineHintView else null,
                        object : SimpleAnimationListener("Confirmation Animation") {
                            override fun onAnimationEnd(animation: Animator) {
                                // Here `it` is the view state from the observer lambda, so the
                                // bitmap used is the one from the emission that started this
                                // animation.
                                confirmedImageView.setImageBitmap(it.pendingBitmap)
                                capturedImageView.setImageBitmap(null)
                                animator.resetCapturedImagePosition(
                                    capturedImageView,
                                    object :
                                        SimpleAnimationListener("Clear and Reset Animation") {
                                        override fun onAnimationEnd(animation: Animator) {
                                            // Called only after the reset animation ends. It may
                                            // show the next-photo tooltip, repositioned under the
                                            // guideline first.
                                            viewmodel.imageAdditionComplete(it.pendingBitmap)
                                            if (it.displayStartNewImageImageHereTooltip) {
                                                applyNextFrameHintConstraints()
                                                animator.fadeInFadeOutView(
                                                    binding.alignNextImageTooltip,
                                                    TooltipAnimations.StartNextPhoto
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        })
                }

                else -> {
                   //Do nothing
                }
            }

            // This inner `it` is the confirmed bitmap, which is handed to the recognizer view. A
            // null value skips the call.
            it.confirmedBitmap?.let {
                binding.recognizerView.confirmPicture(it)
            }

            //Show the pending captured bitmap
            capturedImageView.setImageBitmap(it.pendingBitmap)

            binding.progressBar.visibility = it.progressBarVisibility
        }
    }

    /**
     * Applies the pre-initialization settings and the scan region, then attaches the recognizer
     * callback. Only after that does it call initialize with the options and bind the view to the
     * view lifecycle.
     */
    private fun initializeRecognizerView(options: ScanOptions) {
        val recognizerView = binding.recognizerView

        configurePreInitializationRecognizerViewSettings(options)

        with(recognizerView) {
            scanRegion(viewmodel.getScanRegion())
            recognizerCallback(viewmodel.cameraRecognizerListener)
            initialize(options)
            lifecycle(viewLifecycleOwner)
        }
    }

    private fun removeOnGlobalLayoutListener(
        view: View, listener: ViewTreeObserver.OnGlobalLayoutListener,
    ) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    private fun requestCameraPermission() {
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Builds the factory first so that recognizerUIConfig can reach the view model. A config wraps
     * the inflater's context in its style; a null config inflates with the plain inflater.
     */
    @Suppress("NullableProblems")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        createViewmodelFactory()
        val uiConfig = viewmodel.recognizerUIConfig()

        val themeInflater =
            if (uiConfig != null) inflater.cloneInContext(
                ContextThemeWrapper(
                    requireContext(),
                    uiConfig.style
                )
            ) else null

        _binding = FragmentUiRecognizerBinding.inflate(themeInflater ?: inflater)

        return binding.root
    }

    /**
     * Stops running animations and cancels every stored collector job. The view-state observer
     * needs no cleanup because it is tied to viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        animator.cancelAnimations()
        receiptDataJob?.cancel()
        recognizerActionJob?.cancel()
        torchButtonJob?.cancel()
        scanResultFlowJob?.cancel()
    }

    /**
     * All collectors, listeners and image views are set up first. viewmodel.initialize is called
     * last, after everything it may drive is in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCameraScanResultsFlowCollector()
        initImageViews()
        initReceiptDataObserver()
        initDynamicViewportBorder()
        initViewStateObserver()
        initRecognizerStateObserver()
        initClickListeners()
        initActionObservers()

        viewmodel.initialize()
    }

    /**
     * Without explicit options or characteristics, the Builder uses default-built instances of
     * each.
     */
    @Keep
    class Builder {
        private var options: ScanOptions = ScanOptions.newBuilder().build()
        private var cameraCharacteristics: CameraCharacteristics =
            CameraCharacteristics.Builder().build()

        fun options(options: ScanOptions) = apply {
            this.options = options
        }

        fun cameraCharacteristics(cameraCharacteristics: CameraCharacteristics) = apply {
            this.cameraCharacteristics = cameraCharacteristics
        }

        /**
         * The values go into the arguments bundle rather than fields, because fragment arguments
         * survive the system recreating the fragment.
         */
        fun build(): CameraRecognizerFragment {
            val fragment = CameraRecognizerFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(OPTIONS, options)
                putParcelable(CAMERA_CHARACTERISTICS, cameraCharacteristics)
            }
            return fragment
        }
    }
}
