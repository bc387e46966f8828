/*
 * Settings screen where the user picks the finance module's currency for the current peer.
 * onCreateView reads the stored currency and checks the matching radio button. When the menu's
 * next item is tapped, next() maps the checked button back to a Currency, saves it through the
 * module and closes the activity. The switch in onCreateView and the if chain in next() must list
 * the same currencies and button ids.
 */
package im.actor.core.modules.finance.controller.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.entity.Currency;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

import org.jetbrains.annotations.NotNull;

public class CurrencyFragment extends EntityFragment<FinanceModule, ViewBinding> {

    private RadioGroup radioGroup;

    public CurrencyFragment() {
        super(ActorSDKMessenger.messenger().getFinanceModule(), true);
        setTitle(R.string.finance_settings_currency);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.finance_settings_currency_fragment, container, false);

        // Getting current value
        Currency currency = module.getCurrency(peer);

        // Binding
        radioGroup = res.findViewById(R.id.radioGroup);
        // A currency with no case here leaves no button checked, and a null currency makes the
        // switch throw NullPointerException.
        switch (currency) {
            case IRR:
                radioGroup.check(R.id.irr);
                break;
            case IRT:
                radioGroup.check(R.id.irt);
                break;
            case IRT1000:
                radioGroup.check(R.id.irt1000);
                break;
            case GBP:
                radioGroup.check(R.id.gbp);
                break;
            case USD:
                radioGroup.check(R.id.usd);
                break;
            case EUR:
                radioGroup.check(R.id.eur);
                break;
        }

        return res;
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        // The next item is inflated before calling super, so the base class adds its own items
        // after it.
        inflater.inflate(R.menu.next, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Next step
     */
    private void next() {

        // Analyzing radio button
        Currency res = Currency.IRT;
        // Returns -1 when no button is checked; that value, or any id not matched below, leaves
        // the IRT default in place, so IRT is saved.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.irr) {
            res = Currency.IRR;
        } else if (checkedId == R.id.irt) {
            res = Currency.IRT;
        } else if (checkedId == R.id.irt1000) {
            res = Currency.IRT1000;
        } else if (checkedId == R.id.usd) {
            res = Currency.USD;
        } else if (checkedId == R.id.gbp) {
            res = Currency.GBP;
        } else if (checkedId == R.id.eur) {
            res = Currency.EUR;
        }

        // Saving currency
        module.setCurrency(peer, res);

        // Finishing activity
        finishActivity();
    }
}
