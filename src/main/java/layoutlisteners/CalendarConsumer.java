/*
 * Drives a calendar view from an issue-detail view model in two stages selected by kind. The first
 * stage receives a visibility flag, forces a fetch of latest issues for the result's service and
 * cid, and subscribes a second-stage consumer to that key's stream through the background and
 * main-thread schedulers. The second stage turns each successful list of publications into issue
 * dates for the view. The view model's loadObserver field holds the subscription from the latest
 * load, and each new load disposes the previous one first.
 */
package layoutlisteners;

import android.view.View;
import collections.CollectionUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import app.core.Resource;


import app.issues.CalendarDateListener;
import app.issues.IssueDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import app.catalog.LatestIssuesRepository;


import app.model.newspaper.Publication;


import io.reactivex.functions.Consumer;


import schedulers.SchedulerProvider;

import schedulers.Schedulers;

/** Kind 0 shows the calendar and starts loading issue dates; kind 1 fills the calendar with the loaded dates. */
public final class CalendarConsumer implements Consumer {
    @Override
    public final void accept(Object argument) {
        switch (kind) {
            case 0: {
                IssueDetailViewModel vm = viewModel;
                CalendarView view = calendarView;
                Boolean visible = (Boolean) argument;
                // Loading starts only when visible and the result has a cid, but visibility
                // is applied below in every case.
                if (visible && vm.getResult().cid != null) {
                    Service service = vm.getResult().service;
                    String cid = vm.getResult().cid;
                    kotlin.Pair<Service, String> key = new kotlin.Pair<>(service, cid);
                    // The stream is taken for the key before the forced fetch pushes its loading
                    // state into it.
                    dp.a_2<Resource<List<Publication>>> loadSingle = vm.latestIssues.getSubject(key);
                    vm.latestIssues.fetchIssues(key, LatestIssuesRepository.EmptyResourceHandler.INSTANCE, true);
                    no.j_2 current = vm.loadObserver;
                    // The previous observer is disposed and cleared before the new one is stored,
                    // so showing the calendar again does not leave an older subscription
                    // delivering into the view.
                    if (current != null) {
                        ko.b_2.dispose(current);
                        vm.loadObserver = null;
                    }

                    // The wrapped consumer gets the same view and view model, but with the view
                    // first, and that argument order is what makes it the kind-1 stage.
                    no.j_2<Resource<List<Publication>>> observer = new no.j_2<>(new CalendarConsumer(view, vm), lo.a_2.e, lo.a_2.c, lo.a_2.d);
                    loadSingle.s(Schedulers.BACKGROUND).n(SchedulerProvider.mainThread()).subscribe(observer);
                    vm.loadObserver = observer;
                    view.setListener(new CalendarDateListener(vm, key));
                }

                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                CalendarView view = calendarView;
                IssueDetailViewModel vm = viewModel;
                Resource res = (Resource) argument;
                // Any Resource that is not a Success is ignored, leaving the calendar's current
                // data unchanged.
                if (res instanceof Resource.Success) {
                    Iterable items = (Iterable) ((Resource.Success) res).data;
                    // The list is presized from the items' collection size, or a default when that
                    // size is unavailable.
                    ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items));
                    for (Publication publication : (Iterable<Publication>) items) {
                        list.add(new IssueDateInfo(publication));
                    }
                    // Reads the cid again at delivery, so the result must still be set then.
                    view.setData(vm.getResult().cid, list, "", false);
                    view.refresh();
                }
                return;
            }
        }
    }

    public CalendarConsumer(IssueDetailViewModel viewModel, CalendarView calendarView) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.calendarView = calendarView;
    }

    /**
     * Only this constructor sets kind 1, and the first stage builds one of these for each load.
     */
    public CalendarConsumer(CalendarView calendarView, IssueDetailViewModel viewModel) {
        this.kind = 1;
        this.calendarView = calendarView;
        this.viewModel = viewModel;
    }

    public final int kind;
    public final IssueDetailViewModel viewModel;
    public final CalendarView calendarView;
}
