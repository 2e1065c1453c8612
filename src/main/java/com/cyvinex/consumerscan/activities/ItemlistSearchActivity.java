/*
 * Shows a searchable list of the answers passed in the launching intent and returns the one the
 * user picks. onCreate loads the answers and search hint from intent extras, registers itself as
 * the search field's text watcher and adds a SelectionController fragment built from those
 * answers. Each keystroke goes through onTextChanged to the fragment's adapter filter, and the
 * fragment reports back through onResultCountChanged, which shows or hides the empty-result
 * message. onAnswerChosen ends the activity with the chosen answer as its result.
 */
package com.cyvinex.consumerscan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.ConsumerScan;
import com.cyvinex.consumerscan.react.QuestionModule;

import app.survey.Answer;

import java.util.ArrayList;
import java.util.Objects;

import app.adapters.ItemListAdapter;

import app.fragments.SelectionController;

public class ItemlistSearchActivity extends BaseActivity implements View.OnClickListener, SelectionController.SelectionListener, TextWatcher {
    ArrayList<Answer> answers = null;
    private SelectionController itemListFragment = null;
    private TextView nothingFoundView = null;

    @Override
    public void onResultCountChanged(final int i) {
        // With at least one match the message is cleared and hidden (8 is View.GONE), so an
        // earlier empty-result text never stays on screen.
        if (i > 0) {
            this.nothingFoundView.setText("");
            this.nothingFoundView.setVisibility(8);
            return;
        }
        String stringExtra = getIntent().getStringExtra("nothing_found_text");
        // Without a nothing_found_text extra the view keeps whatever state it had before.
        if (stringExtra == null) {
            return;
        }
        // Double quotes are removed before HTML parsing, so an extra like "<b>None</b>" wrapped in
        // quotes renders as bold None with no quote marks.
        String replaceAll = stringExtra.replaceAll("\"", "");
        this.nothingFoundView.setText(Html.fromHtml("" + replaceAll, 63));
        this.nothingFoundView.setVisibility(0);
    }

    public void afterTextChanged(Editable editable) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492903);
        QuestionModule.setBaseActivity(this);
        // Three outcomes: the extra is present and the app alive, so answers and hint load; the
        // extra is present but the app is not alive, so the activity finishes; the extra is
        // missing, so the app restarts.
        if (getIntent().hasExtra("itemlist_answer_key")) {
            if (QuestionModule.isAppAlive()) {
                this.answers = getIntent().getParcelableArrayListExtra("itemlist_answer_key");
                ((EditText) findViewById(2131296617)).setHint(getIntent().getStringExtra("search_field_empty_text"));
            } else {
                finish();
            }
        } else {
            CSUtils.INSTANCE.restartApp(getApplicationContext());
        }
        this.nothingFoundView = (TextView) findViewById(2131297268);
        ((EditText) findViewById(2131296617)).addTextChangedListener(this);
        findViewById(2131296617).requestFocus();
        findViewById(2131296706).setOnClickListener(this);
        // The fragment is still created when answers stayed null, and the double-height flag
        // defaults to false.
        this.itemListFragment = SelectionController.newInstance(this.answers, false, false, null, getIntent().getBooleanExtra("doubleheightlist_extra", false), getIntent().getStringExtra("ICON_PACK"));
        getSupportFragmentManager().beginTransaction().add(2131296721, this.itemListFragment).commit();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623937, menu);
        return true;
    }

    /**
     * The close button sets no result, unlike onAnswerChosen.
     */
    public void onClick(View view) {
        if (view.getId() == 2131296706) {
            hideKeyboard();
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 2131296829) {
            // 0 is PERMISSION_GRANTED; only then is the ExportRedux event sent to the JavaScript
            // side through the current React context, otherwise a permission request is started.
            if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                ((ConsumerScan) getApplication()).getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("ExportRedux", "");
            } else {
                checkStoragePermission(this);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ItemListAdapter c = this.itemListFragment.getAdapter();
        // Throws if the fragment has no adapter yet, rather than filtering nothing.
        Objects.requireNonNull(c);
        c.filter(charSequence.toString());
    }

    @Override
    public void onAnswerChosen(Answer answer) {
        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra("itemlist_selected_answer", answer);
        // -1 is RESULT_OK; the caller reads the answer back under the itemlist_selected_answer
        // key.
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onAnswerSelected(Answer answer) {
    }

    @Override
    public void onAnswerChanged(Answer answer) {
    }

    @Override
    public void onPositionChanged(int i) {
    }

    @SuppressLint({"WrongViewCast"})
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(2131296617).getWindowToken(), 0);
    }
}
