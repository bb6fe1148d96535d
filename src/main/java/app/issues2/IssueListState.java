/*
 * Mutable state for a list of issues tied to one Service: loaded publications, loading and refresh
 * flags, selection and position, an ordering filter and grouped sections. It has no logic. The
 * lists and filter start empty; history, items, filters and config start null.
 */
package app.issues2;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.model.newspaper.Publication;

import app.core.OrderHelper;

import mirovik.MirovikInfo;

public final class IssueListState {
    public Service service;
    public List<Publication> newspapers = new ArrayList<>();
    public boolean loading;
    public boolean refreshing;
    public boolean sorted;
    public Publication selected;
    public int position;
    public Publication pending;
    public OrderHelper.OrderState filter = new OrderHelper.OrderState();
    public LinkedList history;
    public ArrayList sections = new ArrayList<>();
    public ArrayList items;
    public ArrayList filters;
    public MirovikInfo config;

    /**
     * A titled group of items with a count; the constructor sets only the type.
     */
    public static final class SectionGroup {
        public SectionType type;
        public String title;
        public int count;
        public ArrayList items = new ArrayList<>();

        public enum SectionType {
            SUPPLEMENTS,
            LATEST_ISSUES
        }

        public SectionGroup(SectionType type) {
            this.type = type;
        }
    }
}
