package app.providers;

import radio.RadioSection;

import java.util.List;

/**
 * Supplies the radio's sections and which of them is selected.
 */
public interface RadioProvider {
    List<RadioSection> getSections();

    int getSelectedIndex();
}
