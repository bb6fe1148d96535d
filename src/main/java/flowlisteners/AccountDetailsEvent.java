package flowlisteners;

import sections.SectionSelector;

/** Marks a reading-flow screen that follows the section the reader picks. */
public interface AccountDetailsEvent {
    void onSectionChanged(SectionSelector.Section section);
}
