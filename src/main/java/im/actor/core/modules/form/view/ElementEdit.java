/*
 * Edits one form element definition. The view inflates a layout of text fields, a type spinner and
 * checkboxes. bind copies a FormElement's values into them and attaches listeners that write every
 * later edit straight back into that same model object. The spinner's selection listener sets
 * model.type and recomputes which option containers are visible for that type. oldFields (run by
 * the constructor) or oldFieldsForProject picks the spinner's list and the
 * isForProject/insideTable flags that bind uses to map list positions to types, so the list must
 * be chosen before bind.
 */
package im.actor.core.modules.form.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import im.actor.core.modules.form.util.Formatter;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.view.entity.FormElement;
import im.actor.core.util.StringUtil;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.sdk.R;

public class ElementEdit extends LinearLayout {

    private Spinner type;
    private EditText title;
    private EditText hint;
    private View hintLayout;
    private View userExtKeyTL;
    private EditText code;
    private EditText options;
    private EditText userExtKey;
    private View optionsLayout;
    private CheckBox justShowForNonAdmin;
    private CheckBox required;
    private CheckBox inSummary;
    private CheckBox isPrice;
    /**
     * The three disable flags are set only by the hide...Option methods and never cleared here;
     * the type listener reads them, so a hidden container stays hidden whatever type is picked
     * next.
     */
    private boolean disableInSummary;
    private boolean disableForAdmin;
    private boolean disableReadOnlyForNonAdmins;
    private CheckBox forAdmin;
    private CheckBox readOnlyForNonAdmins;
    private CheckBox canChooseFromGallery;
    /**
     * isForProject and insideTable decide which type list the spinner holds; bind passes
     * isForProject && !insideTable to Formatter so positions map to types in the same list the
     * adapter shows.
     */
    private boolean isForProject;
    private boolean insideTable;

    public ElementEdit(Context context) {
        this(context, null);
    }

    public ElementEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElementEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this view itself, so the findViewById calls below resolve children of the
        // layout just added.
        inflate(context, R.layout.form_element_edit, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        type = findViewById(R.id.type);
        title = findViewById(R.id.title);
        hint = findViewById(R.id.hint);
        hintLayout = findViewById(R.id.hintLayout);
        userExtKeyTL = findViewById(R.id.userExtKeyTL);
        // The hint and options sections start hidden; only the type selection listener makes them
        // visible for matching types.
        hintLayout.setVisibility(GONE);
        code = findViewById(R.id.code);
        userExtKey = findViewById(R.id.userExtKeyTET);
        options = findViewById(R.id.options);
        optionsLayout = findViewById(R.id.optionsLayout);
        optionsLayout.setVisibility(GONE);
        justShowForNonAdmin = findViewById(R.id.justShowForNonAdmin);
        required = findViewById(R.id.required);
        forAdmin = findViewById(R.id.forAdmin);
        readOnlyForNonAdmins = findViewById(R.id.readOnlyForNonAdmins);
        inSummary = findViewById(R.id.inSummary);
        canChooseFromGallery = findViewById(R.id.canChooseFromGallery);
        isPrice = findViewById(R.id.isPrice);

        // Installs the default spinner list with both project flags false; oldFieldsForProject can
        // replace it afterwards.
        oldFields();
    }

