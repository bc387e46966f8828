/*
 * Runs a two-step account deletion. The first press of the delete button asks the messenger to
 * send a confirmation code. When that request succeeds, the hint is hidden and a code entry form
 * appears. The button then stays disabled until exactly five characters are typed, and the next
 * press passes the code to ActorSDK.deleteAccount.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import im.actor.core.network.RpcException;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.emoji.smiles.Smiles;

public class DeleteAccountFragment extends BaseFragment {

    private Button deleteAccount;
    private EditText smsCode;
    private View smsCodeForm, delete_hint_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fr_settings_delete_confirm, container, false);

        TextView deleteHint = (TextView) res.findViewById(R.id.delete_hint);
        // The hint string is passed through Smiles.replaceSmile before display.
        deleteHint.setText(Smiles.replaceSmile(getString(R.string.security_delete_account_hint_with_wallet)));

        res.findViewById(R.id.deleteAccount).setOnClickListener(view -> sendCode());

        // This looks up the same id as deleteHint, so hiding this container hides the hint text
        // view itself.
        delete_hint_container = res.findViewById(R.id.delete_hint);
        deleteAccount = res.findViewById(R.id.deleteAccount);
        smsCodeForm = res.findViewById(R.id.sms_code_verify_form);
        smsCode = res.findViewById(R.id.et_sms_code_enter);
        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirmation is only possible once the full code is entered
                deleteAccount.setEnabled(s.length() == 5);
            }
        });

        return res;
    }

    private void sendCode(){
        // isShown is true only once the form has been made visible after a successful code
        // request, so the form's visibility decides which step a press performs.
        if (smsCodeForm.isShown()) {
            ActorSDK.deleteAccount(requireContext(), smsCode.getText().toString());
        } else {
            // after receives both the result and the error, and the handling is posted to the main
            // thread because both branches touch views or show toasts.
            execute(ActorSDKMessenger.messenger().deleteAccountSendCode().after((b, e) ->
                im.actor.runtime.Runtime.postToMainThread(() -> {
                    if (e != null) {
                        e.printStackTrace();
                        // Only a rejection tagged WALLET_BALANCE_NOT_EMPTY produces a toast. Other
                        // errors are just printed, and the screen stays on the first step.
                        if (e instanceof RpcException && "WALLET_BALANCE_NOT_EMPTY".equals(((RpcException) e).getTag())) {
                            toast(R.string.wallet_error_balance_not_empty);
                        }
                    } else {
                        delete_hint_container.setVisibility(View.GONE);
                        // The button is disabled until the text watcher sees five characters, so
                        // the code cannot be sent empty.
                        deleteAccount.setEnabled(false);
                        smsCodeForm.setVisibility(View.VISIBLE);
                        smsCode.requestFocus();
                    }
                })));
        }
    }
}
