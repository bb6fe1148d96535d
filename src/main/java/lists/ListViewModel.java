package lists;

import androidx.lifecycle.ViewModel;

import java.util.List;

import app.core.Resource;

/** A screen's list and its loading state. */
public class ListViewModel extends ViewModel {
    public Resource<List<Object>> items = new Resource.Loading<>();
}