    /**
     * Fills each widget from the model before attaching its listener, so the listeners only copy
     * user changes back; the model is changed in place and nothing is returned or saved here.
     */
    public void bind(final FormElement model) {
        // The position is derived from model.type with the same flag expression the listener uses,
        // so both directions translate through the same type list.
        type.setSelection(Formatter.getElementIndexByTypeOldList(model.type, isForProject && !insideTable));
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                model.type = Formatter.getElementTypeByIndexOldList(position, isForProject && !insideTable);

                // Example: picking TYPE_PHOTO makes hideInSummary true, so the in-summary checkbox
                // hides while the gallery container below appears; picking TYPE_EDITTEXT_NUMBER
                // outside a table with no disable flag keeps it visible and also shows the price
                // container.
                boolean hideInSummary = disableInSummary || insideTable ||
                        model.type == BaseFormElement.TYPE_LOCATION ||
                        model.type == BaseFormElement.TYPE_FILE ||
                        model.type == BaseFormElement.TYPE_PHOTO ||
                        model.type == BaseFormElement.TYPE_VIDEO ||
                        model.type == BaseFormElement.TYPE_TABLE ||
                        model.type == BaseFormElement.TYPE_BARCODE ||
                        model.type == BaseFormElement.TYPE_NOTE ||
                        model.type == BaseFormElement.TYPE_HEADER;

                // disableInSummary keeps hideInSummaryOption in force; otherwise this container is
                // recomputed here from insideTable and the type on every selection.
                findViewById(R.id.inSummaryContainer).setVisibility(hideInSummary ? GONE : VISIBLE);
                // Notes, headers and user-ext fields hide the required checkbox; the value already
                // in model.required is left as it was.
                findViewById(R.id.requiredContainer).setVisibility(model.type == BaseFormElement.TYPE_NOTE
                        || model.type == BaseFormElement.TYPE_HEADER
                        || model.type == BaseFormElement.TYPE_USER_EXT ? GONE : VISIBLE);
                // The admin-only option is never offered inside a table, while the read-only
                // container depends on its flag alone and does not change with the type.
                findViewById(R.id.formAdminContainer).setVisibility(disableForAdmin || insideTable ? GONE : VISIBLE);
                findViewById(R.id.readOnlyForNonAdminsContainer).setVisibility(disableReadOnlyForNonAdmins ? GONE : VISIBLE);
                // Options text is shown only for single and multi pickers; for other types any
                // options already in the model stay there.
                optionsLayout.setVisibility(model.type == BaseFormElement.TYPE_PICKER_SINGLE || model.type == BaseFormElement.TYPE_PICKER_MULTI ? VISIBLE : GONE);
                hintLayout.setVisibility(model.type == BaseFormElement.TYPE_HEADER || model.type == BaseFormElement.TYPE_USER_EXT ? GONE : VISIBLE);
                // The user-ext key field stands in for the hint with TYPE_USER_EXT, which is why
                // the hint layout above hides for that type.
                userExtKeyTL.setVisibility(model.type == BaseFormElement.TYPE_USER_EXT ? VISIBLE : GONE);
                // justShowForNonAdmin is offered only for notes and headers, gallery choice only
                // for photo and video, and price only for numeric text fields.
                findViewById(R.id.justShowForNonAdminContainer).setVisibility(model.type == BaseFormElement.TYPE_NOTE || model.type == BaseFormElement.TYPE_HEADER ? VISIBLE : GONE);
                findViewById(R.id.canChooseFromGalleryContainer).setVisibility(model.type == BaseFormElement.TYPE_PHOTO || model.type == BaseFormElement.TYPE_VIDEO ? VISIBLE : GONE);
                findViewById(R.id.priceContainer).setVisibility(model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER ? VISIBLE : GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The text is set before the watcher is added, so loading the model does not trigger a
        // write-back.
        title.setText(model.title);
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored after every edit; an emptied field stores an empty string, not null.
                model.title = s.toString();
            }
        });

        hint.setText(model.hint);
        hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                model.hint = s.toString();
            }
        });

        code.setText(model.code);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                model.code = s.toString();
            }
        });

        // A null options array leaves the box as laid out; otherwise the entries are shown one per
        // line after passing through ArrayUtils.distinct.
        if (model.options != null) {
            options.setText(TextUtils.join("\n", ArrayUtils.distinct(model.options)));
        }
        options.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-splits the whole text on newlines, runs it through
                // ArrayUtils.distinct and replaces model.options with a new array, so the shown
                // and stored forms pass through the same filtering.
                model.options = ArrayUtils.distinct(StringUtil.split(s.toString(), "\n")).toArray(new String[]{});
            }
        });

        userExtKey.setText(model.userExtKey);
        userExtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                model.userExtKey = s.toString();
            }
        });

        // Each checkbox is seeded before its listener exists, so setChecked does not write back;
        // the listeners read the widget's own state and copy it into the matching model field.
        justShowForNonAdmin.setChecked(model.justShowForNonAdmin);
        justShowForNonAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.justShowForNonAdmin = justShowForNonAdmin.isChecked();
        });

        required.setChecked(model.required);
        required.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.required = required.isChecked();
        });

        inSummary.setChecked(model.inSummary);
        inSummary.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.inSummary = inSummary.isChecked();
        });

        forAdmin.setChecked(model.forAdmin);
        forAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.forAdmin = forAdmin.isChecked();
        });

        readOnlyForNonAdmins.setChecked(model.readOnlyForNonAdmins);
        readOnlyForNonAdmins.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.readOnlyForNonAdmins = readOnlyForNonAdmins.isChecked();
        });

        canChooseFromGallery.setChecked(model.canChooseFromGallery);
        canChooseFromGallery.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.canChooseFromGallery = canChooseFromGallery.isChecked();
        });

        isPrice.setChecked(model.isPrice);
        isPrice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.isPrice = isPrice.isChecked();
        });
    }

    /**
     * Hides the container now and sets a flag so the type listener keeps it hidden on later
     * selections; nothing in this class clears the flag.
     */
    public void hideInSummaryOption() {
        disableInSummary = true;
        findViewById(R.id.inSummaryContainer).setVisibility(GONE);
    }

    /**
     * Same pattern for the admin-only checkbox, which the listener also hides whenever insideTable
     * is true.
     */
    public void hideForAdminOption() {
        disableForAdmin = true;
        findViewById(R.id.formAdminContainer).setVisibility(GONE);
    }

    /**
     * Same pattern for the read-only checkbox, whose visibility depends on this flag alone.
     */
    public void hideReadOnlyForNonAdminsOption() {
        disableReadOnlyForNonAdmins = true;
        findViewById(R.id.readOnlyForNonAdminsContainer).setVisibility(GONE);
    }

    /**
     * Resets both project flags and loads the plain type list; run from the constructor so the
     * spinner has an adapter before bind.
     */
    private void oldFields() {
        isForProject = false;
        insideTable = false;
        type.setAdapter(new ArrayAdapter(getContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.form_elm_types_old)));
    }

    /**
     * The Boolean is unboxed on assignment, so a null argument throws a NullPointerException.
     * Inside a table the plain list is used even for projects, matching isForProject &&
     * !insideTable being false there; for example (project, not in table) selects the project list
     * and passes true to Formatter.
     */
    public void oldFieldsForProject(Boolean isInsideTable) {
        isForProject = true;
        insideTable = isInsideTable;
        if (isInsideTable) {
            type.setAdapter(new ArrayAdapter(getContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,  getResources().getStringArray(R.array.form_elm_types_old)));
        } else {
            type.setAdapter(new ArrayAdapter(getContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.form_elm_types_old_for_project)));
        }
    }
}
