/*
 * Edits one text with a configurable length limit, line mode, hint and title, all taken from a
 * Params builder. Submit is enabled only for non-blank text unless empty text is allowed. On
 * submit the button is disabled, the wait view is shown, and the submit listener gets the text
 * paired with a callback that closes the page.
 */
package app.profile;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import analytics.AnalyticsContext;
import app.util.AndroidUtils;
import app.callback.ResultListener;
import app.data.ValuePair;
import common.ResultCallback;

/**
 * Edits one text: Submit hands the text and a completion callback to the submit listener; the
 * page closes once that callback is called.
 */
public class TextInputPage extends Page {

    /**
     * Builder for the page's settings; each setter returns this so calls chain.
     */
    public static class Params {
        private final AnalyticsContext analyticsContext;
        private String text = "";
        private int hint;
        /**
         * The default leaves the length effectively unlimited.
         */
        private int maxLength = Integer.MAX_VALUE;
        private boolean multiLine;
        private int title;
        /**
         * When false, text that trims to empty keeps Submit disabled.
         */
        private boolean emptyAllowed;
        /**
         * Must be set before Submit is clicked; it is called with no null check.
         */
        private ResultListener<ValuePair<String, ResultCallback<Void>>> submitListener;

        public Params(AnalyticsContext analyticsContext) {
            this.analyticsContext = analyticsContext;
        }

        public Params setText(String text) {
            this.text = text;
            return this;
        }

        public Params setHint(int hint) {
            this.hint = hint;
            return this;
        }

        public Params setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Params setMultiLine(boolean multiLine) {
            this.multiLine = multiLine;
            return this;
        }

        public Params setTitle(int title) {
            this.title = title;
            return this;
        }

        public Params setEmptyAllowed(boolean emptyAllowed) {
            this.emptyAllowed = emptyAllowed;
            return this;
        }

        public Params setSubmitListener(ResultListener<ValuePair<String, ResultCallback<Void>>> submitListener) {
            this.submitListener = submitListener;
            return this;
        }
    }

    private final Params params;

    public TextInputPage(MainView mainView, Params params) {
        super(mainView);
        this.params = params;
    }

    @Override
    protected int getTitleStringResId() {
        return params.title;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return params.analyticsContext;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_text_input;
    }

    @Override
    protected void initComponents(View rootView) {
        EditText input = rootView.findViewById(R.id.page_text_input_edittext);
        View submit = rootView.findViewById(R.id.page_text_input_submit_button);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(params.maxLength)});
        input.setInputType(InputType.TYPE_CLASS_TEXT | (params.multiLine ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0));
        // A hint of 0 means none, so the field's own hint is kept.
        if (params.hint != 0) input.setHint(params.hint);
        // For example, "  " trims to length 0, which disables Submit unless emptyAllowed is set.
        AndroidUtils.addTextChangedListener(input, text -> submit.setEnabled(params.emptyAllowed || text.trim().length() > 0));
        // The listener is already attached, so setting the text runs it and fixes Submit's initial
        // enabled state.
        input.setText(params.text);
        submit.setOnClickListener(v -> {
            // Disabling the button stops a second submit while the listener works.
            submit.setEnabled(false);
            setWaitViewVisible(true);
            // The callback's value is ignored; calling it closes the page.
            params.submitListener.result(new ValuePair<>(input.getText().toString(), done -> closeSubPage()));
        });
    }
}
