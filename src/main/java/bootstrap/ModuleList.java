package bootstrap;

import feature.ModuleEntry;

import java.util.ArrayList;
import java.util.List;

/** The feature modules bound at start-up, in registration order. */
public class ModuleList {

    public final List<ModuleEntry> modules = new ArrayList<>();
}
