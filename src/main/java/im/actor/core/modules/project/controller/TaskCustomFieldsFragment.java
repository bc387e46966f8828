/*
 * Edits a task's custom fields as a generated form and returns the result to the caller. onCreate
 * reads the current values from the "PARAM_1" intent extra and the field schema from the module.
 * onCreateView merges both into one JSON and builds the form into the RecyclerView. Tapping next
 * validates the form, and a valid form is exported back under the same "PARAM_1" key with
 * RESULT_OK before the activity finishes.
 */
package im.actor.core.modules.project.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.form.builder.FormBuilder;
import im.actor.core.modules.form.util.Formatter;
import im.actor.core.modules.project.ProjectModule;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

import org.jetbrains.annotations.NotNull;

public class TaskCustomFieldsFragment extends EntityFragment<ProjectModule> {

    private FormBuilder builder;
    private RecyclerView collection;

    private String schema;
    private String model;

    public TaskCustomFieldsFragment() {
        super(ActorSDKMessenger.messenger().getProjectModule(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.project_settings_avd_custom);
        // getStringExtra returns null when the caller sends no "PARAM_1" extra, and that null is
        // passed on to Formatter.mergeJson.
        model = getActivity().getIntent().getStringExtra("PARAM_1");
        schema = module.getCustomFields(peer);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.project_task_custom_fields_fragment, container, false);
        collection = res.findViewById(R.id.collection);
        load();
        return res;
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // The shared entity_form menu includes a delete item that is hidden on this screen.
        menu.findItem(R.id.delete).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loading form
     */
    private void load() {
        builder = FormBuilder.buildFromJson(getContext(), collection,
                Formatter.mergeJson(schema, model),
                groupVM.getIsCanEditAdmins().get());
    }

    /**
     * Saving changes
     */
    private void save() {
        // Validating form
        if (!builder.isValidForm(groupVM.getIsCanEditAdmins().get())) {
            // An invalid form keeps the screen open with a toast and sets no result.
            toast(R.string.form_invalid);
            return;
        }

        try {
            JSONArray array = builder.exportToJson(false);
            Intent resultIntent = new Intent();
            // The result goes back under the same key the values arrived in, so the caller can
            // read it in the same way.
            resultIntent.putExtra("PARAM_1", array.toString());
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            finishActivity();
        } catch (JSONException e) {
            // If export fails, the stack trace is printed and the activity stays open without a
            // result.
            e.printStackTrace();
        }
    }
}
