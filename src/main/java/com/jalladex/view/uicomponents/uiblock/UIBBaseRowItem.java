/*
 * A horizontal row view with a square image followed by a column holding the title above the
 * description, which fills the remaining width. RowParams gathers settings through chained
 * setters. Its createBlock makes a new row view and applies them through setParams, which shows or
 * hides each part by whether it has content. Every block type whose Params extend RowParams is
 * drawn by this view.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;

import ui.ImageSources;

/**
 * A row block: an image (when it has one), a title and a description under it. A row titled by a
 * string resource is a labelled value: it is hidden while it has no value (description).
 */
public class UIBBaseRowItem extends LinearLayout {

    /** The params of a row block; B is the params type itself. */
    @SuppressWarnings("unchecked")
    public abstract static class RowParams<B extends RowParams<B>> extends AbstractUIBParams<B> {
        /**
         * Null hides the image.
         */
        private String imageUrl;
        private String title;
        private String description;
        /**
         * Set only by the string-resource title setter, and nothing resets it, so a later
         * setTitle(String) keeps the row labelled.
         */
        private boolean labelled;
        private boolean faintTitle;
        /**
         * Defaults of 2 title lines and 3 description lines apply unless changed.
         */
        private int titleMaxLines = 2;
        private int descriptionMaxLines = 3;

        protected RowParams(Context context) {
            super(context);
        }

        /**
         * A null source clears any earlier URL.
         */
        public B setImage(@Nullable ImageSources.UrlImageSource image) {
            imageUrl = image == null ? null : image.url;
            return (B) this;
        }

        public B setTitle(@Nullable String title) {
            this.title = title;
            return (B) this;
        }

        /**
         * The resource is resolved right away with the params' context, and the row becomes a
         * labelled value.
         */
        public B setTitle(@StringRes int titleRes) {
            labelled = true;
            return setTitle(context.getString(titleRes));
        }

        public B setDescription(@Nullable String description) {
            this.description = description;
            return (B) this;
        }

        public B applyFaintTitleStyle() {
            faintTitle = true;
            return (B) this;
        }

        public B setTitleMaxLines(int lines) {
            titleMaxLines = lines;
            return (B) this;
        }

        public B setDescriptionMaxLines(int lines) {
            descriptionMaxLines = lines;
            return (B) this;
        }

        @Override
        protected View createBlock() {
            // Makes a new view on each call; the view does not keep the params.
            UIBBaseRowItem block = new UIBBaseRowItem(context);
            block.setParams(this);
            return block;
        }
    }

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }
    }

    private final AbstractWebImageView image;
    private final TextView title;
    private final TextView description;

    public UIBBaseRowItem(Context context) {
        super(context);
        // 12dp in pixels, e.g. 36 px at density 3; vertical padding is half of that.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        image = new AbstractWebImageView(context, null);
        // The image is a square of 4 × 12dp, i.e. 48dp.
        addView(image, padding * 4, padding * 4);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        title = new TextView(context);
        title.setTextSize(16);
        description = new TextView(context);
        texts.addView(title);
        texts.addView(description);
        // Width 0 with weight 1 lets the text column take whatever width the image leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setParams(RowParams<?> params) {
        // A labelled row with a null or empty description is GONE as a whole, e.g.
        // setTitle(R.string.x) with description "".
        setVisibility(params.labelled && TextUtils.isEmpty(params.description) ? GONE : VISIBLE);
        image.setVisibility(params.imageUrl == null ? GONE : VISIBLE);
        // The URL is passed even when it is null, so a reused view gets the new value.
        image.setBitmapUrl(params.imageUrl);
        show(title, params.title, params.titleMaxLines);
        // A faint title is drawn at 60% opacity; otherwise opacity is reset to full.
        title.setAlpha(params.faintTitle ? 0.6f : 1f);
        show(description, params.description, params.descriptionMaxLines);
    }

    private static void show(TextView view, @Nullable String text, int maxLines) {
        view.setText(text);
        view.setMaxLines(maxLines);
        // Null or empty text hides that line.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
