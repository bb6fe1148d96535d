package initializer;

import bootstrap.ModuleList;

/** The app's start-up options: the modules it binds (none beyond the built-in ones). */
public class InitializerOptions extends ModuleList {
}
