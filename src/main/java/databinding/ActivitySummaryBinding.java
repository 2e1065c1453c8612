/*
 * Binds the summary screen's layout to typed fields. inflate creates the view tree and hands it to
 * bind, which looks up fourteen child views in a fixed order. bind then either returns a binding
 * holding all of them or throws, naming the first id it could not find. All fields are set once in
 * the constructor, so a binding never holds only some of the views. getRoot gives the root for the
 * caller to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * View binding for R.layout.activity_summary (SummaryActivity): header icons, the summary texts,
 * the shop, the container of the article list and the three button containers.
 */
public final class ActivitySummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Bound to the id ic_share.
   */
  @NonNull
  public final ImageView exportReduxButton;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView title;

  /**
   * Bound to tv_caption_summary.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView shopCaption;

  @NonNull
  public final ImageView shopIcon;

  /**
   * Bound to tv_shop_desc_summary.
   */
  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView shopDate;

  @NonNull
  public final TextView articlesCaption;

  @NonNull
  public final FrameLayout articleListContainer;

  @NonNull
  public final FrameLayout leftButtonContainer;

  /**
   * Bound to btn_container_summary.
   */
  @NonNull
  public final FrameLayout centerButtonContainer;

  @NonNull
  public final FrameLayout rightButtonContainer;

  private ActivitySummaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView exportReduxButton, @NonNull ImageView infoIcon, @NonNull TextView title,
      @NonNull TextView description, @NonNull TextView shopCaption, @NonNull ImageView shopIcon,
      @NonNull TextView shopName, @NonNull TextView shopDate, @NonNull TextView articlesCaption,
      @NonNull FrameLayout articleListContainer, @NonNull FrameLayout leftButtonContainer,
      @NonNull FrameLayout centerButtonContainer, @NonNull FrameLayout rightButtonContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.exportReduxButton = exportReduxButton;
    this.infoIcon = infoIcon;
    this.title = title;
    this.description = description;
    this.shopCaption = shopCaption;
    this.shopIcon = shopIcon;
    this.shopName = shopName;
    this.shopDate = shopDate;
    this.articlesCaption = articlesCaption;
    this.articleListContainer = articleListContainer;
    this.leftButtonContainer = leftButtonContainer;
    this.centerButtonContainer = centerButtonContainer;
    this.rightButtonContainer = rightButtonContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is left to addView below, so inflate returns the layout's own root for bind and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup comes back null the break leaves id holding
    // that view's id for the message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with one break,
    // while the success path returns from inside the block.
    missingId: {
      id = R.id.iv_backbtn_summary;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView exportReduxButton = ViewBindings.findChildViewById(rootView, id);
      if (exportReduxButton == null) {
        break missingId;
      }

      id = R.id.ic_info;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_summary;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_caption_summary;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_shop_caption_summary;
      TextView shopCaption = ViewBindings.findChildViewById(rootView, id);
      if (shopCaption == null) {
        break missingId;
      }

      id = R.id.iv_shopicon_summary;
      ImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.tv_shop_desc_summary;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tv_date_summary;
      TextView shopDate = ViewBindings.findChildViewById(rootView, id);
      if (shopDate == null) {
        break missingId;
      }

      id = R.id.tv_articles_caption_summary;
      TextView articlesCaption = ViewBindings.findChildViewById(rootView, id);
      if (articlesCaption == null) {
        break missingId;
      }

      id = R.id.article_holder_frame;
      FrameLayout articleListContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleListContainer == null) {
        break missingId;
      }

      id = R.id.leftBtnHolder;
      FrameLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.btn_container_summary;
      FrameLayout centerButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerButtonContainer == null) {
        break missingId;
      }

      id = R.id.rightBtnHolder;
      FrameLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found their view. The cast requires the layout's
      // root to be a LinearLayout.
      return new ActivitySummaryBinding((LinearLayout) rootView, backButton, exportReduxButton,
          infoIcon, title, description, shopCaption, shopIcon, shopName, shopDate,
          articlesCaption, articleListContainer, leftButtonContainer, centerButtonContainer,
          rightButtonContainer);
    }
    // getResourceName gives the full name, so a missing ic_share yields "Missing required view
    // with ID: <package>:id/ic_share". Only the first missing view is reported, since the lookups
    // stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
