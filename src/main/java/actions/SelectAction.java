package actions;

import android.view.View;

import app.hub2.CountryAdapter;
import app.model.newspaper.Country;

/** Click on a country row (kind 9): the adapter's listener gets the country with the adapter's filter. */
public final class SelectAction implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final Object item;
    public final int kind;

    public SelectAction(CountryAdapter adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCountryClick((Country) item, adapter.filter);
        }
    }
}
