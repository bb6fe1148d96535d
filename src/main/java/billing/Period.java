package billing;

/** The billing period of a store subscription; each period is one shared instance of its subclass. */
public abstract class Period {
}
