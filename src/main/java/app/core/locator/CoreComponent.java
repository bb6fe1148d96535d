package app.core.locator;

/** The app-wide component under the name the view-model components take it by; its getters are AppComponent's. */
public interface CoreComponent extends AppComponent {
}
