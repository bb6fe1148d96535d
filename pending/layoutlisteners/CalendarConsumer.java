package layoutlisteners;

import collections.CollectionUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import app.core.Resource;

import disposal.Disposer;

import app.issues.CalendarDateListener;
import app.issues.IssueDetailViewModel;

import java.util.ArrayList;

import keys.ServiceKey;

import app.model.newspaper.Publication;


import jo.Consumer2;

import streams.DataStream;

import schedulers.SchedulerProvider;

import schedulers.Schedulers;

/** Kind 0 shows the calendar and starts loading issue dates; kind 1 fills the calendar with the loaded dates. */
public final class CalendarConsumer implements Consumer2 {
    @Override
    public final void accept(Object argument) {
        switch (kind) {
            case 0: {
                IssueDetailViewModel vm = viewModel;
                CalendarView view = calendarView;
                Boolean visible = (Boolean) argument;
                // Loading starts only when visible and the result has an issues id, but visibility
                // is applied below in every case.
                if (visible && vm.getResult().issues != null && vm.getResult().issues.id != null) {
                    Service service = vm.getResult().service;
                    String cid = vm.getResult().cid;
                    ServiceKey key = new ServiceKey<>(service, cid);
                    // The stream is taken for the key before set(key, null) resets its stored
                    // entry.
                    DataStream loadSingle = vm.paginator.observe(key);
                    vm.paginator.set(key, null);
                    io.reactivex.disposables.Disposable current = vm.loadSubscription;
                    // Any earlier load is disposed first, so only one subscription ever delivers
                    // into the calendar.
                    if (current != null) {
                        Disposer.cancel(current);
                        vm.loadSubscription = null;
                    }

                    // Loads on a background scheduler and delivers on the main thread to a kind 1
                    // consumer that fills the calendar.
                    vm.loadSubscription = (io.reactivex.disposables.Disposable) loadSingle.runOn(Schedulers.BACKGROUND).deliverOn(SchedulerProvider.mainThread()).listen(new CalendarConsumer(view, vm));
                    view.setListener(new CalendarDateListener(vm, key));
                }

                // 0 is View.VISIBLE and 8 is View.GONE.
                view.setVisibility(visible ? 0 : 8);
                return;
            }
            default: {
                CalendarView view = calendarView;
                IssueDetailViewModel vm = viewModel;
                Resource res = (Resource) argument;
                // Any Resource other than Success leaves the calendar unchanged.
                if (res instanceof Resource.Success) {
                    Iterable items = (Iterable) ((Resource.Success) res).data;
                    // Builds one IssueDateInfo per publication, in iteration order.
                    ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items));
                    for (Publication publication : (Iterable<Publication>) items) {
                        list.add(new IssueDateInfo(publication));
                    }
                    // Reads issues.id again at delivery, so the result's issues must still be
                    // non-null then.
                    view.setData(vm.getResult().issues.id, list, "", false);
                    view.refresh();
                }
                return;
            }
        }
    }

    /**
     * Argument order picks the kind: (viewModel, view) is kind 0 and (view, viewModel) is kind 1.
     */
    public CalendarConsumer(IssueDetailViewModel viewModel, CalendarView calendarView) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.calendarView = calendarView;
    }

    public CalendarConsumer(CalendarView calendarView, IssueDetailViewModel viewModel) {
        this.kind = 1;
        this.calendarView = calendarView;
        this.viewModel = viewModel;
    }

    public final int kind;
    public final IssueDetailViewModel viewModel;
    public final CalendarView calendarView;
}
