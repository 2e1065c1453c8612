/*
 * Binds the recognizer fragment layout. Its ConstraintLayout root contains tooltips, image
 * buttons, guidelines, text views, a progress bar, framing layouts, a RecognizerView, a
 * DynamicViewPort and a ChipContainer, each exposed as a final field. Either inflate loads the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up twenty-six
 * children by id in a fixed order and leaves the labeled block at the first one absent, throwing
 * with that id's resource name; otherwise it passes every view to the private constructor. The
 * root field is the layout root itself and needs no lookup.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.RecognizerView;
import com.microblink.camera.ui.DynamicViewPort;
import com.microblink.camera.ui.R;
import com.microblink.camera.ui.internal.ChipContainer;
import com.microblink.camera.ui.internal.Tooltip;

public final class FragmentUiRecognizerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Tooltip alignNextImageTooltip;

    @NonNull
    public final Tooltip blurryTooltip;

    @NonNull
    public final ImageButton captureButton;

    @NonNull
    public final FrameLayout capturedFrameCapturingView;

    @NonNull
    public final ConstraintLayout capturedFrameOverlay;

    @NonNull
    public final FrameLayout capturedFrameShutter;

    @NonNull
    public final ImageButton confirmButton;

    @NonNull
    public final Guideline controlGuideline;

    /**
     * Typed as DynamicViewPort, so the layout must declare that class for dynamic_view_port; a
     * plain view under that id fails the cast in bind.
     */
    @NonNull
    public final DynamicViewPort dynamicViewPort;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageButton exitButton;

    @NonNull
    public final ImageButton finishScanButton;

    /**
     * Typed as ChipContainer, so the view under found_receipt_property_container must be that
     * class or a subclass of it.
     */
    @NonNull
    public final ChipContainer foundReceiptPropertyContainer;

    /**
     * Typed only as View, so bind checks that this id is present and places no requirement on its
     * class.
     */
    @NonNull
    public final View guidelineHintView;

    @NonNull
    public final Tooltip initialReceiptTooltip;

    @NonNull
    public final TextView leftReceiptEdge;

    @NonNull
    public final Tooltip longReceiptTooltip;

    @NonNull
    public final Tooltip missingDataTooltip;

    @NonNull
    public final TextView moveCloserSuggestion;

    @NonNull
    public final TextView moveFurtherSuggestion;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecognizerView recognizerView;

    @NonNull
    public final ImageButton retakePhotoButton;

    @NonNull
    public final TextView rightReceiptEdge;

    /**
     * The same object as rootView, cast in bind, so getRoot and this field always return one
     * instance.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final ImageButton torchButton;

    /**
     * Arguments are positional, and many share a type: five Tooltips, six ImageButtons, four
     * TextViews, three Guidelines. Swapping two of the same type compiles but binds the wrong
     * view, so the call in bind must keep this exact order.
     */
    private FragmentUiRecognizerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Tooltip alignNextImageTooltip, @NonNull Tooltip blurryTooltip,
            @NonNull ImageButton captureButton, @NonNull FrameLayout capturedFrameCapturingView,
            @NonNull ConstraintLayout capturedFrameOverlay,
            @NonNull FrameLayout capturedFrameShutter, @NonNull ImageButton confirmButton,
            @NonNull Guideline controlGuideline, @NonNull DynamicViewPort dynamicViewPort,
            @NonNull Guideline endGuideline, @NonNull ImageButton exitButton,
            @NonNull ImageButton finishScanButton,
            @NonNull ChipContainer foundReceiptPropertyContainer, @NonNull View guidelineHintView,
            @NonNull Tooltip initialReceiptTooltip, @NonNull TextView leftReceiptEdge,
            @NonNull Tooltip longReceiptTooltip, @NonNull Tooltip missingDataTooltip,
            @NonNull TextView moveCloserSuggestion, @NonNull TextView moveFurtherSuggestion,
            @NonNull ProgressBar progressBar, @NonNull RecognizerView recognizerView,
            @NonNull ImageButton retakePhotoButton, @NonNull TextView rightReceiptEdge,
            @NonNull ConstraintLayout root, @NonNull Guideline startGuideline,
            @NonNull ImageButton torchButton) {
        this.rootView = rootView;
        this.alignNextImageTooltip = alignNextImageTooltip;
        this.blurryTooltip = blurryTooltip;
        this.captureButton = captureButton;
        this.capturedFrameCapturingView = capturedFrameCapturingView;
        this.capturedFrameOverlay = capturedFrameOverlay;
        this.capturedFrameShutter = capturedFrameShutter;
        this.confirmButton = confirmButton;
        this.controlGuideline = controlGuideline;
        this.dynamicViewPort = dynamicViewPort;
        this.endGuideline = endGuideline;
        this.exitButton = exitButton;
        this.finishScanButton = finishScanButton;
        this.foundReceiptPropertyContainer = foundReceiptPropertyContainer;
        this.guidelineHintView = guidelineHintView;
        this.initialReceiptTooltip = initialReceiptTooltip;
        this.leftReceiptEdge = leftReceiptEdge;
        this.longReceiptTooltip = longReceiptTooltip;
        this.missingDataTooltip = missingDataTooltip;
        this.moveCloserSuggestion = moveCloserSuggestion;
        this.moveFurtherSuggestion = moveFurtherSuggestion;
        this.progressBar = progressBar;
        this.recognizerView = recognizerView;
        this.retakePhotoButton = retakePhotoButton;
        this.rightReceiptEdge = rightReceiptEdge;
        this.root = root;
        this.startGuideline = startGuideline;
        this.torchButton = torchButton;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout as the public root field.
        return rootView;
    }

    @NonNull
    public static FragmentUiRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root's layout_* attributes are not resolved
        // against a parent and the caller must give layout params when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUiRecognizerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the inflated root, which bind needs; when
        // attaching is asked for it happens on the next line, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_ui_recognizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUiRecognizerBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first miss. Example: if blurry_tooltip
            // and torch_button are both absent, only blurry_tooltip is reported, and torch_button
            // surfaces on a later bind once that one is present.
            id = R.id.align_next_image_tooltip;
            // If a view with this id exists but is not a Tooltip, the assignment throws
            // ClassCastException instead of reaching the null check; the same holds for every
            // typed lookup below.
            Tooltip alignNextImageTooltip = ViewBindings.findChildViewById(rootView, id);
            if (alignNextImageTooltip == null) {
                break missingId;
            }

            id = R.id.blurry_tooltip;
            Tooltip blurryTooltip = ViewBindings.findChildViewById(rootView, id);
            if (blurryTooltip == null) {
                break missingId;
            }

            id = R.id.capture_button;
            ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = R.id.captured_frame_capturing_view;
            FrameLayout capturedFrameCapturingView = ViewBindings.findChildViewById(rootView, id);
            if (capturedFrameCapturingView == null) {
                break missingId;
            }

            id = R.id.captured_frame_overlay;
            // The overlay is looked up like any child; its own children are found only because the
            // search covers views below rootView.
            ConstraintLayout capturedFrameOverlay = ViewBindings.findChildViewById(rootView, id);
            if (capturedFrameOverlay == null) {
                break missingId;
            }

            id = R.id.captured_frame_shutter;
            FrameLayout capturedFrameShutter = ViewBindings.findChildViewById(rootView, id);
            if (capturedFrameShutter == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            ImageButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.control_guideline;
            Guideline controlGuideline = ViewBindings.findChildViewById(rootView, id);
            if (controlGuideline == null) {
                break missingId;
            }

            id = R.id.dynamic_view_port;
            // The lookup needs the exact custom type, so a layout that uses another view class
            // under this id fails here with ClassCastException.
            DynamicViewPort dynamicViewPort = ViewBindings.findChildViewById(rootView, id);
            if (dynamicViewPort == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.exit_button;
            ImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.finish_scan_button;
            ImageButton finishScanButton = ViewBindings.findChildViewById(rootView, id);
            if (finishScanButton == null) {
                break missingId;
            }

            id = R.id.found_receipt_property_container;
            ChipContainer foundReceiptPropertyContainer = ViewBindings.findChildViewById(rootView, id);
            if (foundReceiptPropertyContainer == null) {
                break missingId;
            }

            id = R.id.guideline_hint_view;
            View guidelineHintView = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHintView == null) {
                break missingId;
            }

            id = R.id.initial_receipt_tooltip;
            Tooltip initialReceiptTooltip = ViewBindings.findChildViewById(rootView, id);
            if (initialReceiptTooltip == null) {
                break missingId;
            }

            id = R.id.left_receipt_edge;
            TextView leftReceiptEdge = ViewBindings.findChildViewById(rootView, id);
            if (leftReceiptEdge == null) {
                break missingId;
            }

            id = R.id.long_receipt_tooltip;
            Tooltip longReceiptTooltip = ViewBindings.findChildViewById(rootView, id);
            if (longReceiptTooltip == null) {
                break missingId;
            }

            id = R.id.missing_data_tooltip;
            Tooltip missingDataTooltip = ViewBindings.findChildViewById(rootView, id);
            if (missingDataTooltip == null) {
                break missingId;
            }

            id = R.id.move_closer_suggestion;
            TextView moveCloserSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (moveCloserSuggestion == null) {
                break missingId;
            }

            id = R.id.move_further_suggestion;
            TextView moveFurtherSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (moveFurtherSuggestion == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recognizer_view;
            // A second RecognizerView lookup in this module, under recognizer_view rather than the
            // scan screen's recognizer id.
            RecognizerView recognizerView = ViewBindings.findChildViewById(rootView, id);
            if (recognizerView == null) {
                break missingId;
            }

            id = R.id.retake_photo_button;
            ImageButton retakePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (retakePhotoButton == null) {
                break missingId;
            }

            id = R.id.right_receipt_edge;
            TextView rightReceiptEdge = ViewBindings.findChildViewById(rootView, id);
            if (rightReceiptEdge == null) {
                break missingId;
            }

            // Not a lookup: the root is the view passed in, so it cannot be missing. The cast
            // throws ClassCastException if the layout root is not a ConstraintLayout, before the
            // remaining two lookups run.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.torch_button;
            // Last lookup; once past it, all twenty-six children are non-null.
            ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
            if (torchButton == null) {
                break missingId;
            }

            // rootView is cast again for the private root field, so it refers to the same object
            // as the local root passed after rightReceiptEdge.
            return new FragmentUiRecognizerBinding((ConstraintLayout) rootView,
                    alignNextImageTooltip, blurryTooltip, captureButton, capturedFrameCapturingView,
                    capturedFrameOverlay, capturedFrameShutter, confirmButton, controlGuideline,
                    dynamicViewPort, endGuideline, exitButton, finishScanButton,
                    foundReceiptPropertyContainer, guidelineHintView, initialReceiptTooltip,
                    leftReceiptEdge, longReceiptTooltip, missingDataTooltip, moveCloserSuggestion,
                    moveFurtherSuggestion, progressBar, recognizerView, retakePhotoButton,
                    rightReceiptEdge, root, startGuideline, torchButton);
        }
        // Reached only through a break, so id holds the value set just before the failed lookup,
        // and the message names that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
