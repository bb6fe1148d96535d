package actions;

/** An action chosen for an article from its menu. */
public interface ActionEvent {
}
